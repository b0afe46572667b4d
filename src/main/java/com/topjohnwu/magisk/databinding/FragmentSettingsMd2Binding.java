/*
 * Declares the settings list, the snackbar container and the view model field for the settings
 * screen, and leaves change tracking and binding to a subclass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.ui.settings.SettingsViewModel;

public abstract class FragmentSettingsMd2Binding extends ViewDataBinding {

    public final CoordinatorLayout snackbarContainer;

    public final RecyclerView settingsList;

    public SettingsViewModel mViewModel;

    public FragmentSettingsMd2Binding(Object _bindingComponent, View _root
        , RecyclerView settingsList
        , CoordinatorLayout snackbarContainer
        ) {
        // Sets up one observed slot, which the subclass uses for the view model.
        super(_bindingComponent, _root, 1);
        this.settingsList = settingsList;
        this.snackbarContainer = snackbarContainer;
    }

}
