// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** {@code android:text} on a TextView, one-way and two-way. */
public class TextViewBindingAdapter {
    /**
     * The watcher this adapter put on each view, so a new one replaces it. The view itself holds
     * the watcher; this map only finds it again.
     */
    private static final Map<TextView, WeakReference<TextWatcher>> sWatchers = new WeakHashMap<>();

    private TextViewBindingAdapter() {
    }

    /**
     * Shows {@code text}, unless the view already shows the same characters (and, for styled
     * text, the same styles), so an edit field keeps its cursor when its own text comes back.
     * Null shows as empty.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = view.getText();
        if (sameText(text, shown)) {
            return;
        }
        view.setText(text);
    }

    private static boolean sameText(CharSequence wanted, CharSequence shown) {
        if (wanted == shown) {
            return true;
        }
        if (wanted == null || wanted.length() == 0) {
            return shown == null || shown.length() == 0;
        }
        if (shown == null) {
            return false;
        }
        if (wanted instanceof Spanned) {
            return wanted.equals(shown);
        }
        return TextUtils.equals(wanted.toString(), shown.toString());
    }

    /** The text of {@code view} as a String, for two-way binding. */
    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Replaces the watcher set by the last call with one that calls the given handlers; any of
     * them may be null. {@code textAttrChanged} runs on every text change.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
            final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, afterCount);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, beforeCount, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher old;
        synchronized (sWatchers) {
            WeakReference<TextWatcher> ref = watcher == null ? sWatchers.remove(view)
                    : sWatchers.put(view, new WeakReference<>(watcher));
            old = ref == null ? null : ref.get();
        }
        if (old != null) {
            view.removeTextChangedListener(old);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
