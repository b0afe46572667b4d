/*
 * Binds a LogViewModel to the superuser log screen, which has a RecyclerView of items, a progress
 * bar shown while loading, and a frame holding an included text item shown when the list is empty.
 * Setters and field-change callbacks only OR bits into mDirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits and pushes view-model values
 * into the views. The nested ItemTextBindingImpl is invalidated, checked for pending work, given
 * the lifecycle owner and executed along with this binding.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.log.LogViewModel;
import com.topjohnwu.magisk.view.TextItem;

import io.github.huskydg.magisk.R;

import java.util.List;

public final class IncludeLogSuperuserBindingImpl extends IncludeLogSuperuserBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;
    public final ProgressBar mboundView2;
    public final FrameLayout mboundView3;
    public final ItemTextBindingImpl mboundView31;

    static {
        // Six binding slots: 0 is the root frame, 1 the list, 2 the progress bar, 3 the empty-view
        // frame, 4 the included item_text binding inside slot 3, and 5 the snackbar container,
        // which is found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, new int[]{4}, new int[]{R.layout.item_text},
                new String[]{"item_text"});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.snackbar_container, 5);
    }

    public IncludeLogSuperuserBindingImpl(View view) {
        // mapBindings walks the view tree once and fills the array by those slot indices; the
        // private constructor then casts each entry.
        this(view, ViewDataBinding.mapBindings(view, 6, sIncludes, sViewsWithIds));
    }

    private IncludeLogSuperuserBindingImpl(View view, Object[] bindings) {
        super(null, view, (RecyclerView) bindings[1], (CoordinatorLayout) bindings[5]);
        logSuperuser.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        mboundView2 = (ProgressBar) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (FrameLayout) bindings[3];
        mboundView3.setTag(null);
        mboundView31 = (ItemTextBindingImpl) bindings[4];
        // Registers the included binding as a child so its rebinds are driven through this
        // binding.
        setContainedBinding(mboundView31);
        setRootTag(view);
        // Starts with a full invalidate so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flag bits: 1 view model set or its BR._all changed, 2 its BR.loading changed, 4 full
        // invalidate; 8 and 16 are added below to record loading false or true.
        long dirtyFlags;
        boolean loading;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LogViewModel logViewModel = this.mViewModel;
        List list = null;
        TextItem textItem;
        SparseArray sparseArray;
        // Bits 1, 2 and 4 each mean the view model or one of its fields may differ, so any of them
        // re-reads loading.
        long viewModelDirty = dirtyFlags & 7;
        if (viewModelDirty != 0) {
            if (logViewModel != null) {
                loading = logViewModel.loading;
            } else {
                loading = false;
            }
            if (viewModelDirty != 0) {
                // Example: loading true adds 16, so the bit-8 branch below is skipped and
                // hideEmpty is forced true; loading false adds 8 and the item list decides.
                if (loading) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // Bit 2 alone skips this, so a BR.loading change refreshes only the progress and
            // empty-view visibility, not the adapter or empty item.
            if ((dirtyFlags & 5) != 0 && logViewModel != null) {
                textItem = logViewModel.itemEmpty;
                sparseArray = logViewModel.extraBindings;
                list = logViewModel.items;
            } else {
                textItem = null;
                sparseArray = null;
            }
        } else {
            textItem = null;
            sparseArray = null;
            loading = false;
        }
        // the empty view is hidden while loading or when there are items
        boolean hideEmpty;
        if ((dirtyFlags & 8) != 0) {
            if (logViewModel != null) {
                list = logViewModel.items;
            }
            // A null list counts as not empty, so the empty view is hidden; an empty list gives
            // false, so it shows.
            hideEmpty = !(list != null ? list.isEmpty() : false);
        } else {
            hideEmpty = false;
        }
        if (viewModelDirty != 0) {
            if (loading) {
                hideEmpty = true;
            }
        } else {
            hideEmpty = false;
        }
        if ((dirtyFlags & 5) != 0) {
            // When the view model is null the adapter helper receives a null list and null extras.
            DataBindingAdaptersKt.setAdapter(logSuperuser, list, sparseArray);
            mboundView31.setItem(textItem);
        }
        if (viewModelDirty != 0) {
            // The progress bar is gone unless loading; the empty frame is gone when hideEmpty is
            // true.
            DataBindingAdaptersKt.setGoneUnless(mboundView2, loading);
            DataBindingAdaptersKt.setGone(mboundView3, hideEmpty);
        }
        // Runs the included text item's pending bindings after this pass, including the item just
        // set on it.
        executeBindingsOn(mboundView31);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops earlier bits; 4 alone is enough because every
            // mask tested in executeBindings includes it.
            mDirtyFlags = 4L;
        }
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included text binding also counts.
        return mboundView31.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        if (localFieldId == 0) {
            if (fieldId == BR._all) {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
            } else if (fieldId != BR.loading) {
                return false;
            } else {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(LogViewModel viewModel) {
        // Moves observation slot 0 to the new view model so its BR._all and BR.loading changes
        // reach onFieldChange.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included text binding gets the same lifecycle owner.
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }
}
