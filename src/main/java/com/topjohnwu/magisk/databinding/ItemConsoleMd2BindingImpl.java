/*
 * Binds a single-line text row for one of two item types, chosen once by classId: a ConsoleItem
 * when classId is 0, otherwise a LogRvItem. Every public method switches on classId. The console
 * path only sets the text from item.item when the item variable is set. The log path also observes
 * the LogRvItem through slot 0, so a BR._all change rebinds the text. Both paths share
 * mDirtyFlags, where bit 1 means the item was set or changed and bit 2 means a full invalidate.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.flash.ConsoleItem;
import com.topjohnwu.magisk.ui.log.LogRvItem;

public final class ItemConsoleMd2BindingImpl extends ViewDataBinding {
    /**
     * Declared as RvItem and cast to ConsoleItem or LogRvItem on each path, so the type passed to
     * setVariable must match classId or a ClassCastException follows.
     */
    public RvItem mItem;
    // 0: console item layout, 1: log item layout
    public final int classId;
    public long mDirtyFlags;
    public final TextView mboundView0;

    @Override
    public final void executeBindings() {
        int classId = this.classId;
        // Any classId other than 0 takes the log path.
        switch (classId) {
            case 0:
                executeConsoleItemBindings();
                break;
            default: {
                long dirtyFlags = 0;
                synchronized(this) {
                    dirtyFlags = mDirtyFlags;
                    mDirtyFlags = 0;
                }
                java.lang.String mItemItem = null;
                LogRvItem item = (LogRvItem) mItem;
                // Mask 3 covers bit 1 from setVariable or onChangeItem and bit 2 from
                // invalidateAll.
                long dirtyFlags_0 = dirtyFlags & 0x3l;
                if (dirtyFlags_0 != 0) {
                    if (item != null) {
                        // A null item leaves the text null, which clears the view.
                        mItemItem = item.item;
                    }
                }
                if ((dirtyFlags & 0x3l) != 0) {
                    TextViewBindingAdapter.setText(((MaterialTextView) this.mboundView0), mItemItem);
                }
                }
                break;
        }
    }

    private void executeConsoleItemBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConsoleItem item = (ConsoleItem) mItem;
        long dirtyFlags_0 = dirtyFlags & 0x3l;
        // The item is read only when a bit is set; a null item clears the text.
        java.lang.String mItemItem = dirtyFlags_0 != 0 && item != null ? item.item : null;
        if (dirtyFlags_0 != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, mItemItem);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean hasPendingConsoleItemBindings;
        // Both paths share mDirtyFlags, so this one check covers either classId.
        hasPendingConsoleItemBindings = hasPendingConsoleItemBindings();
        return hasPendingConsoleItemBindings;
    }

    private boolean hasPendingConsoleItemBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
        }
    public ItemConsoleMd2BindingImpl(View root, int classId) {
        // One binding slot, because the root itself is the text view.
        this(root, classId, mapBindings(root, 1, null, null));
    }

    private ItemConsoleMd2BindingImpl(View root, int classId, Object[] bindings) {
        // Only the log path reserves an observable slot, since only it calls updateRegistration;
        // changes inside a ConsoleItem are not observed and need a new setVariable call.
        super(null, root, classId != 0 ? 1 : 0);
        this.classId = classId;
        // All bits are set here until invalidateAll below replaces them with 2.
        this.mDirtyFlags = 0xffffffffffffffffl;
        // For classId 1 the root is cast to MaterialTextView, matching the cast made in
        // executeBindings.
        this.mboundView0 = classId == 1 ? (MaterialTextView) bindings[0] : (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        int classId = this.classId;
        switch (classId) {
            case 0:
                invalidateConsoleItemBindings();
                break;
            default: {
                // Assigns 2 and discards earlier bits; mask 3 still catches it, so the next pass
                // rewrites the text.
                synchronized(this) { mDirtyFlags = 2; }
                requestRebind();
                }
                break;
        }
    }

    private void invalidateConsoleItemBindings() {
        synchronized(this) { mDirtyFlags = 2; }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (this.classId) {
            case 0: {
                variableSet= setConsoleItemVariable(variableId, variable);
                break;
            }
            default: {
                if (BR.item == variableId) {
                    LogRvItem item = (LogRvItem) variable;
                    // Moves observation slot 0 to the new item, so updates from the previous item
                    // stop arriving.
                    updateRegistration(0, item);
                    this.mItem = item;
                    synchronized(this) {
                        mDirtyFlags |= 0x1l;
                    }
                    notifyPropertyChanged(BR.item);
                    requestRebind();
                } else {
                    variableSet= false;
                }
                break;
            }
        }
        return variableSet;
    }

    private boolean setConsoleItemVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // No registration is made here, so later changes inside the ConsoleItem are not seen.
            this.mItem = (ConsoleItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            notifyPropertyChanged(BR.item);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        int id = this.classId;
        switch (id) {
            case 0:
                // The console path observes nothing, so no field change applies.
                return false;
            default: {
                boolean onFieldChanged = false;
                // Slot 0 is the only registered slot and holds the LogRvItem.
                switch (localFieldId) {
                    case 0: {
                        onFieldChanged =     onChangeItem((LogRvItem) object, fieldId);
                        break;
                    }
                }
                return onFieldChanged;
            }
        }
    }

    private boolean onChangeItem(LogRvItem item, int fieldId) {
        // Only a change reported as BR._all marks the text dirty; other fields return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
}
