/*
 * Base binding for the home screen: it keeps two included bindings, a button that hides the
 * notice, and the view model its subclass binds.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.topjohnwu.magisk.ui.home.HomeViewModel;

public abstract class FragmentHomeMd2Binding extends ViewDataBinding {
   public HomeViewModel mViewModel;
   public final IncludeHomeMagiskBinding homeMagiskWrapper;
   public final IncludeHomeManagerBinding homeManagerWrapper;
   public final Button homeNoticeHide;

   public FragmentHomeMd2Binding(Object bindingComponent, View view, IncludeHomeMagiskBinding homeMagiskWrapper,
         IncludeHomeManagerBinding homeManagerWrapper, Button homeNoticeHide) {
      // Three observable slots for the subclass to register in.
      super(bindingComponent, view, 3);
      this.homeMagiskWrapper = homeMagiskWrapper;
      this.homeManagerWrapper = homeManagerWrapper;
      this.homeNoticeHide = homeNoticeHide;
   }
}
