/*
 * Binds one superuser policy row by copying a PolicyRvItem's title, package name, icon, enabled,
 * expanded, notify and log state onto the card, switch and buttons, and by sending clicks back to
 * the item. setItem and the item's property notifications set bits in mDirtyFlags. executeBindings
 * later takes a snapshot of those bits, clears them and refreshes only the views whose mask
 * matches. Card, notify, log and delete clicks pass through numbered OnClickListener wrappers into
 * _internalCallbackOnClick, which calls toggleExpand, toggleNotify, toggleLog or revoke on the
 * current item. The switch writes its checked state back through setEnabled. Each of these paths
 * reads mItem when it runs and does nothing when it is null.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.topjohnwu.magisk.BR;

/**
 * Implements the click Listener interface so that the four numbered OnClickListener wrappers
 * created in the constructor can call back into _internalCallbackOnClick with their id.
 */
public class ItemPolicyMd2BindingImpl extends ItemPolicyMd2Binding implements com.topjohnwu.magisk.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout boundView0;
    @NonNull
    private final com.google.android.material.card.MaterialCardView boundView1;
    // callbacks
    private final android.view.View.OnClickListener callback17;
    /**
     * The id each wrapper is built with (1 card, 2 notify, 3 log, 4 delete) picks the case in
     * _internalCallbackOnClick, so changing an id here reroutes that button.
     */
    private final android.view.View.OnClickListener callback19;
    private final android.view.View.OnClickListener callback16;
    private final android.view.View.OnClickListener callback18;
    // listeners
    private InverseBindingListener policyIndicatorandroidCheckedAttrChanged = new InverseBindingListener() {
        // Two-way half of the switch binding: when the user flips policyIndicator, the new checked
        // state is pushed into item.setEnabled; with no item bound the flip is simply not
        // recorded.
        @Override
        public void onChange() {
            // Inverse of item.enabled
            //         is item.setEnabled((boolean) callbackArg_0)
            boolean policyIndicatorandroidChecked = policyIndicator.isChecked();
            // item
            com.topjohnwu.magisk.ui.superuser.PolicyRvItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setEnabled((policyIndicatorandroidChecked));
            }
        }
    };

    public ItemPolicyMd2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of the 10 views found in the layout, indexed 0 to 9, and
        // the private constructor unpacks them by those indices.
        this(bindingComponent, root, mapBindings(root, 10, sIncludes, sViewsWithIds));
    }
    private ItemPolicyMd2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observed-object slot (slot 0) that setItem registers the item
        // in; the cast views become the public fields of ItemPolicyMd2Binding.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag that mapBindings used to locate each view leaves the view's tag free
        // for other uses.
        this.boundView0.setTag(null);
        this.boundView1 = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.boundView1.setTag(null);
        this.policyAppIcon.setTag(null);
        this.policyAppName.setTag(null);
        this.policyDelete.setTag(null);
        this.policyExpandContainer.setTag(null);
        this.policyIndicator.setTag(null);
        this.policyLog.setTag(null);
        this.policyNotify.setTag(null);
        this.policyPackageName.setTag(null);
        setRootTag(root);
        // listeners
        callback17 = new com.topjohnwu.magisk.generated.callback.OnClickListener(this, 2);
        callback19 = new com.topjohnwu.magisk.generated.callback.OnClickListener(this, 4);
        callback16 = new com.topjohnwu.magisk.generated.callback.OnClickListener(this, 1);
        callback18 = new com.topjohnwu.magisk.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty so the first executeBindings pass fills every view and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit; every mask tested in executeBindings includes it,
                // so all views refresh, and it alone gates the listener wiring.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next frame collapse into one pass.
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
        // Only BR.item is accepted; any other id returns false so the caller knows this layout has
        // no such variable.
        if (BR.item == variableId) {
            setItem((com.topjohnwu.magisk.ui.superuser.PolicyRvItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.topjohnwu.magisk.ui.superuser.PolicyRvItem Item) {
        // Observes the new item in slot 0, so its property changes arrive at onFieldChange with
        // localFieldId 0; re-registering the slot stops observing the previous item.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 means a new item, which matches every item mask in executeBindings (0x21,
            // 0x23, 0x25, 0x29, 0x31), so all data views refresh but listeners are not rewired.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object, so any other localFieldId is ignored and
                // returns false.
                return onChangeItem((com.topjohnwu.magisk.ui.superuser.PolicyRvItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.topjohnwu.magisk.ui.superuser.PolicyRvItem Item, int fieldId) {
        // BR._all means the whole item reported a change, so it is treated like a new item
        // (0x1). The other ids map to one bit each. Any other id returns false and triggers no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.expanded) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.shouldNotify) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.shouldLog) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPackageName = null;
        android.graphics.drawable.Drawable itemIcon = null;
        boolean itemShouldNotify = false;
        boolean itemShouldLog = false;
        java.lang.String itemTitle = null;
        com.topjohnwu.magisk.ui.superuser.PolicyRvItem item = mItem;
        float itemEnabledViewAlphaFloat = 0f;
        boolean itemExpanded = false;
        boolean itemNotExpanded = false;
        boolean itemEnabled = false;

        // 0x3f covers bits 0 to 5, so the reads below are skipped entirely when only the local
        // bits 6 or 7 could be set.
        if ((dirtyFlags & 0x3fL) != 0) {



                // Title, package name and icon have no bits of their own, so they are reread only
                // for a new item (0x1) or a full rebind (0x20).
                if ((dirtyFlags & 0x21L) != 0) {
                    if (item != null) {
                        // read item.packageName
                        itemPackageName = item.getPackageName();
                        // read item.title
                        itemTitle = item.getTitle();
                        // read item.icon
                        itemIcon = item.getIcon();
                    }
                }
                // Example: an enabled change sets only 0x2, and 0x2 & 0x23 is nonzero, so only
                // enabled is reread and only the alpha and switch below update.
                if ((dirtyFlags & 0x23L) != 0) {
                    if (item != null) {
                        // read item.enabled
                        itemEnabled = item.isEnabled();
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(itemEnabled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read item.enabled ? 1.0f : 0.5f
                    itemEnabledViewAlphaFloat = ((itemEnabled) ? (1.0f) : (0.5f));
                }
                // Mask 0x29 is item, shouldNotify (0x8) or full rebind; 0x31 below is the same
                // with shouldLog (0x10).
                if ((dirtyFlags & 0x29L) != 0) {
                    if (item != null) {
                        // read item.shouldNotify
                        itemShouldNotify = item.getShouldNotify();
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (item != null) {
                        // read item.shouldLog
                        itemShouldLog = item.getShouldLog();
                    }
                }
                // Mask 0x25 is item, expanded (0x4) or full rebind; the negation is needed because
                // setGone hides the view when its flag is true, so a collapsed row hides
                // policyExpandContainer.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (item != null) {
                        // read item.expanded
                        itemExpanded = item.isExpanded();
                    }


                    // read !(item.expanded)
                    itemNotExpanded = !itemExpanded;
                }


        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {
            // api target 1

            if (getBuildSdkInt() >= 11) {

                // View.setAlpha is only available from API 11, so older builds keep full opacity.
                this.boundView1.setAlpha(itemEnabledViewAlphaFloat);
            }
            // CompoundButtonBindingAdapter.setChecked only changes the switch when its state
            // differs, which keeps the inverse listener from writing the same value back in a
            // loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.policyIndicator, itemEnabled);
        }
        // Listeners are attached only on a full rebind, after construction or invalidateAll; they
        // read mItem when clicked, so a new item does not need them reattached.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.boundView1.setOnClickListener(callback16);
            this.policyDelete.setOnClickListener(callback19);
            // Passes no plain change listener, only the inverse listener, so a switch flip reaches
            // item.setEnabled through policyIndicatorandroidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.policyIndicator, (android.widget.CompoundButton.OnCheckedChangeListener)null, policyIndicatorandroidCheckedAttrChanged);
            this.policyLog.setOnClickListener(callback18);
            this.policyNotify.setOnClickListener(callback17);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 1

            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.setImageResource(this.policyAppIcon, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.policyAppName, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.policyPackageName, itemPackageName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // api target 1

            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.setGone(this.policyExpandContainer, itemNotExpanded);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.isSelected(this.policyLog, itemShouldLog);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // api target 1

            com.topjohnwu.magisk.databinding.DataBindingAdaptersKt.isSelected(this.policyNotify, itemShouldNotify);
        }
    }
    // Listener Stub Implementations
    // callback listener
    @Override
    public final void _internalCallbackOnClick(android.view.View callbackArg_0, int sourceId) {
        // Each case copies mItem into a local before the null check, so the item cannot become
        // null between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.topjohnwu.magisk.ui.superuser.PolicyRvItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {












                    item.toggleExpand();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.topjohnwu.magisk.ui.superuser.PolicyRvItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {












                    item.toggleNotify();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                com.topjohnwu.magisk.ui.superuser.PolicyRvItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {












                    item.toggleLog();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                com.topjohnwu.magisk.ui.superuser.PolicyRvItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {












                    // The delete button calls revoke on the item; what revoking does is left to
                    // PolicyRvItem.
                    item.revoke();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.enabled
        flag 2 (0x4L): item.expanded
        flag 3 (0x8L): item.shouldNotify
        flag 4 (0x10L): item.shouldLog
        flag 5 (0x20L): null
        flag 6 (0x40L): item.enabled ? 1.0f : 0.5f
        flag 7 (0x80L): item.enabled ? 1.0f : 0.5f
    flag mapping end*/
}
