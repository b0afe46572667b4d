/*
 * Binds the home screen's Magisk card to a HomeViewModel and to static Info fields. Setting the
 * view model or a BR._all change ORs bit 1 into mDirtyFlags, invalidateAll sets bit 2, and each
 * call requests a rebind. executeBindings later snapshots and clears the bits and updates only the
 * views those bits cover. Info.ramdisk and Info.isZygiskEnabled are read only under bit 2, while
 * the installed version, button visibility and title barrier follow either bit. Both buttons route
 * clicks back through _internalCallbackOnClick to the view model.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.core.Info;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.home.HomeViewModel;
import com.topjohnwu.magisk.utils.TextHolder;

import io.github.huskydg.magisk.R;

public final class IncludeHomeMagiskBindingImpl extends IncludeHomeMagiskBinding implements OnClickListener.Listener {

    /**
     * Maps layout view ids to their slots in the bindings array; mapBindings uses it to place the
     * views found by id at indices 7 to 12.
     */
    public static final SparseIntArray sViewsWithIds;
    public final Button mboundView1;
    public final Button mboundView2;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;
    public final OnClickListener mCallback4;
    public final OnClickListener mCallback5;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with bit 2 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;

    public IncludeHomeMagiskBindingImpl(View root) {
        // 13 is the size of the bindings array: indices 0 to 6 hold tagged views and 7 to 12 hold
        // the views listed in sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(root, 13, null, sViewsWithIds));
    }

    private IncludeHomeMagiskBindingImpl(View root, Object[] bindings) {
        super(null, root,
                (ImageView) bindings[7],
                (TextView) bindings[8],
                (Barrier) bindings[3]);
        LinearLayout deviceDetailsRamdisk = (LinearLayout) bindings[12];
        LinearLayout deviceDetailsZygisk = (LinearLayout) bindings[11];
        FrameLayout homeMagiskButton = (FrameLayout) bindings[9];
        ImageView homeMagiskIcon = (ImageView) bindings[7];
        LinearLayout homeMagiskInstalledVersion = (LinearLayout) bindings[10];
        // Clears the tag that mapBindings used to locate this view by index.
        homeMagiskTitleBarrier.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        mboundView1 = (Button) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (Button) bindings[2];
        mboundView2.setTag(null);
        mboundView4 = (TextView) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (TextView) bindings[5];
        mboundView5.setTag(null);
        mboundView6 = (TextView) bindings[6];
        mboundView6.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 given to these listeners are the callbackId values that
        // _internalCallbackOnClick switches on.
        mCallback4 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 2);
        // Sets bit 2 so that the first executeBindings covers every view.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including bit 2 from the constructor, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        // Only BR._all, a change of the whole view model, marks this binding dirty. Other field
        // ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        // Registers the model in local field slot 0, which is why onFieldChange routes slot 0 to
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
        synchronized (this) {
            // Reading and clearing the bits under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = mViewModel;
        TextHolder installedVersion = null;
        HomeViewModel.State magiskState = null;
        int[] magiskTitleBarrierIds = null;
        boolean stateHidden = false;
        boolean stateUpdate = false;
        String ramdiskText = null;
        long fullRebind = dirtyFlags & 2L;
        if (fullRebind != 0L) {
            // Info fields are sampled only on a full rebind, so a later change to them shows only
            // after invalidateAll.
            boolean ramdisk = Info.ramdisk;
            if (fullRebind != 0L) {
                if (ramdisk) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((dirtyFlags & 2L) != 0L) {
                if (Info.isZygiskEnabled) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // Picks the yes or no string and resolves it through mboundView6's resources, which
            // keeps the lookup inside the full-rebind branch.
            int ramdiskTextId = ramdisk ? R.string.yes : R.string.no;
            ramdiskText = mboundView6.getResources().getString(ramdiskTextId);
        }
        
        // Mask 3 is bit 1 or bit 2, so either a view model swap or a full rebind refreshes these
        // values.
        if ((dirtyFlags & 3L) != 0) {
            if (viewModel != null) {
                magiskState = viewModel.getMagiskState();
                Info.Env env = Info.getEnv();
                // Example: an active env with versionString 26.1, versionCode 26100 and isDebug
                // true gives 26.1 (26100) (D); an inactive env gives the not_available resource.
                installedVersion = env.isActive 
                    ? new TextHolder.String(env.versionString 
                        + " (" + env.versionCode + ")" 
                        + (env.isDebug ? " (D)" : "")) 
                    : new TextHolder.Resource(R.string.not_available);
                magiskTitleBarrierIds = viewModel.magiskTitleBarrierIds;
            }
            // Exactly one of the two buttons gets true: mboundView1 gets false only when the state
            // is OUTDATED, and mboundView2 gets true only then. With a null view model the state
            // stays null, so mboundView1 gets true and mboundView2 gets false.
            stateUpdate = magiskState != HomeViewModel.State.OUTDATED;
            stateHidden = magiskState == HomeViewModel.State.OUTDATED;
        }

        if ((dirtyFlags & 3L) != 0) {
            homeMagiskTitleBarrier.setReferencedIds(magiskTitleBarrierIds);
            DataBindingAdaptersKt.setGone(mboundView1, stateUpdate);
            DataBindingAdaptersKt.setGone(mboundView2, stateHidden);
            DataBindingAdaptersKt.setText(mboundView4, installedVersion);
        }
        // Listeners and the Zygisk and ramdisk texts are set only on a full rebind, because no
        // other bit marks them dirty.
        if ((dirtyFlags & 2L) != 0) {
            mboundView1.setOnClickListener(mCallback4);
            mboundView2.setOnClickListener(mCallback5);
            int zygiskTextId = Info.isZygiskEnabled ? R.string.yes : R.string.no;
            TextViewBindingAdapter.setText(mboundView5, mboundView5.getResources().getString(zygiskTextId));
            TextViewBindingAdapter.setText(mboundView6, ramdiskText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(View sourceView, int callbackId) {
        // Both callback ids call onMagiskPressed; with a null view model the click does nothing.
        HomeViewModel viewModel = null;
        if (callbackId == 1) {
            viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onMagiskPressed();
            }
        } else if (callbackId == 2) {
            viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onMagiskPressed();
            }
        }
    }

    static {
        // Filled at class load, before any constructor passes it to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_magisk_icon, 7);
        sViewsWithIds.put(R.id.home_magisk_title, 8);
        sViewsWithIds.put(R.id.home_magisk_button, 9);
        sViewsWithIds.put(R.id.home_magisk_installed_version, 10);
        sViewsWithIds.put(R.id.home_device_details_zygisk, 11);
        sViewsWithIds.put(R.id.home_device_details_ramdisk, 12);
    }
}
