// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding.adapters;

import android.view.View;

/** {@code android:onClick} together with {@code android:clickable}. */
public class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    /**
     * Sets the click listener, then the clickable state (setting a listener alone would make the
     * view clickable).
     */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    /** The same as {@link #setOnClick}. */
    public static void setClickListener(View view, View.OnClickListener clickListener, boolean clickable) {
        setOnClick(view, clickListener, clickable);
    }
}
