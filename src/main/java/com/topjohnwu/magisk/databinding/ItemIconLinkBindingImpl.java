/*
 * Binds a clickable icon link: the image view shows the IconLink's icon resource, and a click on
 * the root frame calls HomeViewModel.onLinkPressed with the link. setItem marks bit 2,
 * setViewModel marks bit 1 and observes the view model in slot 0, and invalidateAll marks bit 4.
 * executeBindings redraws the icon on bit 2 or 4 and attaches the click callback only on bit 4.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.home.HomeViewModel;
import com.topjohnwu.magisk.ui.home.IconLink;

public final class ItemIconLinkBindingImpl extends ViewDataBinding  implements OnClickListener.Listener{

    public ItemIconLinkBindingImpl(View view) {
        // Two binding slots: 0 is the root FrameLayout and 1 the image view.
        this(view, mapBindings(view, 2, null, null));
    }

    private ItemIconLinkBindingImpl(View view, Object[] bindings) {
        super(null,view, 1);
        ImageView imageView =(ImageView)bindings[1];
        this.developerLink = imageView;
        // All bits are set until invalidateAll below assigns 4.
        this.mDirtyFlags = -1L;
        imageView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        // Callback id 1 routes clicks to _internalCallbackOnClick; it is created before
        // invalidateAll so the first pass can attach it.
        this.mCallback15 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public final void setItem(IconLink iconLink) {
        this.mItem = iconLink;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    public final void setViewModel(HomeViewModel homeViewModel) {
        updateRegistration(0, homeViewModel);
        this.mViewModel = homeViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(View callbackArg_0, int sourceId) {
        IconLink iconLink = this.mItem;
        HomeViewModel homeViewModel = this.mViewModel;
        // Both variables are read at click time; a click before both are set does nothing.
        if (!(homeViewModel == null || iconLink == null)) {
            homeViewModel.onLinkPressed(iconLink.getLink());
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        IconLink iconLink = this.mItem;
        long itemDirty = dirtyFlags & 6;
        // A null item yields resource id 0, which is still passed to setImageResource.
        int icon = (itemDirty == 0 || iconLink == null) ? 0 : iconLink.getIcon();
        if (itemDirty != 0) {
            this.developerLink.setImageResource(icon);
        }
        if ((dirtyFlags & 4) != 0) {
            // Attached only on a full invalidate; since the callback reads the variables on each
            // click, later setters need no reattachment.
            this.mboundView0.setOnClickListener(this.mCallback15);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Only a BR._all change of the view model in slot 0 counts, and it sets bit 1.
        if (localFieldId != 0 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 4 and drops earlier bits; both masks tested in executeBindings include 4.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((IconLink) variable);
            return true;
        } else if (BR.viewModel != variableId) {
            return false;
        } else {
            setViewModel((HomeViewModel) variable);
            return true;
        }
    }

    public IconLink mItem;
    public HomeViewModel mViewModel;
    public final ImageView developerLink;
    public long mDirtyFlags;
    public final FrameLayout mboundView0;
    public final OnClickListener mCallback15;

}
