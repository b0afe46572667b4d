/*
 * Binds a theme preview card. It shows the theme's name and shows the selected-theme icon only
 * when the theme's ordinal equals the one stored in Config. A tap on an unselected theme stores
 * its ordinal and publishes a RecreateEvent through the view model. Setting the theme or the view
 * model sets dirty bits and requests a rebind. executeBindings clears those bits under the lock
 * and refreshes the name and marker when the theme was replaced or on a full rebind.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.core.Config;
import com.topjohnwu.magisk.events.RecreateEvent;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.theme.Theme;
import com.topjohnwu.magisk.ui.theme.ThemeViewModel;

import io.github.huskydg.magisk.R;


public final class ItemThemeBindingImpl extends ItemThemeBinding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaterialCardView mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final ImageView mboundView2;
    @Nullable
    public final OnClickListener mCallback14;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four layout views are matched by id so mapBindings places them at indices 3 to 6;
        // no fields keep them.
        ItemThemeBindingImpl.sViewsWithIds.put(R.id.theme_appbar, 3);
        ItemThemeBindingImpl.sViewsWithIds.put(R.id.theme_card_bottom, 4);
        ItemThemeBindingImpl.sViewsWithIds.put(R.id.theme_primary, 5);
        ItemThemeBindingImpl.sViewsWithIds.put(R.id.theme_navigation, 6);
    }

    public ItemThemeBindingImpl(@Nullable View root) {
        super(null, root, 1);
        this.mDirtyFlags = -1;
        // The 7 covers indices 0 to 6: card, name and selection icon at 0 to 2, plus the id-mapped
        // views.
        Object[] bindings = ViewDataBinding.mapBindings(root, 7, null, ItemThemeBindingImpl.sViewsWithIds);
        (this.mboundView0 = (MaterialCardView) bindings[0]).setTag(null);
        (this.mboundView1 = (TextView) bindings[1]).setTag(null);
        (this.mboundView2 = (ImageView) bindings[2]).setTag(null);
        this.setRootTag(root);
        this.mCallback14 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void _internalCallbackOnClick(@Nullable View callbackArg0, int sourceId) {
        ThemeViewModel viewModel = this.mViewModel;
        Theme theme = this.mTheme;
        // Without a view model a tap does nothing, and Config is left unchanged.
        if(viewModel == null) {
            return;
        }
        Config config = Config.INSTANCE;
        // Tapping the theme that is already selected does nothing, so no RecreateEvent is
        // published for it.
        if(config.getThemeOrdinal() == theme.ordinal()) {
            return;
        }

        // The ordinal is saved before the event is published, so whatever handles RecreateEvent
        // already finds the new value in Config.
        config.setThemeOrdinal(theme.ordinal());
        viewModel.publish(new RecreateEvent());
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean isSelected = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Theme theme = this.mTheme;
        String themeName = null;
        // 6 is 4|2: the theme was replaced or a full rebind was requested. Bit 1 (view model) is
        // not included, because no view depends on the view model.
        long dirtyFlags2 = dirtyFlags & 6;
        if(dirtyFlags2 != 0) {
            if(theme != null) {
                themeName = theme.themeName;
                // Selection is decided by comparing ordinals, e.g. a stored ordinal of 2 marks
                // only the theme whose ordinal() is 2. Config is read only during a bind, so the
                // marker follows a Config change only after the card is rebound.
                if(Config.INSTANCE.getThemeOrdinal() == theme.ordinal()) {
                    isSelected = true;
                }
            }
        }

        if((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback14);
        }
        if(dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, themeName);
            // The icon is hidden unless this theme is selected; with a null theme the name is null
            // and the icon is hidden.
            DataBindingAdaptersKt.setGone(this.mboundView2, !isSelected);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, @Nullable Object arg1) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeViewModel(((ThemeViewModel)arg1), fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ThemeViewModel viewModel, int fieldId) {
        // Only BR._all from the view model sets a dirty bit; any other property id returns false.
        if(fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks tested by executeBindings, so a full rebind also reattaches
            // the click listener.
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    public void setViewModel(@Nullable ThemeViewModel viewModel) {
        // Registering the view model as field 0 replaces any earlier registration, so only the
        // current view model's changes reach onFieldChange.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.viewModel);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if(BR.theme == variableId) {
            this.mTheme = ((Theme)value);
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            this.notifyPropertyChanged(BR.theme);
            this.requestRebind();
        }
        else if(BR.viewModel == variableId) {
            this.setViewModel(((ThemeViewModel)value));
        }
        else {
            return false;
        }
        return true;
    }
}
