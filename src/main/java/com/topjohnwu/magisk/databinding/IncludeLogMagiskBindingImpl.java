/*
 * Binds the Magisk log pane to a LogViewModel and drives a nested item_text binding that shows the
 * empty state. Setting the view model, a BR._all or BR.loading change, or invalidateAll marks
 * dirty bits and requests a rebind. executeBindings snapshots those bits and picks the adapter
 * data and empty item only on a swap or full rebind. It then toggles the log, loading and empty
 * views from the loading flag and the raw log, and finally runs the child binding. Pending work,
 * invalidation and the lifecycle owner are all forwarded to the child.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.log.LogViewModel;
import com.topjohnwu.magisk.view.TextItem;

import io.github.huskydg.magisk.R;

/**
 * Binds the Magisk log pane and an included item_text layout. Dirty bits: 1 is a view model swap
 * or its BR._all, 2 is BR.loading and 4 is a full rebind. 8 and 16 record, only inside
 * executeBindings, whether loading was false or true.
 */
public final class IncludeLogMagiskBindingImpl extends IncludeLogMagiskBinding {

    /**
     * Describes the item_text layout included under index 5, so that mapBindings creates its
     * binding in slot 6.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public final HorizontalScrollView mboundView1;
    public final TextView mboundView3;
    public final ProgressBar mboundView4;
    public final FrameLayout mboundView5;
    public final ItemTextBindingImpl mboundView51;
    public long mDirtyFlags = -1L;

    static {
        // 7 is the size of the bindings array and matches the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at index 5, and its binding goes to index 6.
        sIncludes.setIncludes(5, new int[]{6}, new int[]{R.layout.item_text}, new String[]{"item_text"});
    }

    public IncludeLogMagiskBindingImpl(View root) {
        // No id table is passed, so every bound view is found by its tag.
        this(root, ViewDataBinding.mapBindings(root, 7, sIncludes, null));
    }

    private IncludeLogMagiskBindingImpl(View root, Object[] bindings) {
        super(null, root, (RecyclerView) bindings[2]);
        logMagisk.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        mboundView1 = (HorizontalScrollView) bindings[1];
        mboundView1.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (ProgressBar) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (FrameLayout) bindings[5];
        mboundView5.setTag(null);
        mboundView51 = (ItemTextBindingImpl) bindings[6];
        // Makes this binding the child's container, so the child's own rebind requests are handled
        // through this binding's pass.
        setContainedBinding(mboundView51);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending here, since executeBindings runs it.
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // Invalidates the child too, so a full rebind also redraws the empty item.
        mboundView51.invalidateAll();
        requestRebind();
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
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((LogViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(LogViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BR.loading) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(LogViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean loading;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LogViewModel viewModel = mViewModel;
        TextItem emptyItem = null;
        SparseArray extras = null;
        DiffObservableList logs = null;
        loading = false;
        
        long viewModelDirty = dirtyFlags & 7L;
        boolean hideEmpty = false;
        
        if (viewModelDirty != 0L) {
            if (viewModel != null) {
                loading = viewModel.loading;
            }

            if (viewModelDirty != 0L) {
                // Records loading as bit 0x10 and not loading as 0x8; with a null view model,
                // loading stays false, so 0x8 is set.
                if (loading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // The adapter, extras and empty item are reset only on a view model swap or full
            // rebind, not when BR.loading alone changes.
            if ((dirtyFlags & 0x5L) != 0L) {
                if (viewModel != null) {
                    emptyItem = viewModel.itemMagiskEmpty;
                }
                if (viewModel != null) {
                    extras = viewModel.extraBindings;
                }
                if (viewModel != null) {
                    logs = viewModel.logs;
                }
            }
        }

        // Runs only when loading was false. While loading, the next block forces hideEmpty to
        // true.
        if ((dirtyFlags & 0x8L) != 0L) {
            String rawLog = viewModel != null ? viewModel.magiskLogRaw : null;
            // Example: an empty raw log gives hideEmpty false, so the empty view's setGone
            // receives false; a non-empty or null raw log gives true.
            hideEmpty = !(rawLog != null ? rawLog.isEmpty() : false);
        }

        if (viewModelDirty != 0L) {
            if (loading) {
                hideEmpty = true;
            }
        }

        if ((dirtyFlags & 0x5L) != 0L) {
            // A null view model passes null logs, extras and item.
            DataBindingAdaptersKt.setAdapter(logMagisk, logs, extras);
            mboundView51.setItem(emptyItem);
        }
        if (viewModelDirty != 0L) {
            // The log scroller gets setGone(loading), while the message and progress views get
            // setGoneUnless(loading).
            DataBindingAdaptersKt.setGone(mboundView1, loading);
            DataBindingAdaptersKt.setGoneUnless(mboundView3, loading);
            DataBindingAdaptersKt.setGoneUnless(mboundView4, loading);
            DataBindingAdaptersKt.setGone(mboundView5, hideEmpty);
        }
        // Runs after setItem, so the child binds the newly given item in this same pass.
        executeBindingsOn(mboundView51);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The child receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }
}
