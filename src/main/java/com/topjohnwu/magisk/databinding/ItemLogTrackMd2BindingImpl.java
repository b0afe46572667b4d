/*
 * Draws the timeline beside a log row: a top segment, a bullet image and a bottom segment, driven
 * by four variables. Each setter stores its value, sets one dirty bit, notifies and requests a
 * rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * whose bits are set. A true isTop or isBottom hides that segment, isSelected marks the bullet
 * selected, and bullet gives the drawable resource id.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.BR;

public final class ItemLogTrackMd2BindingImpl extends ViewDataBinding {

    public Integer mBullet;
    public Boolean mIsBottom;
    public Boolean mIsSelected;
    public Boolean mIsTop;
    /**
     * Bits are 1 isTop, 2 isSelected, 4 bullet, 8 isBottom and 16 full rebind.
     */
    public long mDirtyFlags;
    public final ImageView trackBottom;
    public final ImageView trackBullet;
    public final ImageView trackTop;

    public ItemLogTrackMd2BindingImpl(View view) {
        super(null, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, null);
        this.trackBottom = (ImageView)bindings[3];
        this.trackBullet = (ImageView)bindings[2];
        this.trackTop = (ImageView)bindings[1];
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag(null);
        this.trackBottom.setTag(null);
        this.trackBullet.setTag(null);
        this.trackTop.setTag(null);
        this.setRootTag(view);
        // This replaces the -1 set above with 16, so the first pass updates all four views.
        this.invalidateAll();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean isTop = this.mIsTop;
        Boolean isSelected = this.mIsSelected;
        Integer bullet = this.mBullet;
        Boolean isBottom = this.mIsBottom;
        boolean hideBottom = false;
        // Each mask is the variable's own bit plus 16; for example 0x11 = 16|1 and 18 = 16|2. A
        // null Boolean counts as false, which leaves the segment visible and the bullet
        // unselected.
        boolean hideTop = (dirtyFlags & 0x11L) == 0L || isTop == null ? false : isTop.booleanValue();
        boolean selected = (dirtyFlags & 18L) == 0L || isSelected == null ? false : isSelected.booleanValue();
        // 20 = 16|4, and a null bullet gives resource id 0.
        int bulletRes = (dirtyFlags & 20L) == 0L || bullet == null ? 0 : bullet.intValue();
        // 24 = 16|8 is the isBottom bit plus a full rebind.
        if((dirtyFlags & 24L) != 0L && isBottom != null) {
            hideBottom = isBottom.booleanValue();
        }
        if((dirtyFlags & 24L) != 0L) {
            // INVISIBLE keeps the segment's space so the bullet does not shift.
            this.trackBottom.setVisibility(hideBottom ? View.INVISIBLE : View.VISIBLE);
        }
        if((dirtyFlags & 18L) != 0L) {
            this.trackBullet.setSelected(selected);
        }
        if((dirtyFlags & 20L) != 0L) {
            this.trackBullet.setImageResource(bulletRes);
        }
        if((dirtyFlags & 17L) != 0L) {
            // As with the bottom segment, a hidden top segment keeps its space.
            this.trackTop.setVisibility(hideTop ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // This binding registers no observables, so it handles no field changes.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since bit 16 already covers every view.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    public final void setBullet(Integer bullet) {
        this.mBullet = bullet;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.bullet);
        this.requestRebind();
    }

    public final void setIsBottom(Boolean isBottom) {
        this.mIsBottom = isBottom;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(BR.isBottom);
        this.requestRebind();
    }

    public final void setIsSelected(Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.isSelected);
        this.requestRebind();
    }

    public final void setIsTop(Boolean isTop) {
        this.mIsTop = isTop;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.isTop);
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type fails its cast with ClassCastException. A null passes and is
        // later read as false or 0.
        if(BR.isTop == variableId) {
            this.setIsTop(((Boolean)variable));
        }
        else if(BR.isSelected == variableId) {
            this.setIsSelected(((Boolean)variable));
        }
        else if(BR.bullet == variableId) {
            this.setBullet(((Integer)variable));
        }
        else if(BR.isBottom == variableId) {
            this.setIsBottom(((Boolean)variable));
        }
        else {
            return false;
        }
        return true;
    }
}
