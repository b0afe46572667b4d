/*
 * Abstract binding for the superuser screen that keeps the list view and the SuperuserViewModel
 * the layout binds.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.ui.superuser.SuperuserViewModel;

public abstract class FragmentSuperuserMd2Binding extends ViewDataBinding {
    public final RecyclerView superuserList;
    @Bindable
    public SuperuserViewModel mViewModel;

    /**
     * Protected, so only a subclass can build it.
     */
    protected FragmentSuperuserMd2Binding(Object bindingComponent, View root, int localFieldCount, RecyclerView superuserList) {
        super(bindingComponent, root, localFieldCount);
        this.superuserList = superuserList;
    }
}
