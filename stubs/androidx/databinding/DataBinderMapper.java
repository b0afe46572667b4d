// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding;

import android.view.View;

/**
 * Turns an inflated layout into its binding. The app supplies the one implementation,
 * {@code androidx.databinding.DataBinderMapperImpl}, which {@link DataBindingUtil} creates.
 */
public abstract class DataBinderMapper {
    /**
     * Returns a new binding for {@code view}, the root of layout {@code layoutId}, or null when
     * that layout has no binding.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
