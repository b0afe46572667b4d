/*
 * Binds one superuser log row: the app name and info text, plus an included track binding whose
 * bullet, selection and top/bottom visibility come from the item. setVariable registers the item
 * as an observable in slot 0 and marks it dirty, and onFieldChange routes the item's property
 * changes to onChangeItem, which sets finer bits. executeBindings takes and clears the bits,
 * pushes the derived values into the track through its setters, then applies the track's bindings
 * at once with executeBindingsOn. invalidateAll and setLifecycleOwner are passed on to the track,
 * so the two bindings stay in step.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.core.model.su.SuLog;
import com.topjohnwu.magisk.core.model.su.SuPolicy;
import com.topjohnwu.magisk.ui.log.LogViewModel;
import com.topjohnwu.magisk.ui.log.SuLogRvItem;

import io.github.huskydg.magisk.R;

public final class ItemLogAccessMd2BindingImpl extends ItemLogAccessMd2Binding {

    /**
     * There are four bound views, and slot 3 is filled by inflating item_log_track_md2 inside view
     * 0, as the static block registers.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Bits are 1 item replaced, 2 track container changed, 4 slot 2 changed, 8 BR.bottom, 16
     * BR.top and 32 full rebind. executeBindings sets 64 or 128 on its local copy to record which
     * bullet branch it took.
     */
    public long mDirtyFlags;

    static {
        ItemLogAccessMd2BindingImpl.sIncludes.setIncludes(0, new int[]{3}, new int[]{R.layout.item_log_track_md2}, new String[]{"item_log_track_md2"});
    }

    public ItemLogAccessMd2BindingImpl(View root) {
        this(root, mapBindings(root, 4, sIncludes, null));
    }

    private ItemLogAccessMd2BindingImpl(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[1], (TextView) bindings[2], (ItemLogTrackMd2BindingImpl) bindings[3]);
        ((View) bindings[0]).setTag(null);
        logAppName.setTag(null);
        logInfo.setTag(null);
        // Marks the track binding as contained in this one.
        setContainedBinding(logTrackContainer);
        setRootTag(root);
        // Sets bit 32 and invalidates the track, so the first pass writes every field.
        invalidateAll();
    }

    public ItemLogAccessMd2BindingImpl(Object bindingComponent, View view, TextView logAppName, TextView logInfo, ItemLogTrackMd2BindingImpl logTrackContainer) {
        super(bindingComponent, view, logAppName, logInfo, logTrackContainer);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SuLogRvItem item = this.mItem;
        boolean isSelected;
        boolean isTop;
        boolean isBottom;
        String info;
        String appName;
        int bullet;
        // 57 = 32|16|8|1, so the item is read only when it is replaced, when its top or bottom
        // flag changes, or on a full rebind. A change of bit 2 or 4 alone writes no field here and
        // only reaches the executeBindingsOn call at the end.
        if((dirtyFlags & 57L) != 0L) {
            // 33 = 32|1. Text, bullet and selection are recomputed only when the item is replaced
            // or on a full rebind, not on a top or bottom change. For example, an allowed log
            // gives the check bullet and isSelected false.
            if((dirtyFlags & 33L) != 0L) {
                SuLog log;
                if(item != null) {
                    info = item.info;
                    log = item.log;
                }
                else {
                    log = null;
                    info = null;
                }
                int action;
                if(log != null) {
                    action = log.action;
                    appName = log.appName;
                }
                else {
                    appName = null;
                    action = 0;
                }
                // Only SuPolicy.ALLOW gives the check bullet and an unselected track. Any other
                // action, or a missing log (action 0), gives the close bullet and a selected track.
                boolean granted = action == SuPolicy.ALLOW;
                isSelected = !granted;
                dirtyFlags |= (granted ? 0x80L : 64L);
                if(granted) {
                    bullet = R.drawable.ic_check_md2;
                }
                else {
                    bullet = R.drawable.ic_close_md2;
                }
            }
            else {
                // These defaults are never written, because the 33 check below fails in this
                // branch.
                bullet = 0;
                isSelected = false;
                info = null;
                appName = null;
            }
            // 49 = 32|16|1, so isTop is recomputed when the item is replaced, when its BR.top
            // changes, or on a full rebind. A null item yields false.
            isTop = (dirtyFlags & 49L) != 0L && item != null ? item.isTop : false;
            // 41 = 32|8|1, the same rule for isBottom with the item's BR.bottom.
            if((dirtyFlags & 41L) != 0L && item != null) {
                isBottom = item.isBottom;
            }
            else {
                isBottom = false;
            }
        }
        else {
            info = null;
            isSelected = false;
            isTop = false;
            appName = null;
            bullet = 0;
            isBottom = false;
        }
        // Each track setter sets its own dirty bit and requests a rebind; executeBindingsOn below
        // then applies them in this same pass.
        if((dirtyFlags & 33L) != 0L) {
            TextViewBindingAdapter.setText(this.logAppName, appName);
            TextViewBindingAdapter.setText(this.logInfo, info);
            this.logTrackContainer.setBullet(bullet);
            this.logTrackContainer.setIsSelected(isSelected);
        }
        if((dirtyFlags & 41L) != 0L) {
            this.logTrackContainer.setIsBottom(isBottom);
        }
        if((dirtyFlags & 49L) != 0L) {
            this.logTrackContainer.setIsTop(isTop);
        }
        // Runs the track's pending bindings now, so the timeline updates together with this row's
        // text.
        executeBindingsOn(this.logTrackContainer);
    }

    /**
     * Only BR._all, BR.bottom and BR.top set bits. Any other field change is ignored and
     * returns false.
     */
    public final boolean onChangeItem(int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        if(fieldId == BR.bottom) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        if(fieldId == BR.top) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 is the included track. A BR._all change on it sets bit 2, which starts a pass but
     * writes no field of this row.
     */
    public final boolean onChangeLogTrackContainer(int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeItem(fieldId);
            }
            case 1: {
                return this.onChangeLogTrackContainer(fieldId);
            }
            case 2: {
                // Like bit 2, bit 4 writes nothing itself; it only makes the binding pending.
                if(fieldId == BR._all) {
                    synchronized(this) {
                        this.mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // A replaced item sets bit 1, which passes both the 57 and 33 checks, so every field is
        // recomputed.
        if(BR.item == variableId) {
            SuLogRvItem item = (SuLogRvItem)variable;
            // Registers the item as observable slot 0 so its property changes reach
            // onChangeItem.
            this.updateRegistration(0, item);
            this.mItem = item;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(BR.item);
            this.requestRebind();
        }
        else if(BR.viewModel == variableId) {
            LogViewModel viewModel = (LogViewModel)variable;
        }
        else {
            return false;
        }
        return true;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The row counts as pending if either its own bits or the track's are unapplied.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if(this.logTrackContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since bit 32 already covers every field.
            this.mDirtyFlags = 0x20L;
        }
        this.logTrackContainer.invalidateAll();
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The track gets the same lifecycle owner as this row.
        this.logTrackContainer.setLifecycleOwner(owner);
    }
}
