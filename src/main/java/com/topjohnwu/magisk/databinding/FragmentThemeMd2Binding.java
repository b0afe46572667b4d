/*
 * Declares the included dark-theme card binding, its container and the view model field for the
 * theme screen, and leaves binding work to a subclass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.theme.ThemeViewModel;

public abstract class FragmentThemeMd2Binding extends ViewDataBinding {

    public final ItemTappableHeadlineBinding themeCardDark;

    public final LinearLayout themeContainer;

    public ThemeViewModel mViewModel;

    public FragmentThemeMd2Binding(Object _bindingComponent, View _root
        , ItemTappableHeadlineBinding themeCardDark
        , LinearLayout themeContainer
        ) {
        // Sets up two observed slots; the subclass sends slot 0 to the card handler and uses slot
        // 1 for the view model.
        super(_bindingComponent, _root, 2);
        this.themeCardDark = themeCardDark;
        this.themeContainer = themeContainer;
    }

}
