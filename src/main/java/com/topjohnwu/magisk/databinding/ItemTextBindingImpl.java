/*
 * Binds a single TextView to the string resource of a TextItem. setItem marks bit 1 and
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock and sets the
 * text when either bit is present. A missing item or a null resource leaves id 0, which clears the
 * text. No fields are observed.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.view.TextItem;

public final class ItemTextBindingImpl extends ViewDataBinding  {

    @Nullable
    public TextItem mItem;
    @NonNull
    public final TextView mboundView0;
    public long mDirtyFlags;

    public ItemTextBindingImpl(@Nullable View root) {
        super(null, root, 0);
        this.mDirtyFlags = -1;
        // The layout has one bound view, the root TextView, at index 0.
        Object[] bindings = ViewDataBinding.mapBindings(root, 1, null, null);
        (this.mboundView0 = (TextView) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TextItem item = this.mItem;
        Integer integer = null;
        int textRes = 0;

        // 3 is 2|1: an item change or a full rebind both refresh the text.
        long dirtyFlags2 = dirtyFlags & 3;
        if(dirtyFlags2 != 0) {
            if(item != null) {
                integer = item.item;
            }
            // The boxed Integer is unboxed only after the null check, so a null value means "no
            // text" instead of a NullPointerException.
            if(integer != null) {
                textRes = integer;
            }
        }

        if(dirtyFlags2 != 0) {
            // Looking up string resource 0 would throw Resources.NotFoundException, so id 0 clears
            // the text instead.
            if(textRes == 0) {
                this.mboundView0.setText(null);
            } else {
                this.mboundView0.setText(textRes);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, @Nullable Object arg1) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    public void setItem(@Nullable TextItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.item);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // BR.item is the only variable this layout accepts; any other id returns false.
        if(BR.item == variableId) {
            this.setItem(((TextItem)value));
            return true;
        }
        return false;
    }
}
