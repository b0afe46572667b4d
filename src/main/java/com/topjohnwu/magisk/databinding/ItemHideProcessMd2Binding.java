/*
 * Abstract binding for one process row under a deny-list app: a switch view and the ProcessRvItem
 * it shows, both filled by a subclass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.topjohnwu.magisk.ui.deny.ProcessRvItem;

/** Base for one process of an app on the deny list. */
public abstract class ItemHideProcessMd2Binding extends ViewDataBinding {
    public final SwitchMaterial hideProcessCheckbox;

    @Bindable
    public ProcessRvItem mItem;

    public ItemHideProcessMd2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            SwitchMaterial hideProcessCheckbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hideProcessCheckbox = hideProcessCheckbox;
    }
}
