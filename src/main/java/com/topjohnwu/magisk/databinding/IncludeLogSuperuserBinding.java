/*
 * Abstract binding for the superuser log layout: it holds the log RecyclerView and the snackbar
 * container, keeps the bound LogViewModel in mViewModel, and reserves one observable slot, passed
 * as 1 to the superclass, for watching that view model.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.ui.log.LogViewModel;

public abstract class IncludeLogSuperuserBinding extends ViewDataBinding {
    public LogViewModel mViewModel;
    public final RecyclerView logSuperuser;
    public final CoordinatorLayout snackbarContainer;

    public IncludeLogSuperuserBinding(Object bindingComponent, View root, RecyclerView logSuperuser,
            CoordinatorLayout snackbarContainer) {
        super(bindingComponent, root, 1);
        this.logSuperuser = logSuperuser;
        this.snackbarContainer = snackbarContainer;
    }

    public abstract void setViewModel(LogViewModel viewModel);
}
