/*
 * Serves two row layouts and picks one when it is built. In layout 0, a single button asks the
 * module view model for storage permission when clicked, then starts a module install. In layout
 * 1, a title and a description are filled from a settings item. Every override branches on
 * classId, and layout 0 hands its work to a private Case0 helper. Both layouts use dirty bits 1
 * (bound object replaced) and 4 (full rebind), and layout 1 adds bit 2 for a description change.
 * setVariable registers the bound object in observable slot 0, which lets onFieldChange set those
 * bits.
 */
package com.topjohnwu.magisk.databinding;

import android.Manifest;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.module.InstallModule;
import com.topjohnwu.magisk.ui.module.ModuleViewModel;
import com.topjohnwu.magisk.ui.settings.BaseSettingsItem;
import com.topjohnwu.magisk.utils.TextHolder;

import kotlin.Unit;

/**
 * One class serves two layouts, chosen by classId. For classId 1, mboundView0 and mCallback13 hold
 * the title and description TextViews, and mViewModel holds a BaseSettingsItem.Blank. Otherwise
 * they hold a Button and its OnClickListener, and mViewModel holds a ModuleViewModel. Every cast
 * below depends on this pairing.
 */
public final class ItemModuleDownloadBindingImpl extends ItemModuleDownloadBinding implements OnClickListener.Listener {

    public ObservableHost mViewModel;
    public final TextView mboundView0;
    public final Object mCallback13;
    /**
     * Set once in the constructor and only ever 0 or 1, so each switch below takes the same branch
     * for the object's whole life.
     */
    public final int classId;
    /**
     * Layout 0 only acts on bit 4; its bit 1 makes the binding pending but updates no view.
     */
    public long mDirtyFlags;

    public ItemModuleDownloadBindingImpl(View view, int classId) {
        // The 1 sizes observable slot 0, the only slot either layout registers.
        super(null, view, 1);
        // Only 1 picks the title/description layout; any other id is the button layout everywhere.
        this.classId = classId == 1 ? 1 : 0;
        switch(classId) {
            case 1: {
                // There are three bound views: the LinearLayout root, the title and the
                // description.
                Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, null);
                this.mDirtyFlags = -1L;
                ((LinearLayout)bindings[0]).setTag(null);
                TextView title = (TextView)bindings[1];
                this.mboundView0 = title;
                title.setTag(null);
                TextView description = (TextView)bindings[2];
                this.mCallback13 = description;
                description.setTag(null);
                this.setRootTag(view);
                // This replaces the -1 set above with 4, so the first pass fills both the title
                // and the description.
                this.invalidateAll();
                return;
            }
            default: {
                Object[] bindings = ViewDataBinding.mapBindings(view, 1, null, null);
                this.mboundView0 = (Button)bindings[0];
                this.mDirtyFlags = -1L;
                this.mboundView0.setTag(null);
                this.setRootTag(view);
                // The id 1 is passed back to _internalCallbackOnClick, which does not read it.
                this.mCallback13 = new OnClickListener(this, 1);
                this.invalidateAll();
                return;
            }
        }
    }

    @Override
    public void _internalCallbackOnClick(View view, int id) {
        ModuleViewModel viewModel = (ModuleViewModel)this.mViewModel;
        // A click that arrives before a view model is set does nothing.
        if(viewModel != null) {
            // Once the write-storage permission is granted, the view model picks a zip to install.
            viewModel.withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, granted -> {
                // If permission is refused nothing happens. The lambda returns Unit.INSTANCE
                // because the callback is a Kotlin function type.
                if (granted) viewModel.installPressed();
                return Unit.INSTANCE;
            });
        }
    }

    private void executeBindingsCase0() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The listener is attached only on a full rebind. The view model is read at click time, so
        // replacing it needs no view update.
        if((dirtyFlags & 4L) != 0L) {
            ((Button)this.mboundView0).setOnClickListener(((OnClickListener)this.mCallback13));
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        switch(this.classId) {
            case 0: {
                this.executeBindingsCase0();
                return;
            }
            default: {
                long dirtyFlags;
                synchronized(this) {
                    dirtyFlags = this.mDirtyFlags;
                    this.mDirtyFlags = 0L;
                }
                // Dirty bits here are 1 item replaced, 2 item BR.description changed and 4 full
                // rebind. Since 7 = 4|2|1 and 5 = 4|1, a BR.description change refreshes only the
                // description.
                BaseSettingsItem.Blank blank = (BaseSettingsItem.Blank)this.mViewModel;
                boolean titleGone = false;
                boolean descriptionGone = false;
                TextHolder.Resource title = null;
                TextHolder description = null;
                if((dirtyFlags & 7L) != 0L) {
                    if((dirtyFlags & 5L) != 0L) {
                        if(blank != null) {
                            title = blank.getTitle();
                        }
                        // titleGone is true only when a title exists and its isEmpty reports true;
                        // a null title counts as not empty.
                        titleGone = title != null ? title.isEmpty() : false;
                    }
                    // The description is read again for all three bits, so a BR.description change
                    // alone still refreshes its text.
                    if(blank != null) {
                        description = blank.getDescription();
                    }
                    if(description != null) {
                        // A blank with no description leaves description null and descriptionGone
                        // false.
                        descriptionGone = description.isEmpty();
                    }
                }
                if((dirtyFlags & 5L) != 0L) {
                    // Both calls use the same title read above, so the title's visibility and text
                    // stay consistent.
                    DataBindingAdaptersKt.setGone(this.mboundView0, titleGone);
                    DataBindingAdaptersKt.setText(this.mboundView0, title);
                }
                if((dirtyFlags & 7L) != 0L) {
                    DataBindingAdaptersKt.setGone(((TextView)this.mCallback13), descriptionGone);
                    DataBindingAdaptersKt.setText(((TextView)this.mCallback13), description);
                }
                return;
            }
        }
    }

    private boolean hasPendingBindingsCase0() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        // In both layouts, any remaining dirty bit means a pass is pending.
        switch(this.classId) {
            case 0: {
                return this.hasPendingBindingsCase0();
            }
            default: {
                synchronized(this) {
                    return this.mDirtyFlags != 0L;
                }
            }
        }
    }

    private void invalidateAllCase0() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        // Both layouts assign bit 4 and drop earlier bits, because 4 covers every view in either
        // layout.
        switch(this.classId) {
            case 0: {
                this.invalidateAllCase0();
                return;
            }
            default: {
                synchronized(this) {
                    this.mDirtyFlags = 4L;
                }
                this.requestRebind();
                return;
            }
        }
    }

    private boolean onFieldChangeCase0(int localFieldId, int fieldId, Object object) {
        // Only slot 0, the registered view model, is handled, and only its BR._all sets bit 1.
        if(localFieldId == 0) {
            ModuleViewModel viewModel = (ModuleViewModel)object;
            if(fieldId == BR._all) {
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch(this.classId) {
            case 0: {
                return this.onFieldChangeCase0(localFieldId, fieldId, object);
            }
            default: {
                if(localFieldId == 0) {
                    BaseSettingsItem.Blank blank = (BaseSettingsItem.Blank)object;
                    // BR.description sets bit 2, which drives only the description. Other fields
                    // are ignored.
                    switch(fieldId) {
                        case BR._all: {
                            synchronized(this) {
                                this.mDirtyFlags |= 1L;
                            }
                            return true;
                        }
                        case BR.description: {
                            synchronized(this) {
                                this.mDirtyFlags |= 2L;
                            }
                            return true;
                        }
                        default: {
                            return false;
                        }
                    }
                }
                return false;
            }
        }
    }

    private boolean setVariableCase0(int variableId, Object variable) {
        if(BR.item == variableId) {
            InstallModule installModule = (InstallModule)variable;
        }
        else {
            if(BR.viewModel != variableId) {
                return false;
            }
            ModuleViewModel viewModel = (ModuleViewModel)variable;
            // Drops the observer on any earlier slot-0 object and observes the new view model, so
            // its BR._all changes reach onFieldChangeCase0.
            this.updateRegistration(0, viewModel);
            this.mViewModel = viewModel;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(BR.viewModel);
            this.requestRebind();
        }
        return true;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        switch(this.classId) {
            case 0: {
                return this.setVariableCase0(variableId, variable);
            }
            default: {
                // This layout accepts only BR.item; anything else, including BR.viewModel, returns
                // false.
                if(BR.item == variableId) {
                    BaseSettingsItem.Blank blank = (BaseSettingsItem.Blank)variable;
                    // Observing the blank in slot 0 lets its BR.description changes set bit 2
                    // through onFieldChange.
                    this.updateRegistration(0, blank);
                    this.mViewModel = blank;
                    synchronized(this) {
                        this.mDirtyFlags |= 1L;
                    }
                    this.notifyPropertyChanged(BR.item);
                    this.requestRebind();
                    return true;
                }
                return false;
            }
        }
    }
}
