/*
 * Binds a DenyListViewModel to a screen with an app list and a loading view. The view model is
 * observed in slot 0. A BR.loading change reruns only the visibility updates. Replacing the view
 * model or a full rebind also rebuilds the list adapter with the view model's items and extra
 * bindings.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.deny.DenyListViewModel;

/**
 * Dirty bits: 1 means the view model was replaced or signalled BR._all, 2 means BR.loading changed,
 * and 4 means a full rebind. Bit 2 feeds only the loading visibility.
 */
public final class FragmentDenyMd2BindingImpl extends FragmentDenyMd2Binding {
   public long mDirtyFlags;
   /**
    * The LinearLayout at slot 2, shown only while loading.
    */
   public final LinearLayout mboundView2;

   public FragmentDenyMd2BindingImpl(View view) {
      this(view, ViewDataBinding.mapBindings(view, 3, null, null));
   }

   private FragmentDenyMd2BindingImpl(View view, Object[] bindings) {
      // One observable slot for the view model; slot 1 is passed up as the app list.
      super(null, view, 1, (RecyclerView)bindings[1]);
      // Starts with every bit set; invalidateAll below replaces it with 4.
      this.mDirtyFlags = -1L;
      this.appList.setTag(null);
      ((FrameLayout)bindings[0]).setTag(null);
      this.mboundView2 = (LinearLayout)bindings[2];
      this.mboundView2.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Returns false for fields other than BR._all and BR.loading, so they cause no rebind.
    */
   private boolean onChangeViewModel(DenyListViewModel viewModel, int fieldId) {
      boolean changed = true;
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
      } else if(fieldId == BR.loading) {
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
      DenyListViewModel viewModel = this.mViewModel;
      // Mask 7 means any bit rereads loading. With only bit 2 set, 2 & 5 is 0, so items and
      // extraBindings stay null and the adapter is left alone.
      long loadingChanged = 7L & dirtyFlags;
      FilterableDiffObservableList items = null;
      boolean loading;
      SparseArray extraBindings;
      if(loadingChanged != 0L) {
         if(viewModel != null) {
            loading = viewModel.loading;
         } else {
            // With no view model, loading reads as false: the list shows and the loading view is
            // gone.
            loading = false;
         }

         if((dirtyFlags & 5L) != 0L && viewModel != null) {
            extraBindings = viewModel.extraBindings;
            items = viewModel.items;
         } else {
            extraBindings = null;
         }
      } else {
         loading = false;
         extraBindings = null;
      }

      if(loadingChanged != 0L) {
         // The list keeps its layout space while loading. mboundView2 is gone unless loading.
         this.appList.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
         DataBindingAdaptersKt.setGoneUnless(this.mboundView2, loading);
      }

      // With no view model this passes null items and null extra bindings.
      if((dirtyFlags & 5L) != 0L) {
         DataBindingAdaptersKt.setAdapter(this.appList, items, extraBindings);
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
         // Bit 4 alone falls inside masks 5 and 7, so a full rebind refreshes every view.
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModel((DenyListViewModel)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Any variable id other than BR.viewModel returns false.
      boolean handled = true;
      switch(variableId) {
      case BR.viewModel:
         DenyListViewModel viewModel = (DenyListViewModel)variable;
         this.updateRegistration(0, viewModel);
         this.mViewModel = viewModel;
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(BR.viewModel);
         this.requestRebind();
         break;
      default:
         handled = false;
      }

      return handled;
   }
}
