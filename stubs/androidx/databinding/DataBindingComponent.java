// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding;

/**
 * Marker for an object that supplies instance binding adapters. Bindings here pass it, or null,
 * through to {@link ViewDataBinding}; this stand-in needs nothing from it.
 */
public interface DataBindingComponent {
}
