package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.settings.BaseSettingsItem;

/** Base for a settings section row: a title and a description. */
public abstract class ItemSettingsSectionBinding extends ViewDataBinding {

    @Bindable
    protected BaseSettingsItem mItem;

    protected ItemSettingsSectionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable BaseSettingsItem item);
}
