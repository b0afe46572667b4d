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

    public IncludeLogSuperuserBinding(Object obj, View view, RecyclerView recyclerView, CoordinatorLayout coordinatorLayout) {
        // The 1 reserves one observable registration slot; the implementation registers the view
        // model in slot 0 and ignores changes from any other slot.
        super(obj, view, 1);
        this.logSuperuser = recyclerView;
        this.snackbarContainer = coordinatorLayout;
    }

    public abstract void setViewModel(LogViewModel logViewModel);
}
