/*
 * Holds no views or variables; DataBinderMapperImpl loads ItemModuleDownloadBindingImpl for this
 * layout with a (View, Int) constructor and id 0.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the install-from-storage row (item_module_download). */
public abstract class ItemModuleDownloadBinding extends ViewDataBinding {
    public ItemModuleDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
