/*
 * Abstract binding for the modules screen that keeps the module list view and the ModuleViewModel
 * the layout binds.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.ui.module.ModuleViewModel;

/** Base fields for the modules layout. */
public abstract class FragmentModuleMd2Binding extends ViewDataBinding {
    public final RecyclerView moduleList;
    @Bindable
    public ModuleViewModel mViewModel;

    public FragmentModuleMd2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView moduleList) {
        // localFieldCount, the number of observables the binding watches, passes unchanged to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.moduleList = moduleList;
    }
}
