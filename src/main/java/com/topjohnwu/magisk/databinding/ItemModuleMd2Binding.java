/*
 * Holds the views of a module card and two bindable values, a LocalModuleRvItem and a
 * ModuleViewModel, for a subclass to read when it binds them. The constructor stores the views it
 * is given and does not look anything up in the layout, so the caller must pass views in the right
 * order. No setters are declared here, so subclasses assign mItem and mViewModel.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.topjohnwu.magisk.ui.module.LocalModuleRvItem;
import com.topjohnwu.magisk.ui.module.ModuleViewModel;

public abstract class ItemModuleMd2Binding extends ViewDataBinding {
  @NonNull
  public final Barrier bottomBarBarrier;

  @NonNull
  public final MaterialCardView module;

  @NonNull
  public final Button moduleConfig;

  @NonNull
  public final TextView moduleDescription;

  @NonNull
  public final SwitchMaterial moduleIndicator;

  @NonNull
  public final TextView moduleNoticeText;

  @NonNull
  public final Button moduleRemove;

  @NonNull
  public final ImageView moduleStateIcon;

  @NonNull
  public final TextView moduleTitle;

  @NonNull
  public final Button moduleUpdate;

  @NonNull
  public final TextView moduleVersionAuthor;

  @Bindable
  public LocalModuleRvItem mItem;

  @Bindable
  public ModuleViewModel mViewModel;

  public ItemModuleMd2Binding(Object _bindingComponent, View _root,
      Barrier bottomBarBarrier, MaterialCardView module, Button moduleConfig,
      TextView moduleDescription, SwitchMaterial moduleIndicator, TextView moduleNoticeText,
      Button moduleRemove, ImageView moduleStateIcon, TextView moduleTitle, Button moduleUpdate,
      TextView moduleVersionAuthor) {
    // The 2 is the number of observable local fields this binding can register, so a subclass has
    // slots 0 and 1 for later updateRegistration calls.
    super(_bindingComponent, _root, 2);
    this.bottomBarBarrier = bottomBarBarrier;
    this.module = module;
    this.moduleConfig = moduleConfig;
    this.moduleDescription = moduleDescription;
    this.moduleIndicator = moduleIndicator;
    this.moduleNoticeText = moduleNoticeText;
    this.moduleRemove = moduleRemove;
    this.moduleStateIcon = moduleStateIcon;
    this.moduleTitle = moduleTitle;
    this.moduleUpdate = moduleUpdate;
    this.moduleVersionAuthor = moduleVersionAuthor;
  }
}
