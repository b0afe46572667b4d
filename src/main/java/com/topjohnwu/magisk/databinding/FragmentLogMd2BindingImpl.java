/*
 * Binds the log screen to a LogViewModel and hides the filter toggle while the model is loading.
 * It maps a five-slot view tree and registers the two included filter bindings. setVariable and
 * onFieldChange record what changed as bits in mDirtyFlags. executeBindings takes and clears those
 * bits, pushes the model into the included bindings when it changed, updates the toggle's
 * visibility, and then runs both included bindings.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.log.LogViewModel;

import io.github.huskydg.magisk.R;

public final class FragmentLogMd2BindingImpl extends FragmentLogMd2Binding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are five slots: the root at index 0 hosts the magisk filter layout in slot 3, and
        // the filter card at index 2 hosts the superuser filter in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new int[] {3},
            new int[] {R.layout.include_log_magisk},
            new String[] {"include_log_magisk"});
        sIncludes.setIncludes(2, 
            new int[] {4},
            new int[] {R.layout.include_log_superuser},
            new String[] {"include_log_superuser"});
    }

    public FragmentLogMd2BindingImpl(View root) {
        // No views are looked up by id, so the id map is null.
        this(root, mapBindings(root, 5, sIncludes, null));
    }

    private FragmentLogMd2BindingImpl(View root, Object[] bindings) {
        // Slot 2 is the filter card and slot 1 the toggle button. The base constructor stores both
        // before their tags are cleared and the included bindings are registered.
        this(null, root, (CircularRevealCardView) bindings[2], (IncludeLogMagiskBinding) bindings[3],
                (IncludeLogSuperuserBinding) bindings[4], (FloatingActionButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        logFilter.setTag(null);
        logFilterToggle.setTag(null);
        setContainedBinding(logFilterMagisk);
        setContainedBinding(logFilterSuperuser);
        setRootTag(root);
        // This first full rebind is what first hands the model to the included bindings and sets
        // the toggle's visibility.
        invalidateAll();
    }

    public FragmentLogMd2BindingImpl(Object bindingComponent, View root, CircularRevealCardView logFilter,
            IncludeLogMagiskBinding logFilterMagisk, IncludeLogSuperuserBinding logFilterSuperuser,
            FloatingActionButton logFilterToggle) {
        super(bindingComponent, root, logFilter, logFilterMagisk, logFilterSuperuser, logFilterToggle);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies inside both masks used by executeBindings, so everything is
                // recomputed, and the included bindings are invalidated too.
                mDirtyFlags = 0x10L;
        }
        logFilterMagisk.invalidateAll();
        logFilterSuperuser.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (logFilterMagisk.hasPendingBindings()) {
            return true;
        }
        if (logFilterSuperuser.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            LogViewModel viewModel = (LogViewModel) variable;
            // Local field id 2 observes the model, so its property changes reach onFieldChange
            // case 2.
            updateRegistration(2, viewModel);
            this.mViewModel = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // Both included bindings get the same owner as this binding.
        super.setLifecycleOwner(owner);
        logFilterMagisk.setLifecycleOwner(owner);
        logFilterSuperuser.setLifecycleOwner(owner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Id 0 is the superuser filter, id 1 the magisk filter and id 2 the view model; any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLogFilterSuperuser(fieldId);
            case 1 :
                return onChangeLogFilterMagisk(fieldId);
            case 2 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    public final boolean onChangeLogFilterMagisk(int fieldId) {
        // Only a whole-object change of an included binding sets its bit; any specific field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLogFilterSuperuser(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A loading notification sets only 0x8. That re-reads loading without re-pushing the model,
     * because 0x8 & 0x14 is zero.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under one lock keeps any change made during binding for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LogViewModel viewModel = mViewModel;
        boolean loading = false;

        // The 0x1c mask covers the model, loading and the full rebind, and a null model leaves
        // loading false, so the toggle stays shown.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                loading = viewModel.loading;
            }
        }
        // The included bindings are re-pointed only when the model was replaced (0x4) or on a full
        // rebind (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
            this.logFilterMagisk.setViewModel(viewModel);
            this.logFilterSuperuser.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // For example, with loading true and only bit 0x8 set, 0x8 & 0x1c is non-zero, so the
            // toggle is hidden.
            DataBindingAdaptersKt.setGone(this.logFilterToggle, loading);
        }
        // The included bindings run last, so they use the model set above in this same pass.
        executeBindingsOn(logFilterMagisk);
        executeBindingsOn(logFilterSuperuser);
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): logFilterSuperuser
        flag 1 (0x2L): logFilterMagisk
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.loading
        flag 4 (0x10L): all
    flag mapping end*/
}
