/*
 * Declares the views of a superuser log row (app name, info text and the included track binding)
 * and the SuLogRvItem shown in it, which ItemLogAccessMd2BindingImpl fills.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.log.SuLogRvItem;

public abstract class ItemLogAccessMd2Binding extends ViewDataBinding {
    public final TextView logAppName;
    public final TextView logInfo;
    public final ItemLogTrackMd2BindingImpl logTrackContainer;
    public SuLogRvItem mItem;

    public ItemLogAccessMd2Binding(Object bindingComponent, View view, TextView logAppName, TextView logInfo, ItemLogTrackMd2BindingImpl logTrackContainer) {
        // The 3 sizes the observable slots that the subclass's onFieldChange dispatches on as
        // localFieldId 0 to 2.
        super(bindingComponent, view, 3);
        this.logAppName = logAppName;
        this.logInfo = logInfo;
        this.logTrackContainer = logTrackContainer;
    }
}
