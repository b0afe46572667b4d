/*
 * Binds a headline card for the theme-mode item. Once an item is set, it shows a fixed dark-mode
 * title and day/night icon, and a tap on the card asks the listener to show a DarkThemeDialog.
 * setItem and setListener set dirty bits and request a rebind. executeBindings clears those bits
 * under the lock, updates the text and icon when the item changed or on a full rebind, and
 * attaches the click listener only on a full rebind. onFieldChange always returns false because
 * nothing is observed.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.arch.BaseViewModel;
import com.topjohnwu.magisk.events.dialog.DarkThemeDialog;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.theme.ThemeViewModel;
import com.topjohnwu.magisk.view.TappableHeadlineItem;

import io.github.huskydg.magisk.R;

import kotlin.NoWhenBranchMatchedException;

public final class ItemTappableHeadlineBindingImpl extends ItemTappableHeadlineBinding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaterialCardView mboundView0;
    @NonNull
    public final TextView mboundView2;
    @Nullable
    public final OnClickListener mCallback1;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // headline_icon_pointer is mapped to index 3 so mapBindings finds it by id; this class
        // keeps no field for it.
        ItemTappableHeadlineBindingImpl.sViewsWithIds.put(R.id.headline_icon_pointer, 3);
    }

    public ItemTappableHeadlineBindingImpl(@Nullable View root) {
        // The 4 covers bound view indices 0 to 3: the card at 0, the icon at 1, the title at 2 and
        // the id-mapped view at 3.
        this(root, ViewDataBinding.mapBindings(root, 4, null, ItemTappableHeadlineBindingImpl.sViewsWithIds));
    }

    private ItemTappableHeadlineBindingImpl(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1]);
        // Every bit is set until invalidateAll below narrows the flags to 4.
        this.mDirtyFlags = -1;
        (this.mboundView0 = (MaterialCardView) bindings[0]).setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tappableIcon.setTag(null);
        this.setRootTag(root);
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void _internalCallbackOnClick(@Nullable View callbackArg0, int sourceId) {
        TappableHeadlineItem.ThemeMode item = this.mItem;
        BaseViewModel listener = this.mListener;
        // Without a listener a tap does nothing, and in that case the item is never checked.
        if(listener == null) {
            return;
        }
        // A tap with a listener set but no item reaches this branch, because null fails
        // instanceof, and throws NoWhenBranchMatchedException.
        if(!(item instanceof TappableHeadlineItem.ThemeMode)) {
            throw new NoWhenBranchMatchedException();
        }
        listener.show(new DarkThemeDialog());
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TappableHeadlineItem.ThemeMode item = this.mItem;
        int titleRes = 0;
        int iconRes = 0;
        // 5 is 4|1. Bit 2 (listener) is not included, because the listener is only read when a tap
        // happens.
        long dirtyFlags2 = dirtyFlags & 5;
        if(dirtyFlags2 != 0 && item != null) {
            // The resources are fixed and do not depend on the item's contents. A null item leaves
            // both at 0.
            titleRes = R.string.settings_dark_mode_title;
            iconRes = R.drawable.ic_day_night;
        }

        if((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
        if(dirtyFlags2 != 0) {
            // Resource id 0 is not valid, so the text is cleared with null instead of being passed
            // to setText(int).
            if(titleRes == 0) {
                this.mboundView2.setText(null);
            } else {
                this.mboundView2.setText(titleRes);
            }
            this.tappableIcon.setImageResource(iconRes);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, @Nullable Object arg1) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks tested by executeBindings, so a full rebind also reattaches
            // the click listener.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public void setItem(@Nullable TappableHeadlineItem.ThemeMode item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.item);
        this.requestRebind();
    }

    @Override
    public void setListener(@Nullable ThemeViewModel listener) {
        this.mListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(BR.listener);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if(BR.item == variableId) {
            this.setItem(((TappableHeadlineItem.ThemeMode)value));
        }
        else if(BR.listener == variableId) {
            this.setListener(((ThemeViewModel)value));
        }
        else {
            return false;
        }
        return true;
    }
}
