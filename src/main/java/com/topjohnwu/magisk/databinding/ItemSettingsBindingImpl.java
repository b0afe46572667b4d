/*
 * Binds one settings row (card, icon, title, description and switch) to a BaseSettingsItem.Blank
 * and sends card clicks and switch toggles back to the item together with the SettingsViewModel
 * handler. Setters and field-change notifications OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those flags under the lock and updates only the views
 * whose inputs changed. The item is registered as observed field 0, so its enabled, description
 * and checked changes reach onFieldChange. The checked listener is attached only on a full rebind,
 * after setChecked in the same pass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnCheckedChangeListener;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.settings.BaseSettingsItem;
import com.topjohnwu.magisk.ui.settings.SettingsViewModel;
import com.topjohnwu.magisk.utils.TextHolder;

import io.github.huskydg.magisk.R;

/**
 * Binds a settings row to a BaseSettingsItem.Blank. Dirty bits: 1 means the item was replaced, 2
 * the handler, 4, 8 and 16 item fields enabled, description and checked, and 32 a full rebind.
 */
public final class ItemSettingsBindingImpl extends ViewDataBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    @Nullable
    public SettingsViewModel mHandler;
    @Nullable
    public BaseSettingsItem.Blank mItem;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final SwitchMaterial selectorIndicator;
    @NonNull
    public final MaterialCardView mboundView0;
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @Nullable
    public final OnCheckedChangeListener mCallback3;
    @Nullable
    public final OnClickListener mCallback2;
    public long mDirtyFlags;

    public ItemSettingsBindingImpl(@Nullable View root) {
        super(null, root, 1);
        // Collects the six tagged views into an array indexed 0 to 5; the casts below depend on
        // that order matching the layout.
        Object[] bindings = ViewDataBinding.mapBindings(root, 6, null, null);
        this.icon = (ImageView) bindings[2];
        this.selectorIndicator = (SwitchMaterial) bindings[5];
        // Every bit is set here, but invalidateAll at the end of the constructor replaces this
        // with the full-rebind bit 32.
        this.mDirtyFlags = -1;
        // Clearing the tags mapBindings used to find the views leaves them free for ordinary tag
        // use.
        this.icon.setTag(null);
        (this.mboundView0 = (MaterialCardView) bindings[0]).setTag(null);
        (this.mboundView1 = (LinearLayout) bindings[1]).setTag(null);
        (this.mboundView3 = (TextView) bindings[3]).setTag(null);
        (this.mboundView4 = (TextView) bindings[4]).setTag(null);
        this.selectorIndicator.setTag(null);
        this.setRootTag(root);
        // This binding implements both listener interfaces, so toggles reach
        // _internalCallbackOnCheckedChanged and clicks (source id 1) reach
        // _internalCallbackOnClick.
        this.mCallback3 = new OnCheckedChangeListener(this);
        this.mCallback2 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void _internalCallbackOnClick(@Nullable View callbackArg0, int sourceId) {
        // Both fields are read once at click time. A null item does nothing, while a null handler
        // is passed on to onPressed unchanged.
        SettingsViewModel handler = this.mHandler;
        BaseSettingsItem.Blank blank = this.mItem;
        if (blank != null) {
            blank.onPressed(callbackArg0, handler);
        }
    }

    @Override
    public void _internalCallbackOnCheckedChanged(CompoundButton callbackArg0, boolean checked) {
        // Only a change by the user calls the item: binding the item's own state back does not.
        BaseSettingsItem.Blank blank = this.mItem;
        // For example, when a bind calls setChecked(true) on an item whose isChecked() is already
        // true, the values match and onPressed is skipped.
        if (blank != null && checked != blank.isChecked()) {
            blank.onPressed(callbackArg0, this.mHandler);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change made during the bind
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // These defaults apply when the item is null: zero alpha, icon id 0 (so the icon counts as
        // absent), no title, description or switch.
        float alpha = 0f;
        float paddingStartDimen = 0f;
        BaseSettingsItem.Blank blank = this.mItem;
        TextHolder description = null;
        boolean isEnabled = false;
        boolean showSwitch = false;
        boolean isIconNull = false;
        int iconRes = 0;
        TextHolder.Resource titleHolder = null;
        boolean isDescriptionEmpty = false;
        boolean isChecked = false;
        // 61 is 32|16|8|4|1. Bit 2 (handler) is left out because no view depends on the handler,
        // so changing only the handler skips all item reads.
        if((61L & dirtyFlags) != 0) {
            // 37 is 32|4|1: the enabled state is read when the item is replaced, its enabled field
            // changes, or on a full rebind.
            long dirtyFlags2 = dirtyFlags & 37L;
            if(dirtyFlags2 != 0) {
                if(blank != null) {
                    isEnabled = blank.isEnabled;
                }
                if(dirtyFlags2 != 0) {
                    dirtyFlags |= ((long)(isEnabled ? 512 : 256));
                }
                // Disabled rows are drawn at half opacity, e.g. isEnabled false gives alpha 0.5
                // and true gives 1.
                alpha = isEnabled ? 1f : 0.5f;
            }

            // 33 is 32|1. Title, icon and switch visibility have no field notifications, so they
            // are reread only when the item is replaced or on a full rebind.
            long dirtyFlags3 = dirtyFlags & 33L;
            if(dirtyFlags3 != 0) {
                if(blank != null) {
                    showSwitch = blank.getShowSwitch();
                    titleHolder = blank.getTitle();
                    iconRes = blank.getIcon();
                }
                // An icon id of 0 means no icon. The row then hides the icon and takes its start
                // padding from dimension l1, while a row with an icon keeps start padding 0.
                if(iconRes == 0) {
                    isIconNull = true;
                }
                if(dirtyFlags3 != 0) {
                    dirtyFlags |= (isIconNull) ? 128 : 64;
                }
                if(isIconNull) {
                    paddingStartDimen = this.mboundView1.getResources().getDimension(R.dimen.l1);
                }
            }

            // 41 is 32|8|1. A null description leaves isDescriptionEmpty false, so the description
            // view is not hidden and gets null text.
            if((dirtyFlags & 41L) != 0) {
                if(blank != null) {
                    description = blank.getDescription();
                }
                if(description != null) {
                    isDescriptionEmpty = description.isEmpty();
                }
            }

            // 49 is 32|16|1: the checked state is read on item replacement, a checked-field
            // change, or a full rebind.
            if((dirtyFlags & 49L) != 0) {
                if(blank != null) {
                    isChecked = blank.isChecked();
                }
            }
        }

        if((33L & dirtyFlags) != 0) {
            DataBindingAdaptersKt.setGone(this.icon, isIconNull);
            this.icon.setImageResource(iconRes);
            // Round the start padding to whole pixels; a non-zero size never rounds down to zero
            int paddingStart = (int) (0.5f + paddingStartDimen);
            // For example, 0.3 px gives (int) 0.8 = 0, which is raised to 1, and -0.7 px gives
            // (int) -0.2 = 0, which becomes -1.
            if(paddingStart == 0) {
                if(paddingStartDimen == 0f) {
                    paddingStart = 0;
                } else if(paddingStartDimen > 0f) {
                    paddingStart = 1;
                } else {
                    paddingStart = -1;
                }
            }
            // Only the start padding is replaced; top, end and bottom are read back from the view
            // so they keep their current values.
            this.mboundView1.setPaddingRelative(paddingStart, this.mboundView1.getPaddingTop(),
                    this.mboundView1.getPaddingEnd(), this.mboundView1.getPaddingBottom());
            DataBindingAdaptersKt.setText(this.mboundView3, titleHolder);
            DataBindingAdaptersKt.setGoneUnless(this.selectorIndicator, showSwitch);
        }

        if((dirtyFlags & 37L) != 0) {
            this.mboundView0.setEnabled(isEnabled);
            this.mboundView0.setFocusable(isEnabled);
            // The click listener is installed together with clickable set to isEnabled, so a
            // disabled row neither reacts nor takes focus.
            ViewBindingAdapter.setOnClick(this.mboundView0, this.mCallback2, isEnabled);
            this.selectorIndicator.setEnabled(isEnabled);
            this.selectorIndicator.setFocusable(isEnabled);
            if(ViewDataBinding.SDK_INT >= 11) {
                this.mboundView0.setAlpha(alpha);
            }
        }

        if((dirtyFlags & 41L) != 0) {
            DataBindingAdaptersKt.setGone(this.mboundView4, isDescriptionEmpty);
            DataBindingAdaptersKt.setText(this.mboundView4, description);
        }
        if((dirtyFlags & 49L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.selectorIndicator, isChecked);
        }

        // Only invalidateAll sets bit 32, so the listener is attached once per full rebind and
        // after setChecked has already run in this pass.
        if((dirtyFlags & 32L) != 0) {
            this.selectorIndicator.setOnCheckedChangeListener(this.mCallback3);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, @Nullable Object object) {
        // Only local field 0, the item registered in setItem, is observed; any other id returns
        // false and schedules nothing.
        switch(localFieldId) {
            case 0: {
                return this.onChangeItem(((BaseSettingsItem.Blank)object), fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(BaseSettingsItem.Blank blank, int fieldId) {
        // BR._all means every property may have changed, so it is treated like replacing the item
        // (bit 1), which is in every item mask.
        if(fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        // BR.enabled drives the enabled state (mask 37), BR.description the description (41) and
        // BR.checked the checked state (49).
        if(fieldId == BR.enabled) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        if(fieldId == BR.description) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        if(fieldId == BR.checked) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        // Other property ids of the item, such as its title, return false and trigger no rebind.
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
            // The value is assigned, not ORed: 32 is in every mask tested in executeBindings (61,
            // 37, 33, 41, 49, 32), so the next pass rebinds every view.
            this.mDirtyFlags = 32;
        }
        this.requestRebind();
    }

    public void setItem(@Nullable BaseSettingsItem.Blank item) {
        // Registering the new item as field 0 replaces the previous registration, so only the
        // current item's property changes reach onFieldChange.
        this.updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.item);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId,@Nullable Object value) {
        // Bit 2 is in none of the masks executeBindings tests; the handler is read from mHandler
        // only when a click or toggle fires.
        if(BR.handler == variableId) {
            this.mHandler = ((SettingsViewModel)value);
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            this.notifyPropertyChanged(BR.handler);
            this.requestRebind();
        }
        else if(BR.item == variableId) {
            this.setItem(((BaseSettingsItem.Blank)value));
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            return false;
        }
        return true;
    }
}
