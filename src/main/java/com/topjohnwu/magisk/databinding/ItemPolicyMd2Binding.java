/*
 * Abstract binding for one row of the superuser list that keeps the row's views and the
 * PolicyRvItem it shows. Among the item bases in this package only this one declares setItem, so
 * callers can hand over the item without setVariable and a BR id.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.topjohnwu.magisk.ui.superuser.PolicyRvItem;

public abstract class ItemPolicyMd2Binding extends ViewDataBinding {
    public final ImageView policyAppIcon;
    public final TextView policyAppName;
    public final Button policyDelete;
    public final LinearLayout policyExpandContainer;
    public final SwitchMaterial policyIndicator;
    public final Button policyLog;
    public final Button policyNotify;
    public final TextView policyPackageName;
    /**
     * Protected, so outside code sets the item through setItem rather than the field.
     */
    @Bindable
    protected PolicyRvItem mItem;

    protected ItemPolicyMd2Binding(Object bindingComponent, View root, int localFieldCount, ImageView policyAppIcon,
            TextView policyAppName, Button policyDelete, LinearLayout policyExpandContainer, SwitchMaterial policyIndicator,
            Button policyLog, Button policyNotify, TextView policyPackageName) {
        super(bindingComponent, root, localFieldCount);
        this.policyAppIcon = policyAppIcon;
        this.policyAppName = policyAppName;
        this.policyDelete = policyDelete;
        this.policyExpandContainer = policyExpandContainer;
        this.policyIndicator = policyIndicator;
        this.policyLog = policyLog;
        this.policyNotify = policyNotify;
        this.policyPackageName = policyPackageName;
    }

    /**
     * Marked nullable, so an implementation must accept null as the item.
     */
    public abstract void setItem(@Nullable PolicyRvItem item);
}
