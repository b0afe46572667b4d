/*
 * Abstract binding whose fields a subclass fills through the constructor; code outside can reach
 * each view and the two bound variables directly, since all are public.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.deny.DenyListRvItem;
import com.topjohnwu.magisk.ui.deny.DenyListViewModel;
import com.topjohnwu.widget.IndeterminateCheckBox;

/** Base for one app of the deny list: its header views, the item and the view model. */
public abstract class ItemHideMd2Binding extends ViewDataBinding {
    public final ConstraintLayout hideExpand;
    /**
     * Its nullable Boolean state is what the state adapters in DataBindingAdapters set and read
     * back.
     */
    public final IndeterminateCheckBox hideExpandIcon;
    public final ImageView hideIcon;
    public final TextView hideName;
    public final TextView hidePackage;

    /**
     * The row's own item, while mViewModel is shared by every row of the list.
     */
    @Bindable
    public DenyListRvItem mItem;

    @Bindable
    public DenyListViewModel mViewModel;

    public ItemHideMd2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout hideExpand, IndeterminateCheckBox hideExpandIcon, ImageView hideIcon,
            TextView hideName, TextView hidePackage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hideExpand = hideExpand;
        this.hideExpandIcon = hideExpandIcon;
        this.hideIcon = hideIcon;
        this.hideName = hideName;
        this.hidePackage = hidePackage;
    }
}
