/*
 * Base binding for a screen with a scrolling list, a close button and a snackbar container; it
 * keeps the view references and the view model that its subclass binds.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.topjohnwu.magisk.ui.module.ActionViewModel;

public abstract class FragmentActionMd2Binding extends ViewDataBinding {
   public ActionViewModel mViewModel;
   public final ExtendedFloatingActionButton closeBtn;
   public final RecyclerView flashContent;
   public final CoordinatorLayout snackbarContainer;

   public FragmentActionMd2Binding(View view, CoordinatorLayout snackbarContainer, RecyclerView flashContent,
         ExtendedFloatingActionButton closeBtn, Object bindingComponent) {
      // Two observable slots, used by the subclass for the view model and its items list.
      super(bindingComponent, view, 2);
      this.closeBtn = closeBtn;
      this.flashContent = flashContent;
      this.snackbarContainer = snackbarContainer;
   }
}
