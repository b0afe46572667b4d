/*
 * Binds a SuperuserViewModel to a list and a companion layout: the loading flag switches them, and
 * the view model's items and extra bindings feed the list adapter. Bits in mDirtyFlags record what
 * changed: 0x1 the view model, 0x2 the observed items list, 0x4 the loading property and 0x8 a
 * full invalidation. Callbacks and setVariable set these bits under the lock and request a rebind.
 * executeBindings then takes and clears them and updates only the views whose mask matches.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.superuser.SuperuserViewModel;

public final class FragmentSuperuserMd2BindingImpl extends FragmentSuperuserMd2Binding {

    public long mDirtyFlags;
    public final LinearLayout mboundView2;

    public FragmentSuperuserMd2BindingImpl(View view) {
        // Three slots: index 0 is the root FrameLayout, 1 the list and 2 the LinearLayout.
        this(view, ViewDataBinding.mapBindings(view, 3, null, null));
    }

    private FragmentSuperuserMd2BindingImpl(View view, Object[] bindings) {
        super(null, view, 2, (RecyclerView) bindings[1]);
        // All bits stay set until invalidateAll narrows them to 0x8, so hasPendingBindings reports
        // true in between.
        this.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.superuserList.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * A whole-object change marks 0x1 and a loading change marks 0x4. Other properties return
     * false and cause no rebind.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        if (fieldId == BR.loading) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Slot 1 is the items list, where only BR._all marks 0x2. Slots other than 0 and 1 report
        // no change.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                        changed = true;
                }
            }
            return changed;
        }
        return onChangeViewModel(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        if (BR.viewModel == variableId) {
            SuperuserViewModel viewModel = (SuperuserViewModel) variable;
            // Moves slot-0 observation to the new view model before storing it, so its loading
            // changes reach onChangeViewModel.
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
            // 0x8 lies inside both 0xd and 0xb, so a full pass updates both visibility and the
            // adapter.
            mDirtyFlags = 0x8L;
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
        SuperuserViewModel viewModel = mViewModel;
        // These defaults stand when a field is not read. With a null view model they are the
        // values that get applied: items null and loading false.
        MergeObservableList viewModelItems = null;
        boolean viewModelLoading = false;
        SparseArray viewModelExtraBindings;

        if ((dirtyFlags & 0xfL) != 0L) {
                // Loading is read only for 0xd. An items-only change (0x2) leaves it false, but
                // that change also skips the visibility step below.
                if ((dirtyFlags & 0xdL) != 0L && viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                if ((dirtyFlags & 0xbL) != 0L) {
                        if (viewModel != null) {
                            // read viewModel.extraBindings
                            viewModelExtraBindings = viewModel.extraBindings;
                            // read viewModel.items
                            viewModelItems = viewModel.items;
                        } else {
                            viewModelExtraBindings = null;
                        }
                        // Points slot 1 at the current items list with a list listener. When the
                        // view model is null, viewModelItems is still null here.
                        updateRegistration(1, viewModelItems, ViewDataBinding.CREATE_LIST_LISTENER);
                } else {
                    viewModelExtraBindings = null;
                }
        } else {
            viewModelExtraBindings = null;
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            // The layout receives loading through setGoneUnless, and the list receives the same
            // value through setGone.
            DataBindingAdaptersKt.setGoneUnless(this.mboundView2, viewModelLoading);
            DataBindingAdaptersKt.setGone(this.superuserList, viewModelLoading);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            DataBindingAdaptersKt.setAdapter(this.superuserList, viewModelItems, viewModelExtraBindings);
        }
    }
}
