/*
 * Binds a ThemeViewModel to a screen whose container includes a tappable headline layout. The view
 * model's themeHeadline goes to that included binding as its item, and the view model itself goes
 * as its listener. The outer binding keeps its own bits: 0x1 for a card change, 0x2 for the view
 * model and 0x4 for a full invalidation. It passes invalidation, pending checks, the lifecycle
 * owner and execution on to the included binding, so the two stay in step.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.theme.ThemeViewModel;
import com.topjohnwu.magisk.view.TappableHeadlineItem;

import io.github.huskydg.magisk.R;

public final class FragmentThemeMd2BindingImpl extends FragmentThemeMd2Binding {

    /**
     * Three binding slots. setIncludes records that slot 1, the container, includes
     * item_tappable_headline, and that its binding is stored at slot 2.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    public long mDirtyFlags;

    static {
        String[] layouts = {"item_tappable_headline"};
        sIncludes.setIncludes(1, new int[]{2}, new int[]{R.layout.item_tappable_headline}, layouts);
    }

    public FragmentThemeMd2BindingImpl(View root) {
        this(root, mapBindings(root, 3, sIncludes, null));
    }

    private FragmentThemeMd2BindingImpl(View root, Object[] bindings) {
        this(null, root, (ItemTappableHeadlineBinding) bindings[2], (LinearLayout) bindings[1]);
        root.setTag(null);
        this.themeContainer.setTag(null);
        // Ties the included card to this binding; executeBindings later runs it through
        // executeBindingsOn.
        setContainedBinding(this.themeCardDark);
        setRootTag(root);
        invalidateAll();
    }

    public FragmentThemeMd2BindingImpl(Object bindingComponent, View root, ItemTappableHeadlineBinding themeCardDark, LinearLayout themeContainer) {
        super(bindingComponent, root, themeCardDark, themeContainer);
    }

    /**
     * Handles slot 0. Only a whole-object change marks 0x1, and 0x1 is outside the 0x6 mask, so it
     * only causes the card to be executed again.
     */
    public final boolean onChangeThemeCardDark(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                        changed = true;
                }
            }
            return changed;
        }
        return onChangeThemeCardDark(fieldId);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included layout uses the same lifecycle as this one.
        this.themeCardDark.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet;
        if (BR.viewModel == variableId) {
            ThemeViewModel viewModel = (ThemeViewModel) variable;
            variableSet = true;
            // The view model uses slot 1 here and marks 0x2, and 0x2 falls inside the 0x6 mask
            // that drives setItem and setListener.
            updateRegistration(1, viewModel);
            this.mViewModel = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.viewModel);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts too, even when this binding has no bits set.
        if (this.themeCardDark.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the card as well, so the requested rebind covers both bindings.
        this.themeCardDark.invalidateAll();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ThemeViewModel viewModel = mViewModel;
        long viewModelDirty = dirtyFlags & 0x6L;
        // read viewModel.themeHeadline
        TappableHeadlineItem.ThemeMode viewModelThemeHeadline = viewModelDirty != 0L && viewModel != null ? viewModel.themeHeadline : null;

        if (viewModelDirty != 0L) {
            this.themeCardDark.setItem(viewModelThemeHeadline);
            // The view model itself is the listener, so a null view model passes null for both the
            // item and the listener.
            this.themeCardDark.setListener(viewModel);
        }
        // Runs every time, so the card applies its own pending changes even when only 0x1 was
        // dirty here.
        executeBindingsOn(this.themeCardDark);
    }
}
