/*
 * Declares the log pane binding's RecyclerView and its LogViewModel slot; the generated subclass
 * fills the view, observes the model in its single local field slot and implements setViewModel.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.ui.log.LogViewModel;

public abstract class IncludeLogMagiskBinding extends ViewDataBinding {
    public IncludeLogMagiskBinding(Object bindingComponent, View root, RecyclerView logMagisk) {
        super(bindingComponent, root, 1);
        this.logMagisk = logMagisk;
    }

    public abstract void setViewModel(LogViewModel viewModel);

    public final RecyclerView logMagisk;
    public LogViewModel mViewModel;
}
