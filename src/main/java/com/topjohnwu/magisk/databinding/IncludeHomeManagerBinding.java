/*
 * Declares the manager card binding's public views and its HomeViewModel slot; the generated
 * subclass casts the mapped views into these fields and implements setViewModel.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.home.HomeViewModel;

public abstract class IncludeHomeManagerBinding extends ViewDataBinding {
    public IncludeHomeManagerBinding(Object _bindingComponent, View _root, TextView homeManagerExtraConnectionValue, ImageView homeManagerIcon, TextView homeManagerTitle, Barrier homeManagerTitleBarrier) {
        // The count of 1 reserves one observed local field, which is the slot where the subclass
        // registers its view model.
        super(_bindingComponent, _root, 1);
        this.homeManagerExtraConnectionValue = homeManagerExtraConnectionValue;
        this.homeManagerIcon = homeManagerIcon;
        this.homeManagerTitle = homeManagerTitle;
        this.homeManagerTitleBarrier = homeManagerTitleBarrier;
    }

    public abstract void setViewModel(HomeViewModel homeViewModel);

    public final TextView homeManagerExtraConnectionValue;
    public final ImageView homeManagerIcon;
    public final TextView homeManagerTitle;
    public final Barrier homeManagerTitleBarrier;
    /**
     * Holds the current view model, which the subclass reads both when binding and on clicks.
     */
    public HomeViewModel mViewModel;
}
