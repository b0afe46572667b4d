/*
 * Abstract binding for the dialog layout that keeps the views code reaches by name and the bound
 * dialog data; a subclass hands in the views through the constructor.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.view.MagiskDialog;

public abstract class DialogMagiskBaseBinding extends ViewDataBinding {
    public final Button dialogBaseButton1;
    public final Button dialogBaseButton2;
    public final Button dialogBaseButton3;
    public final FrameLayout dialogBaseContainer;
    public final ImageView dialogBaseIcon;
    public final TextView dialogBaseMessage;
    public final TextView dialogBaseTitle;

    @Bindable
    protected MagiskDialog.Data mData;

    protected DialogMagiskBaseBinding(Object bindingComponent, View root, Button dialogBaseButton1,
            Button dialogBaseButton2, Button dialogBaseButton3, FrameLayout dialogBaseContainer,
            ImageView dialogBaseIcon, TextView dialogBaseMessage, TextView dialogBaseTitle) {
        // 4 is the count of observables the binding tracks, fixed here, while the other bases in
        // this package take the count from their subclass.
        super(bindingComponent, root, 4);
        this.dialogBaseButton1 = dialogBaseButton1;
        this.dialogBaseButton2 = dialogBaseButton2;
        this.dialogBaseButton3 = dialogBaseButton3;
        this.dialogBaseContainer = dialogBaseContainer;
        this.dialogBaseIcon = dialogBaseIcon;
        this.dialogBaseMessage = dialogBaseMessage;
        this.dialogBaseTitle = dialogBaseTitle;
    }
}
