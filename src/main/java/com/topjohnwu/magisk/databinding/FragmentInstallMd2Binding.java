/*
 * Holds the install screen's views and its InstallViewModel for a concrete binding to fill in: the
 * three radio buttons for the install method and the release-notes text view passed to the
 * constructor.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.install.InstallViewModel;

public abstract class FragmentInstallMd2Binding extends ViewDataBinding {
    public final RadioButton methodDirect;
    public final RadioButton methodDirectSystem;
    public final RadioButton methodInactiveSlot;
    public final TextView releaseNotes;
    public InstallViewModel mViewModel;
    public FragmentInstallMd2Binding(Object _bindingComponent, View _root
        , RadioButton methodDirect, RadioButton methodDirectSystem, RadioButton methodInactiveSlot, TextView releaseNotes
        ) {
        // The 2 is the number of local field ids the concrete binding may observe.
        super(_bindingComponent, _root, 2);
        this.methodDirect = methodDirect;
        this.methodDirectSystem = methodDirectSystem;
        this.methodInactiveSlot = methodInactiveSlot;
        this.releaseNotes = releaseNotes;
    }
}
