/*
 * Binds one process row: its display name, a switch showing whether the process is enabled, and a
 * root alpha of 1.0 when enabled or 0.7 when disabled. The switch is two-way. On a full
 * invalidate, executeBindings installs an inverse listener that writes the switch state back
 * through mItem.setEnabled. The item, observed in slot 0, reports BR.enabled changes as bit 4,
 * which refreshes the switch and the alpha. Setters and callbacks only OR bits into mDirtyFlags;
 * executeBindings takes and clears them.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.deny.ProcessRvItem;

/**
 * Flag bits: 1 item set or its BR._all changed, 2 view-model BR._all, 4 item BR.enabled, 8 full
 * invalidate; 0x10 and 0x20 record the enabled state during a pass.
 */
public final class ItemHideProcessMd2BindingImpl extends ItemHideProcessMd2Binding {
    /**
     * Text view in binding slot 1 that shows the item's display name.
     */
    public final TextView mboundView1;
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mItemDisplayName = null;

        ProcessRvItem item = mItem;

        float rootAlpha = 0f;
        boolean checkboxChecked = false;
        boolean processIsEnabled = false;
        // Mask 0xd is bits 1, 4 and 8: the item was replaced or changed, enabled changed, or a
        // full invalidate occurred.
        if ((dirtyFlags & 0xdl) != 0) {


                // A null item leaves processIsEnabled false, so the switch is unchecked and alpha
                // is 0.7.
                if (item != null) {
                    // read item.process.isEnabled
                    processIsEnabled = item.process.isEnabled;
                }
            if ((dirtyFlags & 0xdl) != 0) {
                if (processIsEnabled) {
                        dirtyFlags |= 0x20l;
                }
                else {
                        dirtyFlags |= 0x10l;
                }
            }


                // read item.process.isEnabled ? 1.0f : 0.7f
                rootAlpha = ((processIsEnabled) ? (1.0f) : (0.7f));
                // read item.process.isEnabled
                checkboxChecked = processIsEnabled;
        }
        // The name is re-read only for bits 1 and 8, so a BR.enabled change alone leaves the text
        // as it is.
        if ((dirtyFlags & 0x9l) != 0) {


                if (item != null) {
                    // read item.displayName
                    mItemDisplayName = item.displayName;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdl) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.hideProcessCheckbox, checkboxChecked);
            // setAlpha exists from API 11, hence the guard.
            if (ViewDataBinding.SDK_INT >= 11) {
                this.mboundView0.setAlpha(rootAlpha);
            }
        }
        if ((dirtyFlags & 0x8l) != 0) {
            // Installed only on a full invalidate; the listener reads mItem when it runs, so it
            // follows later setVariable calls without being reinstalled.
            CompoundButtonBindingAdapter.setListeners(this.hideProcessCheckbox, null, hideProcessCheckboxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x9l) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mItemDisplayName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public ItemHideProcessMd2BindingImpl(View root) {
        this(root, mapBindings(root, 3, null, null));
    }

    private ItemHideProcessMd2BindingImpl(View root, java.lang.Object[] bindings) {
        // Three binding slots: 0 is the root ConstraintLayout, 1 the name text and 2 the switch
        // handed to the base class; two observable slots are reserved.
        super(null, root, 2, (SwitchMaterial) bindings[2]);
        // Runs when the switch's checked state changes; with no item the new state is not written
        // anywhere.
        this.hideProcessCheckboxandroidCheckedAttrChanged = () -> {
            if (mItem != null) mItem.setEnabled(hideProcessCheckbox.isChecked());
        };
        // All bits are set until invalidateAll below assigns 8.
        this.mDirtyFlags = 0xffffffffffffffffl;
        this.hideProcessCheckbox.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigning 8 drops earlier bits; masks 0xd, 0x9 and 0x8 all include 8, so the next pass
        // binds every view and installs the listener.
        synchronized(this) { mDirtyFlags = 8; }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean onFieldChanged = false;
        // Slot 0 is the item registered in setVariable; slot 1 is routed to onChangeViewModel.
        switch (localFieldId) {
            case 0: {
                onFieldChanged =     onChangeItem(fieldId);
                break;
            }
            case 1: {
                onFieldChanged =     onChangeViewModel(object, fieldId);
                break;
            }
        }
        return onFieldChanged;
    }

    public final boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            case BR._all: {
                // BR._all rebinds the name, the switch and the alpha.
                synchronized(this) { this.mDirtyFlags |= 0x1l; }
                return true;
            }
            // The item's enabled field sets bit 4, which refreshes only the switch state and alpha.
            case BR.enabled: {
                synchronized(this) { this.mDirtyFlags |= 0x4l; }
                return true;
            }
            default:{
                return false;
            }
        }
    }

    @java.lang.Override
    public final boolean setVariable(int variableId, java.lang.Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            ProcessRvItem item = (ProcessRvItem) variable;
            // Moves observation slot 0 to the new item so its BR._all and BR.enabled changes
            // arrive in onFieldChange.
            updateRegistration(0, item);
            this.mItem = item;
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            notifyPropertyChanged(BR.item);
            super.requestRebind();
        }
        else if (BR.viewModel == variableId) {
            // the view model is not bound by this layout
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onChangeViewModel(java.lang.Object object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) { this.mDirtyFlags |= 0x2l; }
                return true;
            }
            default:{
                return false;
            }
        }
    }

    /**
     * Created once in the constructor and given to the switch on a full invalidate.
     */
    public final InverseBindingListener hideProcessCheckboxandroidCheckedAttrChanged;

    public long mDirtyFlags = 0xffffffffffffffffl;

    public final ConstraintLayout mboundView0;

}
