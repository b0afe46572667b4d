package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.ui.deny.DenyListViewModel;

/** Base for the deny list screen: the app list and the view model. */
public abstract class FragmentDenyMd2Binding extends ViewDataBinding {
    public final RecyclerView appList;

    @Bindable
    public DenyListViewModel mViewModel;

    public FragmentDenyMd2Binding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView appList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appList = appList;
    }
}
