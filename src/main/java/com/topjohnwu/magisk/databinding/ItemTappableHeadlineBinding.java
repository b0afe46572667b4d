/*
 * Abstract binding for a tappable headline card. It holds the icon view and two bindable values, a
 * ThemeMode item and a ThemeViewModel listener, which the subclass's setters fill and its bindings
 * read. Passing 0 to the superclass registers no observed fields.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.theme.ThemeViewModel;
import com.topjohnwu.magisk.view.TappableHeadlineItem;

public abstract class ItemTappableHeadlineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tappableIcon;

  @Bindable
  public TappableHeadlineItem.ThemeMode mItem;

  @Bindable
  public ThemeViewModel mListener;

  public ItemTappableHeadlineBinding(Object _bindingComponent, View _root,
      ImageView tappableIcon) {
    super(_bindingComponent, _root, 0);
    this.tappableIcon = tappableIcon;
  }

  public abstract void setItem(@Nullable TappableHeadlineItem.ThemeMode item);

  public abstract void setListener(@Nullable ThemeViewModel listener);
}
