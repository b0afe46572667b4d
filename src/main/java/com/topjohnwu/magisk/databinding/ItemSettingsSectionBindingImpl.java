/*
 * Binds a settings section header: a BaseSettingsItem's title and description go into two
 * TextViews, and each view is hidden when its text is empty. setItem, invalidateAll and the item's
 * description notifications set bits in mDirtyFlags, and executeBindings later takes a snapshot
 * and clears them, then refreshes only the matching views. Title changes have no bit of their own
 * and are picked up only when a whole item or a full rebind is flagged.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.topjohnwu.magisk.BR;

public class ItemSettingsSectionBindingImpl extends ItemSettingsSectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView1;
    @NonNull
    private final android.widget.TextView boundView2;

    public ItemSettingsSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 views (root layout and two TextViews) into an array indexed 0
        // to 2.
        this(bindingComponent, root, mapBindings(root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSettingsSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it is included in both masks in executeBindings, so
                // both TextViews refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.topjohnwu.magisk.ui.settings.BaseSettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.topjohnwu.magisk.ui.settings.BaseSettingsItem Item) {
        // Observes the item in slot 0 so BR._all and BR.description notifications reach
        // onChangeItem; re-registering drops the previous item.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.topjohnwu.magisk.ui.settings.BaseSettingsItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.topjohnwu.magisk.ui.settings.BaseSettingsItem Item, int fieldId) {
        // Only _all and description are tracked; any other property id, a title change included,
        // returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock lets changes made during the pass set
            // new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemTitleIsEmpty = false;
        boolean itemDescriptionIsEmpty = false;
        com.topjohnwu.magisk.utils.TextHolder itemTitle = null;
        com.topjohnwu.magisk.ui.settings.BaseSettingsItem item = mItem;
        com.topjohnwu.magisk.utils.TextHolder itemDescription = null;

        if ((dirtyFlags & 0x7L) != 0) {


                // Mask 0x5 is item or full rebind. Example: a description change sets only 0x2, so
                // the title is not reread and boundView1 is left untouched.
                if ((dirtyFlags & 0x5L) != 0) {

                        if (item != null) {
                            // read item.title
                            itemTitle = item.getTitle();
                        }
                        // A null title leaves itemTitleIsEmpty false, so setGone does not hide the
                        // view and setText receives null.
                        if (itemTitle != null) {
                            // read item.title.isEmpty()
                            itemTitleIsEmpty = itemTitle.isEmpty();
                        }
                }

                // The description is read whenever any dirty bit is set, so it refreshes on a
                // description change (BR.description) as well as on item or full rebinds.
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                }
                if (itemDescription != null) {
                    // read item.description.isEmpty()
                    itemDescriptionIsEmpty = itemDescription.isEmpty();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.setGone(this.boundView1, itemTitleIsEmpty);
            // Hiding and text update together, so an empty title collapses the row while a
            // non-empty one shows it.
            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.setText(this.boundView1, itemTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.setGone(this.boundView2, itemDescriptionIsEmpty);
            // A null description keeps boundView2 visible, because itemDescriptionIsEmpty stays
            // false.
            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.setText(this.boundView2, itemDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.description
        flag 2 (0x4L): null
    flag mapping end*/
}
