/*
 * Feeds an ActionViewModel's items list into the RecyclerView. The view model is observed in slot
 * 0 and its items list in slot 1. Each rebind that touches the list reads it again from the
 * current view model and moves the list listener onto it, so replacing the view model also moves
 * list tracking. A full rebind also turns on scrolling to the last item.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.module.ActionViewModel;

import io.github.huskydg.magisk.R;

/**
 * Dirty bits: 1 means the view model was replaced or signalled BR._all, 2 means the items list
 * changed, and 4 means a full rebind.
 */
public final class FragmentActionMd2BindingImpl extends FragmentActionMd2Binding {
   /**
    * Views bound by id rather than tag: close_btn goes to slot 2, snackbar_container to slot 3.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts at 0 here; the constructor's invalidateAll sets it to 4.
    */
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.close_btn, 2);
      sViewsWithIds.put(R.id.snackbar_container, 3);
   }

   public FragmentActionMd2BindingImpl(View view, CoordinatorLayout snackbarContainer, RecyclerView flashContent,
         ExtendedFloatingActionButton closeBtn, Object bindingComponent) {
      super(view, snackbarContainer, flashContent, closeBtn, bindingComponent);
   }

   public FragmentActionMd2BindingImpl(View view) {
      this(view, ViewDataBinding.mapBindings(view, 4, null, sViewsWithIds));
   }

   private FragmentActionMd2BindingImpl(View view, Object[] bindings) {
      // Slots map to constructor order: 3 is the snackbar container, 1 the list, 2 the close
      // button; no binding component is passed.
      this(view, (CoordinatorLayout)bindings[3], (RecyclerView)bindings[1], (ExtendedFloatingActionButton)bindings[2], null);
      ((CoordinatorLayout)bindings[0]).setTag(null);
      this.flashContent.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Only BR._all sets a bit; other view model properties return false and cause no rebind.
    */
   public final boolean onChangeViewModel(int fieldId) {
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }

      return false;
   }

   /**
    * Only BR._all counts, setting bit 2 so the adapter is rebound with the list.
    */
   private boolean onChangeViewModelItems(ObservableArrayList items, int fieldId) {
      boolean changed = true;
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      ActionViewModel viewModel = this.mViewModel;
      // Mask 7: setting the view model (1), a list change (2) and a full rebind (4) each rebind
      // the adapter.
      long itemsChanged = 7L & dirtyFlags;
      ObservableArrayList items;
      if(itemsChanged != 0L) {
         if(viewModel != null) {
            items = viewModel.items;
         } else {
            items = null;
         }
         // Replaces the listener on the previous list with one on this list; with a null view
         // model the slot holds null.
         this.updateRegistration(1, items, ViewDataBinding.CREATE_LIST_LISTENER);
      } else {
         items = null;
      }

      if((dirtyFlags & 4L) != 0L) {
         // Scroll-to-last is set once per full rebind, not on each list change.
         DataBindingAdaptersKt.setScrollToLast(this.flashContent, true);
      }

      if(itemsChanged != 0L) {
         // Passes null for extra bindings; items is null when no view model is set.
         DataBindingAdaptersKt.setAdapter(this.flashContent, items, null);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         boolean pending = false;
         if(this.mDirtyFlags != 0L) {
            pending = true;
         }

         return pending;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      boolean changed;
      switch(localFieldId) {
      case 0:
         changed = this.onChangeViewModel(fieldId);
         break;
      case 1:
         changed = this.onChangeViewModelItems((ObservableArrayList)object, fieldId);
         break;
      default:
         changed = false;
      }

      return changed;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled;
      if(BR.viewModel == variableId) {
         ActionViewModel viewModel = (ActionViewModel)variable;
         this.updateRegistration(0, viewModel);
         this.mViewModel = viewModel;
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(BR.viewModel);
         this.requestRebind();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
