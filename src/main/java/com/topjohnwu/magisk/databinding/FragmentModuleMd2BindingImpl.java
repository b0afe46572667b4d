/*
 * Binds a ModuleViewModel to a screen made of a list, a progress bar and two text views, and
 * updates only the views whose inputs changed. Change callbacks and setVariable set bits in
 * mDirtyFlags under the object lock and then request a rebind. executeBindings takes those bits
 * and clears them in one step, reads the view model fields the bits call for, and pushes the
 * values to the views. Bit 0x1 marks the view model, 0x2 the observed items list, 0x4 the loading
 * property and 0x8 a full invalidation; 0x10 and 0x20 are only added inside executeBindings.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.module.ModuleViewModel;

public final class FragmentModuleMd2BindingImpl extends FragmentModuleMd2Binding {

    /**
     * Holds the pending-change bits and is written only inside synchronized(this). The constructor
     * sets it to -1L, which has every bit set, until invalidateAll replaces that with 0x8.
     */
    public long mDirtyFlags;
    public final TextView mboundView2;
    public final ProgressBar mboundView3;
    public final TextView mboundView4;

    public FragmentModuleMd2BindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 5, null, null));
    }

    private FragmentModuleMd2BindingImpl(View view, Object[] bindings) {
        // Index 1 of the mapped array is the list, passed up as moduleList; the 2 matches the two
        // slots, 0 for the view model and 1 for its items, that updateRegistration uses below.
        super(null, view, 2, (RecyclerView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.moduleList.setTag(null);
        setRootTag(view);
        // Replaces the -1L start value with 0x8. Every mask in executeBindings includes 0x8, so
        // the first pass binds all views.
        invalidateAll();
    }

    /**
     * A whole-object change (BR._all) marks 0x1 and a loading change marks 0x4. Any other property
     * returns false, so no rebind follows.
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
        // Slot 0 goes to the view model. For slot 1, the items list, only a BR._all notification
        // marks 0x2. Any other slot reports no change.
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
            ModuleViewModel viewModel = (ModuleViewModel) variable;
            // Moves slot-0 observation to the new view model before storing it, so its later
            // property changes arrive through onFieldChange. A value of another type fails the
            // cast above with ClassCastException.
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
            // Any remaining bit, including the -1L start value, means a pass is still owed.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, which is enough because 0x8 lies inside masks 0xf, 0xb and
            // 0xd.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a change that arrives while the views
        // are updated sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ModuleViewModel viewModel = mViewModel;
        // 0xf means any input changed. 0xb (0x1, 0x2, 0x8) drives the adapter and 0xd (0x1, 0x4,
        // 0x8) drives the loading views.
        long viewModelDirty = dirtyFlags & 0xfL;
        boolean emptyGone = true;
        boolean viewModelLoading;
        MergeObservableList viewModelItems;
        SparseArray viewModelExtraBindings;

        if (viewModelDirty != 0L) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                } else {
                    viewModelLoading = false;
                }

                // 0x20: loading, 0x10: not loading, item count is needed
                if (viewModelDirty != 0L) {
                    // Records the loading outcome as 0x20 or 0x10 in the local copy. Only 0x10
                    // leads to the item count being read below.
                    if(viewModelLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

            if ((dirtyFlags & 0xbL) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.extraBindings
                        viewModelExtraBindings = viewModel.extraBindings;
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                    } else {
                        viewModelItems = null;
                        viewModelExtraBindings = null;
                    }
                    // Points slot 1 at the current items list with a list listener, so changes to
                    // the list come back as localFieldId 1.
                    updateRegistration(1, viewModelItems, ViewDataBinding.CREATE_LIST_LISTENER);
            } else {
                viewModelItems = null;
                viewModelExtraBindings = null;
            }
        } else {
            viewModelLoading = false;
            viewModelItems = null;
            viewModelExtraBindings = null;
        }

        boolean viewModelItemsSizeNotOne;
        // Runs whenever the screen is not loading, even if only 0x4 was dirty, so the items list
        // is read and registered here as well. A null list counts as size 0.
        if ((dirtyFlags & 0x10L) != 0L) {
                if (viewModel != null) {
                    viewModelItems = viewModel.items;
                }
                updateRegistration(1, viewModelItems, ViewDataBinding.CREATE_LIST_LISTENER);
                // read viewModel.items.size() != 1
                viewModelItemsSizeNotOne = (viewModelItems != null ? viewModelItems.size() : 0) != 1;
        } else {
            viewModelItemsSizeNotOne = false;
        }

        long emptyDirty = dirtyFlags & 0xfL;
        if (emptyDirty != 0L) {
            // For example, when not loading and holding exactly one item, emptyGone is false; with
            // 0 or 3 items it is true. While loading it keeps its starting value of true.
            if (!viewModelLoading) {
                emptyGone = viewModelItemsSizeNotOne;
            }
        } else {
            emptyGone = false;
        }

        if ((dirtyFlags & 0xdL) != 0L) {
            // The text and progress views receive loading through setGoneUnless, and the list
            // receives the same flag through setGone.
            DataBindingAdaptersKt.setGoneUnless(this.mboundView2, viewModelLoading);
            DataBindingAdaptersKt.setGoneUnless(this.mboundView3, viewModelLoading);
            DataBindingAdaptersKt.setGone(this.moduleList, viewModelLoading);
        }
        if (emptyDirty != 0L) {
            DataBindingAdaptersKt.setGone(this.mboundView4, emptyGone);
        }
        // The adapter is reset only when the view model, the list or the whole binding changed,
        // not when only the loading flag changed.
        if ((dirtyFlags & 0xbL) != 0L) {
            DataBindingAdaptersKt.setAdapter(this.moduleList, viewModelItems, viewModelExtraBindings);
        }
    }
}
