/*
 * Base binding for the flash screen: it keeps the output list, restart button, snackbar container
 * and the view model its subclass binds.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.topjohnwu.magisk.ui.flash.FlashViewModel;

public abstract class FragmentFlashMd2Binding extends ViewDataBinding {
   public FlashViewModel mViewModel;
   public final RecyclerView flashContent;
   public final ExtendedFloatingActionButton restartBtn;
   public final CoordinatorLayout snackbarContainer;

   public FragmentFlashMd2Binding(View view, CoordinatorLayout snackbarContainer, RecyclerView flashContent,
         ExtendedFloatingActionButton restartBtn, Object bindingComponent) {
      // Three observable slots, used by the subclass for the flashing LiveData, the view model and
      // its items list.
      super(bindingComponent, view, 3);
      this.flashContent = flashContent;
      this.restartBtn = restartBtn;
      this.snackbarContainer = snackbarContainer;
   }
}
