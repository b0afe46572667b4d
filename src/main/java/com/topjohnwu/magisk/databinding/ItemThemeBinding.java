/*
 * Abstract binding for a theme preview card, holding the bindable Theme and ThemeViewModel read by
 * the subclass; the subclass chooses the observed-field count passed to the superclass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.theme.Theme;
import com.topjohnwu.magisk.ui.theme.ThemeViewModel;

public abstract class ItemThemeBinding extends ViewDataBinding {
  @Bindable
  public Theme mTheme;

  @Bindable
  public ThemeViewModel mViewModel;

  public ItemThemeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
