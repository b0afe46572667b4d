// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Creates bindings for inflated layouts through the app's {@code DataBinderMapperImpl}, and finds
 * the binding a view belongs to.
 */
public class DataBindingUtil {
    private DataBindingUtil() {
    }

    /** Created on first use, so the app's mapper is only needed once a binding is made. */
    private static final class Mapper {
        static final DataBinderMapper INSTANCE = new DataBinderMapperImpl();
    }

    /**
     * The binding of {@code root}, the root view of layout {@code layoutId}: the one it already
     * has, or a new one from the mapper.
     *
     * @throws IllegalArgumentException if the mapper has no binding for that layout
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding binding = ViewDataBinding.getBindingOf(root);
        if (binding == null) {
            binding = Mapper.INSTANCE.getDataBinder(null, root, layoutId);
        }
        if (binding == null) {
            throw new IllegalArgumentException("No binding for layout 0x" + Integer.toHexString(layoutId)
                    + " (root " + root + ", tag " + root.getTag() + ")");
        }
        return (T) binding;
    }

    /**
     * Inflates layout {@code layoutId} and binds it. With {@code attachToParent} the new root is
     * added to {@code parent}; the layout must have a single root view.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            int added = parent.getChildCount() - childrenBefore;
            if (added != 1) {
                throw new IllegalArgumentException("Layout 0x" + Integer.toHexString(layoutId) + " added " + added
                        + " views to its parent; a bound layout needs exactly one root");
            }
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    /** The binding whose root is {@code view}, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBindingOf(view);
    }

    /** The binding of {@code view} or of the nearest ancestor that has one, or null. */
    public static <T extends ViewDataBinding> T findBinding(View view) {
        while (view != null) {
            T binding = getBinding(view);
            if (binding != null) {
                return binding;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
