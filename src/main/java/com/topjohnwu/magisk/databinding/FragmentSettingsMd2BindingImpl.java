/*
 * Binds a SettingsViewModel to the settings list by passing the view model's items and extra
 * bindings to setAdapter. setVariable and whole-object view model notifications set bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears these bits under the lock before
 * applying them. The items list is read but never registered, so changes inside it set no bits in
 * this binding.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.settings.SettingsViewModel;

import io.github.huskydg.magisk.R;

import java.util.ArrayList;

public final class FragmentSettingsMd2BindingImpl extends FragmentSettingsMd2Binding {

    /**
     * Maps the snackbar container's id to binding index 2, so mapBindings stores that view even
     * though no expression binds it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.snackbar_container, 2);
    }

    public FragmentSettingsMd2BindingImpl(View root) {
        // Three slots: index 0 is the root, 1 the settings list and 2 the snackbar container.
        this(root, mapBindings(root, 3, null, sViewsWithIds));
    }

    private FragmentSettingsMd2BindingImpl(View root, Object[] bindings) {
        this(null, root, (RecyclerView) bindings[1], (CoordinatorLayout) bindings[2]);
        // mDirtyFlags is still 0 at this point, and stays so until invalidateAll sets 0x2.
        root.setTag(null);
        this.settingsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public FragmentSettingsMd2BindingImpl(Object bindingComponent, View root, RecyclerView settingsList, CoordinatorLayout snackbarContainer) {
        super(bindingComponent, root, settingsList, snackbarContainer);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Slot 0 is the only observed slot, and only a BR._all notification marks 0x1, so
        // single-property changes cause no rebind.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        if (BR.viewModel == variableId) {
            SettingsViewModel viewModel = (SettingsViewModel) variable;
            // Moves slot-0 observation to the new view model, so its whole-object notifications
            // reach onFieldChange.
            updateRegistration(0, viewModel);
            this.mViewModel = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.viewModel);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 falls inside the 0x3 mask used by executeBindings, so the adapter is always set
            // again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SettingsViewModel viewModel = mViewModel;
        long viewModelDirty = dirtyFlags & 0x3L;
        SparseArray viewModelExtraBindings;
        ArrayList viewModelItems;

        // With no view model, null items and null extra bindings are still passed to setAdapter
        // whenever a bit is dirty.
        if (viewModelDirty != 0L && viewModel != null) {
                // read viewModel.extraBindings
                viewModelExtraBindings = viewModel.extraBindings;
                // read viewModel.items
                viewModelItems = viewModel.items;
        } else {
            viewModelExtraBindings = null;
            viewModelItems = null;
        }
        if (viewModelDirty != 0L) {
            DataBindingAdaptersKt.setAdapter(this.settingsList, viewModelItems, viewModelExtraBindings);
        }
    }
}
