/*
 * Binds the home screen layout to a HomeViewModel. It maps the inflated view tree into numbered
 * slots, sets up ten nested bindings (two wrappers, two link items and six developer items), and
 * pushes view-model values and click listeners into them. setVariable and onFieldChange only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * updates just the views whose bits are set, and then runs every nested binding. Clicks come back
 * through _internalCallbackOnClick, keyed by the id each OnClickListener was built with.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.arch.BaseViewModel;
import com.topjohnwu.magisk.core.Config;
import com.topjohnwu.magisk.core.Info;
import com.topjohnwu.magisk.events.dialog.UninstallDialog;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.home.DeveloperItem;
import com.topjohnwu.magisk.ui.home.HomeViewModel;
import com.topjohnwu.magisk.ui.home.IconLink;

import io.github.huskydg.magisk.R;

public final class FragmentHomeMd2BindingImpl extends FragmentHomeMd2Binding  implements OnClickListener.Listener {

    /**
     * There are twenty binding slots in all. Views at layout index 1, 7 and 8 host included
     * layouts whose bindings land in slots 9–10, 11–12 and 13–18, and these slot numbers must
     * match the casts in the private constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The notice content view is found by its id rather than by a tag, and it lands in slot 19.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new int[] {9, 10},
            new int[] {R.layout.include_home_magisk,
                R.layout.include_home_manager},
            new String[] {"include_home_magisk", "include_home_manager"});
        sIncludes.setIncludes(7, 
            new int[] {11, 12},
            new int[] {R.layout.item_icon_link,
                R.layout.item_icon_link},
            new String[] {"item_icon_link", "item_icon_link"});
        sIncludes.setIncludes(8, 
            new int[] {13, 14, 15, 16, 17, 18},
            new int[] {R.layout.item_developer,
                R.layout.item_developer,
                R.layout.item_developer,
                R.layout.item_developer,
                R.layout.item_developer,
                R.layout.item_developer},
            new String[] {"item_developer", "item_developer", "item_developer", "item_developer", "item_developer", "item_developer"});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_notice_content, 19);
    }
    /**
     * These views are bound straight from their slot numbers. mboundView2 and mboundView6 get
     * click listeners, and executeBindings drives the visibility of mboundView3, mboundView5 and
     * mboundView6.
     */
    public final Button mboundView2;
    public final MaterialCardView mboundView3;
    public final Space mboundView5;
    public final Button mboundView6;
    /**
     * Each of these nested item bindings gets the shared view model when the model changes and a
     * fixed item on a full rebind.
     */
    public final ItemIconLinkBindingImpl mboundView71;
    public final ItemIconLinkBindingImpl mboundView72;
    public final ItemDeveloperBindingImpl mboundView81;
    public final ItemDeveloperBindingImpl mboundView82;
    public final ItemDeveloperBindingImpl mboundView83;
    public final ItemDeveloperBindingImpl mboundView84;
    public final ItemDeveloperBindingImpl mboundView85;
    public final ItemDeveloperBindingImpl mboundView86;
    /**
     * The listeners carry source ids 2, 3 and 1, and _internalCallbackOnClick switches on that id.
     */
    public final OnClickListener mCallback8;
    public final OnClickListener mCallback9;
    public final OnClickListener mCallback7;

    public FragmentHomeMd2BindingImpl(View root) {
        // mapBindings walks the inflated tree and fills a twenty-slot array laid out by sIncludes
        // and sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeMd2BindingImpl(View root, Object[] bindings) {
        // Slots 9 and 10 become the two wrapper bindings, and slot 4 becomes the notice-hide
        // button held by the base class.
        super(null, root
            , (IncludeHomeMagiskBinding) bindings[9]
            , (IncludeHomeManagerBinding) bindings[10]
            , (Button) bindings[4]
            );
        // Registering a contained binding ties its changes and lifecycle to this binding, and each
        // nested binding below is registered the same way.
        setContainedBinding(this.homeMagiskWrapper);
        setContainedBinding(this.homeManagerWrapper);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.homeNoticeHide.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialCardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (Space) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        ((LinearLayout) bindings[7]).setTag(null);
        this.mboundView71 = (ItemIconLinkBindingImpl) bindings[11];
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (ItemIconLinkBindingImpl) bindings[12];
        setContainedBinding(this.mboundView72);
        ((LinearLayout) bindings[8]).setTag(null);
        this.mboundView81 = (ItemDeveloperBindingImpl) bindings[13];
        setContainedBinding(this.mboundView81);
        this.mboundView82 = (ItemDeveloperBindingImpl) bindings[14];
        setContainedBinding(this.mboundView82);
        this.mboundView83 = (ItemDeveloperBindingImpl) bindings[15];
        setContainedBinding(this.mboundView83);
        this.mboundView84 = (ItemDeveloperBindingImpl) bindings[16];
        setContainedBinding(this.mboundView84);
        this.mboundView85 = (ItemDeveloperBindingImpl) bindings[17];
        setContainedBinding(this.mboundView85);
        this.mboundView86 = (ItemDeveloperBindingImpl) bindings[18];
        setContainedBinding(this.mboundView86);
        setRootTag(root);
        // The listeners are built before invalidateAll so that the first pass of executeBindings
        // has them ready to attach.
        mCallback8 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Setting only bit 0x10 marks a full rebind. Because 0x10 lies inside both the 0x14 and
        // 0x1c masks in executeBindings, every expression is recomputed, and the nested bindings
        // are invalidated too before a rebind is requested.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        homeMagiskWrapper.invalidateAll();
        homeManagerWrapper.invalidateAll();
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        mboundView81.invalidateAll();
        mboundView82.invalidateAll();
        mboundView83.invalidateAll();
        mboundView84.invalidateAll();
        mboundView85.invalidateAll();
        mboundView86.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each nested binding in turn, returning
        // true at the first one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeMagiskWrapper.hasPendingBindings()) {
            return true;
        }
        if (homeManagerWrapper.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView72.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView82.hasPendingBindings()) {
            return true;
        }
        if (mboundView83.hasPendingBindings()) {
            return true;
        }
        if (mboundView84.hasPendingBindings()) {
            return true;
        }
        if (mboundView85.hasPendingBindings()) {
            return true;
        }
        if (mboundView86.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            HomeViewModel viewModel = (HomeViewModel) variable;
            // Observing the model under local field id 2 is what routes its property changes to
            // onFieldChange case 2.
            updateRegistration(2, viewModel);
            this.mViewModel = viewModel;
            synchronized(this) {
                // Bit 0x4 makes the next pass push the model into every nested binding and re-read
                // isNoticeVisible.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(BR.viewModel);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // Every nested binding gets the same owner so that they all observe under one lifecycle.
        super.setLifecycleOwner(owner);
        homeMagiskWrapper.setLifecycleOwner(owner);
        homeManagerWrapper.setLifecycleOwner(owner);
        mboundView71.setLifecycleOwner(owner);
        mboundView72.setLifecycleOwner(owner);
        mboundView81.setLifecycleOwner(owner);
        mboundView82.setLifecycleOwner(owner);
        mboundView83.setLifecycleOwner(owner);
        mboundView84.setLifecycleOwner(owner);
        mboundView85.setLifecycleOwner(owner);
        mboundView86.setLifecycleOwner(owner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Local field ids 0, 1 and 2 are the manager wrapper, the magisk wrapper and the view
        // model; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeManagerWrapper(fieldId);
            case 1 :
                return onChangeHomeMagiskWrapper(fieldId);
            case 2 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    public final boolean onChangeHomeMagiskWrapper(int fieldId) {
        // Only a whole-object change counts here; a change to a single field of the wrapper
        // returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHomeManagerWrapper(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-model change sets 0x4, which pushes the model everywhere. A noticeVisible
     * notification sets only 0x8, which reaches just the notice card through the 0x1c mask.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.noticeVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives during
        // binding sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = mViewModel;
        boolean isActive = false;
        boolean isNoticeVisible = false;
        boolean safetyHidden = false;

        // The environment is read only on a full rebind, and a null environment leaves isActive
        // false, which hides the spacer and button below. Later changes are not picked up until
        // invalidateAll runs again.
        if ((dirtyFlags & 0x10L) != 0) {
            Info.Env env = Info.getEnv();
            if (env != null) {
                isActive = env.isActive;
            }
        }
        // The 0x1c mask covers 0x4, 0x8 and 0x10. For example, after the hide click dirtyFlags is
        // 0x8: 0x8 & 0x1c is non-zero, so the notice flag is re-read, while 0x8 & 0x14 is zero, so
        // the nested bindings are left alone.
        if ((dirtyFlags & 0x1cL) != 0) {
            safetyHidden = (dirtyFlags & 0x14L) != 0;
            if (viewModel != null) {
                isNoticeVisible = viewModel.isNoticeVisible;
            }
        }
        // The 0x14 mask means the model was replaced or everything is dirty, and only then are the
        // nested bindings re-pointed at the current model, which may be null.
        if ((dirtyFlags & 0x14L) != 0) {
            this.homeMagiskWrapper.setViewModel(viewModel);
            this.homeManagerWrapper.setViewModel(viewModel);
            DataBindingAdaptersKt.setGone(this.mboundView2, safetyHidden);
            this.mboundView71.setViewModel(viewModel);
            this.mboundView72.setViewModel(viewModel);
            this.mboundView81.setViewModel(viewModel);
            this.mboundView82.setViewModel(viewModel);
            this.mboundView83.setViewModel(viewModel);
            this.mboundView84.setViewModel(viewModel);
            this.mboundView85.setViewModel(viewModel);
            this.mboundView86.setViewModel(viewModel);
        }
        // The listeners and the fixed link and developer items never change, so they are attached
        // only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.homeNoticeHide.setOnClickListener(mCallback8);
            this.mboundView2.setOnClickListener(mCallback7);
            // The spacer and the button with source id 3 show only while the environment is
            // active.
            DataBindingAdaptersKt.setGoneUnless(this.mboundView5, isActive);
            DataBindingAdaptersKt.setGoneUnless(this.mboundView6, isActive);
            this.mboundView6.setOnClickListener(mCallback9);
            this.mboundView71.setItem(IconLink.Patreon.INSTANCE);
            this.mboundView72.setItem(IconLink.PayPal.Project.INSTANCE);
            this.mboundView81.setItem(DeveloperItem.John.INSTANCE);
            this.mboundView82.setItem(DeveloperItem.Vvb.INSTANCE);
            this.mboundView83.setItem(DeveloperItem.YU.INSTANCE);
            this.mboundView84.setItem(DeveloperItem.Rikka.INSTANCE);
            this.mboundView85.setItem(DeveloperItem.Canyie.INSTANCE);
            this.mboundView86.setItem(DeveloperItem.Husky.INSTANCE);
        }
        // The notice card is shown only while isNoticeVisible is true, and a null model keeps it
        // hidden.
        if ((dirtyFlags & 0x1cL) != 0) {
            DataBindingAdaptersKt.setGoneUnless(this.mboundView3, isNoticeVisible);
        }
        // The nested bindings run after their inputs are set above, so they bind against the
        // current model in this same pass.
        executeBindingsOn(homeMagiskWrapper);
        executeBindingsOn(homeManagerWrapper);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView72);
        executeBindingsOn(mboundView81);
        executeBindingsOn(mboundView82);
        executeBindingsOn(mboundView83);
        executeBindingsOn(mboundView84);
        executeBindingsOn(mboundView85);
        executeBindingsOn(mboundView86);
    }

    @Override
    public final void _internalCallbackOnClick(View callbackArg_0, int sourceId) {
        // Source id 2 is the notice-hide button, and source id 3 is mboundView6.
        switch(sourceId) {
            case 2: {
                HomeViewModel viewModel = mViewModel;
                // Without a bound model the click does nothing, and the stored notice setting is
                // left unchanged.
                if (viewModel != null) {
                    // remember the safety notice as read and hide it
                    Config.INSTANCE.setSafetyNotice(false);
                    // The notification is sent only when the flag actually flips. It reaches
                    // onChangeViewModel as BR.noticeVisible, sets bit 0x8, and hides the card on
                    // the next rebind.
                    if (viewModel.isNoticeVisible) {
                        viewModel.isNoticeVisible = false;
                        viewModel.notifyPropertyChanged(BR.noticeVisible);
                    }
                }
                break;
            }
            case 3: {
                BaseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // The uninstall dialog is shown through the view model instead of straight
                    // from the view; this button is visible only while the environment is active.
                    viewModel.show(new UninstallDialog());
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): homeManagerWrapper
        flag 1 (0x2L): homeMagiskWrapper
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.isNoticeVisible
        flag 4 (0x10L): all
    flag mapping end*/
}
