// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding.adapters;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

/** {@code android:checkedButton} on a RadioGroup, two-way. */
public class RadioGroupBindingAdapter {
    private RadioGroupBindingAdapter() {
    }

    /**
     * Sets the checked-change listener: on every change it calls {@code listener}, then
     * {@code attrChange}. Either may be null.
     */
    public static void setListeners(RadioGroup view, final RadioGroup.OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
            return;
        }
        view.setOnCheckedChangeListener((group, checkedId) -> {
            if (listener != null) {
                listener.onCheckedChanged(group, checkedId);
            }
            attrChange.onChange();
        });
    }
}
