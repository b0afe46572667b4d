/*
 * Holds the log screen's views for a concrete binding: the filter card, the filter toggle button
 * and two included filter bindings, plus the LogViewModel they are bound to.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.topjohnwu.magisk.ui.log.LogViewModel;

public abstract class FragmentLogMd2Binding extends ViewDataBinding {
    public final CircularRevealCardView logFilter;
    public final IncludeLogMagiskBinding logFilterMagisk;
    public final IncludeLogSuperuserBinding logFilterSuperuser;
    public final FloatingActionButton logFilterToggle;
    public LogViewModel mViewModel;
    public FragmentLogMd2Binding(Object _bindingComponent, View _root
        , CircularRevealCardView logFilter, IncludeLogMagiskBinding logFilterMagisk, IncludeLogSuperuserBinding logFilterSuperuser, FloatingActionButton logFilterToggle
        ) {
        // Three local field ids are reserved, one each for the two included bindings and the view
        // model the concrete binding observes.
        super(_bindingComponent, _root, 3);
        this.logFilter = logFilter;
        this.logFilterMagisk = logFilterMagisk;
        this.logFilterSuperuser = logFilterSuperuser;
        this.logFilterToggle = logFilterToggle;
    }
}
