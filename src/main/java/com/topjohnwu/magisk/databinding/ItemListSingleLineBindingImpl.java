/*
 * Binds one dialog entry to a single TextView: executeBindings copies the entry's text into text1
 * and attaches a click callback, and the callback reports the entry's position to the listener.
 * setVariable and setListener store their value, set a dirty bit, notify and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the parts they
 * cover. The click path reads mItem and mListener at click time, so it always uses the latest pair
 * without any rebind.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.view.MagiskDialog;

public final class ItemListSingleLineBindingImpl extends ViewDataBinding implements OnClickListener.Listener {
    public MagiskDialog.DialogItem mItem;
    public MagiskDialog.DialogClickListener mListener;
    public final TextView text1;
    /**
     * Dirty bits are 1 for the item, 2 for the listener and 4 for a full rebind, always read and
     * written while synchronized on this.
     */
    public long mDirtyFlags;
    public final OnClickListener mCallback12;

    public ItemListSingleLineBindingImpl(View v) {
        super(null, v, 0);
        TextView typed = (TextView) ViewDataBinding.mapBindings(v, 1, null, null)[0];
        this.text1 = typed;
        this.mDirtyFlags = -1L;
        typed.setTag(null);
        this.setRootTag(v);
        // The id 1 comes back as the id argument of _internalCallbackOnClick, which does not read
        // it.
        this.mCallback12 = new OnClickListener(this, 1);
        // This replaces the -1 set above with 4, so the first pass both attaches the click
        // callback and sets the text.
        this.invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(View view, int id) {
        MagiskDialog.DialogItem item = this.mItem;
        MagiskDialog.DialogClickListener listener = this.mListener;
        // A click that arrives before both the item and the listener are set does nothing.
        if(listener != null && item != null) {
            listener.onClick(item.position);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MagiskDialog.DialogItem item = this.mItem;
        // 5 = 4|1, so the text is read only when the item is replaced or on a full rebind. A null
        // item sets the text to null.
        CharSequence text = (dirtyFlags & 5L) == 0L || item == null ? null : item.item;
        // The callback object never changes, so it is attached only on a full rebind. Bit 2 alone
        // writes nothing, because the listener is read when the click happens.
        if((dirtyFlags & 4L) != 0L) {
            this.text1.setOnClickListener(this.mCallback12);
        }
        if((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.text1, text);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        if(BR.item == variableId) {
            this.mItem = (MagiskDialog.DialogItem)variable;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(BR.item);
            this.requestRebind();
        }
        else if(BR.listener == variableId) {
            this.setListener(((MagiskDialog.DialogClickListener)variable));
        }
        else {
            return false;
        }
        return true;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public final void setListener(MagiskDialog.DialogClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.listener);
        this.requestRebind();
    }
}
