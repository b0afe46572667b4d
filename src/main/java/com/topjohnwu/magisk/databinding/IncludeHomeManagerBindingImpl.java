/*
 * Binds the home screen's manager card to a HomeViewModel. onChangeViewModel turns each observed
 * property change into its own dirty bit, setViewModel sets bit 1 and invalidateAll sets bit 16,
 * and each call requests a rebind. executeBindings then snapshots the bits, reads only the view
 * model fields whose masks match, and updates only the matching views, so a progress change, for
 * example, touches just the progress bar. Clicks on either button come back through
 * _internalCallbackOnClick to the view model.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.home.HomeViewModel;
import com.topjohnwu.magisk.utils.TextHolder;

import io.github.huskydg.magisk.R;

/**
 * Binds the manager card. Dirty bits: 1 is a view model swap, 2 is BR.appState, 4 is
 * BR.managerRemoteVersion, 8 is BR.stateManagerProgress and 16 is a full rebind. 0x20 and 0x40
 * record, only inside executeBindings, whether
 * progress was nonzero or zero.
 */
public final class IncludeHomeManagerBindingImpl extends IncludeHomeManagerBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    public final Button mboundView1;
    public final Button mboundView2;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final ProgressBar mboundView7;
    public final OnClickListener mCallback27;
    public final OnClickListener mCallback28;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with bit 16.
     */
    public long mDirtyFlags = -1L;

    public IncludeHomeManagerBindingImpl(View root) {
        // There are 14 slots: indices 0 to 7 are tagged views and 8 to 13 come from sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(root, 14, null, sViewsWithIds));
    }

    private IncludeHomeManagerBindingImpl(View root, Object[] bindings) {
        super(null, root,
                (TextView) bindings[6],
                (ImageView) bindings[8],
                (TextView) bindings[9],
                (Barrier) bindings[3]);
        FrameLayout managerButton = (FrameLayout) bindings[10];
        LinearLayout managerInstalledVersion = (LinearLayout) bindings[12];
        LinearLayout managerInternalConnection = (LinearLayout) bindings[13];
        LinearLayout managerLatestVersion = (LinearLayout) bindings[11];
        homeManagerExtraConnectionValue.setTag(null);
        homeManagerTitleBarrier.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        mboundView1 = (Button) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (Button) bindings[2];
        mboundView2.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (TextView) bindings[5];
        mboundView5.setTag(null);
        mboundView7 = (ProgressBar) bindings[7];
        mboundView7.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the callbackId values that _internalCallbackOnClick tests.
        mCallback27 = new OnClickListener(this, 1);
        mCallback28 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any narrower pending bits; that is harmless
            // because every mask tested in executeBindings includes bit 16.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((HomeViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(HomeViewModel viewModel, int fieldId) {
        // Each observed property gets its own bit so executeBindings can refresh only the views
        // that read it. Any other field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BR.appState) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == BR.managerRemoteVersion) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == BR.stateManagerProgress) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        // Registers the model in local slot 0, the slot that onFieldChange routes to
        // onChangeViewModel.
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
        // Snapshots and clears the bits under the lock, so changes that arrive during the bind set
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = mViewModel;
        TextHolder remoteVersion = null;
        int[] appTitleIds = null;
        boolean updateHidden = false;
        String installedVersion = null;
        int progress = 0;
        boolean gone = false;
        boolean reinstallHidden = false;
        
        // 0x1f covers all five trigger bits; the derived bits 0x20 and 0x40 cannot be set yet at
        // this point.
        long viewModelDirty = dirtyFlags & 0x1fL;
        if (viewModelDirty != 0L) {
            boolean progressIdle = false;
            // 0x19 combines the view model swap, BR.stateManagerProgress and full rebind bits.
            long progressDirty = dirtyFlags & 0x19L;
            if (progressDirty != 0L) {
                if (viewModel != null) {
                    // With a null view model, progress stays 0, which counts as idle.
                    progress = viewModel.stateManagerProgress;
                }
                progressIdle = progress == 0;
                if (progressDirty != 0L) {
                    if (progressIdle) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }

            // 0x15 is a view model swap, BR.managerRemoteVersion or a full rebind.
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    remoteVersion = viewModel.managerRemoteVersion;
                }
            }

            // 0x11 is a view model swap or a full rebind. The installed version is a fixed literal
            // rather than a view model field, and it stays null when the view model is null.
            if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                    installedVersion = "31.0-kitsune (31000)";
                    appTitleIds = viewModel.appTitleBarrierIds;
                }
            }

            // 0x13 is a view model swap, BR.appState or a full rebind.
            if ((dirtyFlags & 0x13L) != 0) {
                HomeViewModel.State appState = null;
                if (viewModel != null) {
                    appState = viewModel.appState;
                }
                // Example: with appState OUTDATED, updateHidden is false and reinstallHidden is
                // true. With a null view model, both are true.
                updateHidden = appState != HomeViewModel.State.OUTDATED;
                reinstallHidden = appState != HomeViewModel.State.UP_TO_DATE;
            }
        }

        // Uses the same mask as inside the block above, recomputed here because the views are
        // updated outside that block.
        long progressDirty = dirtyFlags & 0x19L;
        // Example: progress 45 sets 0x20 and gives gone false; progress 100 also sets 0x20 and
        // gives gone true; progress 0 gives gone true whatever the bits are.
        if (progressDirty != 0L) {
            // The progress bar is hidden while idle (0) and once finished (100)
            gone = progress == 0 || (((dirtyFlags & 0x20L) != 0) && progress == 100);
        }

        String packageName = null;
        long fullRebind = dirtyFlags & 0x10L;
        if (fullRebind != 0L) {
            // The package name is read from the root view's context only on a full rebind, since
            // no observed field changes it.
            packageName = mRoot.getContext().getPackageName();
        }

        if (fullRebind != 0L) {
            TextViewBindingAdapter.setText(homeManagerExtraConnectionValue, packageName);
            mboundView1.setOnClickListener(mCallback27);
            mboundView2.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // A null view model passes null ids and a null version text here.
            homeManagerTitleBarrier.setReferencedIds(appTitleIds);
            TextViewBindingAdapter.setText(mboundView5, installedVersion);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // When appState is OUTDATED only mboundView1 gets false, and when it is UP_TO_DATE
            // only mboundView2 gets false; any other state, including null, gives both true.
            DataBindingAdaptersKt.setGone(mboundView1, updateHidden);
            DataBindingAdaptersKt.setGone(mboundView2, reinstallHidden);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            DataBindingAdaptersKt.setText(mboundView4, remoteVersion);
        }
        if (progressDirty != 0L) {
            DataBindingAdaptersKt.setGone(mboundView7, gone);
            // Progress is set even when gone is true.
            mboundView7.setProgress(progress);
        }
    }

    @Override
    public final void _internalCallbackOnClick(View sourceView, int callbackId) {
        // Both ids call onManagerPressed; with no view model the click does nothing.
        HomeViewModel viewModel = null;
        if (callbackId == 1) {
            viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onManagerPressed();
            }
        } else if (callbackId == 2) {
            viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onManagerPressed();
            }
        }
    }

    static {
        // Filled at class load, before any constructor passes it to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_manager_icon, 8);
        sViewsWithIds.put(R.id.home_manager_title, 9);
        sViewsWithIds.put(R.id.home_manager_button, 10);
        sViewsWithIds.put(R.id.home_manager_latest_version, 11);
        sViewsWithIds.put(R.id.home_manager_installed_version, 12);
        sViewsWithIds.put(R.id.home_manager_internal_connection, 13);
    }
}
