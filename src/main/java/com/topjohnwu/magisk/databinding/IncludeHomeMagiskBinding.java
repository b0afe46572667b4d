/*
 * Declares the icon, title and barrier views of the home header section together with its
 * HomeViewModel field, and leaves the binding work and setViewModel to a subclass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.home.HomeViewModel;

public abstract class IncludeHomeMagiskBinding extends ViewDataBinding {

    public final Barrier homeMagiskTitleBarrier;

    public final ImageView homeMagiskIcon;

    public final TextView homeMagiskTitle;

    public HomeViewModel mViewModel;

    public IncludeHomeMagiskBinding(Object _bindingComponent, View _root
        , ImageView homeMagiskIcon
        , TextView homeMagiskTitle
        , Barrier homeMagiskTitleBarrier
        ) {
        // Sets up one observed slot.
        super(_bindingComponent, _root, 1);
        this.homeMagiskIcon = homeMagiskIcon;
        this.homeMagiskTitle = homeMagiskTitle;
        this.homeMagiskTitleBarrier = homeMagiskTitleBarrier;
    }

    /**
     * Each concrete subclass decides how the view model is stored and when the views are rebound.
     */
    public abstract void setViewModel(HomeViewModel viewModel);

}
