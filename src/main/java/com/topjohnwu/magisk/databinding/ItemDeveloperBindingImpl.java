/*
 * Binds a developer entry: a heading with the developer's name prefixed by "@" and a RecyclerView
 * of that developer's items, whose adapter also receives the HomeViewModel's extraBindings.
 * setItem marks bit 2, setViewModel marks bit 1 and observes the view model in slot 0, and
 * invalidateAll marks bit 4. executeBindings reads and clears these bits and updates only the
 * views that they affect.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.home.DeveloperItem;
import com.topjohnwu.magisk.ui.home.HomeViewModel;

import java.util.List;

public final class ItemDeveloperBindingImpl extends ViewDataBinding {
    public DeveloperItem mItem;
    public HomeViewModel mViewModel;
    public final TextView mboundView1;
    public final RecyclerView mboundView2;

    public ItemDeveloperBindingImpl(View view) {
        // Three binding slots: 0 is the root LinearLayout, 1 the heading text and 2 the list.
        this(view, mapBindings(view, 3, null, null));
    }

    private ItemDeveloperBindingImpl(View view, Object[] bindings) {
        super(null, view, 1);
        LinearLayout mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag((String) null);
        TextView mboundView12 = (TextView) bindings[1];
        this.mboundView1 = mboundView12;
        mboundView12.setTag((String) null);
        RecyclerView mboundView22 = (RecyclerView) bindings[2];
        this.mboundView2 = mboundView22;
        mboundView22.setTag((String) null);
        setRootTag(view);
        // A full invalidate first, so the initial pass binds every view.
        invalidateAll();
    }

    public final void setItem(DeveloperItem item) {
        this.mItem = item;
        synchronized(this){
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public final void setViewModel(HomeViewModel viewModel) {
        // Only the view model is observed; changes inside a DeveloperItem need another setItem
        // call.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this){
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        List list;
        SparseArray sparseArray;
        String str = null;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DeveloperItem developerItem = this.mItem;
        HomeViewModel homeViewModel = this.mViewModel;
        if ((7 & dirtyFlags) != 0) {
            // Example: a name "abc" gives "@abc" for bits 2 or 4; with a null item str stays null
            // and the heading is cleared.
            if ((dirtyFlags & 6) != 0 && developerItem != null) {
                str = "@" + developerItem.getName();
            }
            if (developerItem != null) {
                // Both variables feed the adapter, so a change to either rebuilds it, with a null
                // list or null extras when a variable is null.
                list = developerItem.getItems();
            } else {
                list = null;
            }
            sparseArray = homeViewModel != null ? homeViewModel.extraBindings : null;
        } else {
            list = null;
            sparseArray = null;
        }
        if ((dirtyFlags & 4) != 0) {
            // Applied only on a full invalidate, because it depends on no variable.
            this.mboundView2.setNestedScrollingEnabled(false);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, str);
        }
        if ((7 & dirtyFlags) != 0) {
            // list and sparseArray are null when no bit of 7 is set, but the call is skipped in
            // that case.
            DataBindingAdaptersKt.setAdapter(this.mboundView2, list, sparseArray);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this){
            // Assigning 4 drops earlier bits; every mask tested in executeBindings includes 4, so
            // all views refresh.
            this.mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this){
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Only registration slot 0, the view model, and its BR._all count.
        if (localFieldId != 0 || fieldId != BR._all) {
            return false;
        }
        synchronized(this){
            this.mDirtyFlags |= 0x1;
        }
        return true;
    }
    @java.lang.Override
    public final boolean setVariable(int variableId, java.lang.Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem(((DeveloperItem) variable));
        }
        else if (BR.viewModel == variableId) {
            setViewModel(((HomeViewModel) variable));
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * All bits are set at construction; the constructor's invalidateAll then replaces them with 4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

}
