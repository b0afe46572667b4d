/*
 * Drives the flash screen from a FlashViewModel. The output list follows the items list, and the
 * restart button follows the flashing LiveData and the showReboot flag. The LiveData sits in slot
 * 0, the view model in slot 1 and the items list in slot 2, and each observer callback raises a
 * dirty bit and requests a rebind. executeBindings re-registers the LiveData and list from the
 * current view model before reading them, so a new view model moves both observers.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.ui.flash.FlashViewModel;

import io.github.huskydg.magisk.R;

/**
 * Dirty bits: 1 is the flashing LiveData, 2 the view model replaced or BR._all, 4 the items list,
 * 8 BR.showReboot, 16 a full rebind. Bits 32 and 64 are set inside executeBindings to mark not
 * flashing and flashing.
 */
public final class FragmentFlashMd2BindingImpl extends FragmentFlashMd2Binding implements OnClickListener.Listener {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags = -1L;
   /**
    * Forwards restart button clicks to _internalCallbackOnClick with source id 1; it is made
    * before invalidateAll so the first bind can attach it.
    */
   public final OnClickListener mCallback6;

   static {
      // Only the snackbar container is bound by id; the list and restart button are found by tag.
      sViewsWithIds.put(R.id.snackbar_container, 3);
   }

   public FragmentFlashMd2BindingImpl(View view) {
      this(view, ViewDataBinding.mapBindings(view, 4, null, sViewsWithIds));
   }

   private FragmentFlashMd2BindingImpl(View view, Object[] bindings) {
      super(view, (CoordinatorLayout)bindings[3], (RecyclerView)bindings[1], (ExtendedFloatingActionButton)bindings[2], null);
      this.flashContent.setTag(null);
      ((CoordinatorLayout)bindings[0]).setTag(null);
      this.restartBtn.setTag(null);
      this.setRootTag(view);
      this.mCallback6 = new OnClickListener(this, 1);
      this.invalidateAll();
   }

   /**
    * Registered in slot 1: BR._all sets bit 2, BR.showReboot sets bit 8, and other fields return
    * false.
    */
   public final boolean onChangeViewModel(int fieldId) {
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }

      if(fieldId == BR.showReboot) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }

      return false;
   }

   public final boolean onChangeViewModelFlashing(int fieldId) {
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }

      return false;
   }

   private boolean onChangeViewModelItems(ObservableArrayList items, int fieldId) {
      boolean changed = true;
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }
      } else {
         changed = false;
      }

      return changed;
   }

   @Override
   public final void _internalCallbackOnClick(View view, int sourceId) {
      if(this.mViewModel != null) {
         this.mViewModel.restartPressed();
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      FlashViewModel viewModel = this.mViewModel;
      boolean hideRestart = true;
      boolean flashing;
      boolean restartEnabled;
      ObservableArrayList items;
      if((0x1fL & dirtyFlags) != 0L) {
         // Mask 0x1b holds bits 1, 2, 8 and 16, so an items change alone does not reread flashing.
         long flashingChanged = dirtyFlags & 0x1bL;
         if(flashingChanged != 0L) {
            MutableLiveData flashingData;
            if(viewModel != null) {
               flashingData = viewModel.flashing;
            } else {
               flashingData = null;
            }

            // While this flag is set the library skips the change callback the LiveData may fire
            // on registration, since the value is read right after; finally clears it even if
            // registering throws.
            this.mInLiveDataRegisterObserver = true;
            try {
               this.updateRegistration(0, flashingData, ViewDataBinding.CREATE_LIVE_DATA_LISTENER);
            } finally {
               this.mInLiveDataRegisterObserver = false;
            }

            Boolean value;
            if(flashingData != null) {
               value = (Boolean)flashingData.getValue();
            } else {
               value = null;
            }

            // An unset LiveData or a missing view model counts as not flashing.
            if(value == null) {
               flashing = false;
            } else {
               flashing = value;
            }

            if(flashingChanged != 0L) {
               if(flashing) {
                  dirtyFlags |= 0x40L;
               } else {
                  dirtyFlags |= 0x20L;
               }
            }

            // Mask 0x13 leaves out showReboot, so that flag alone never changes whether the button
            // is enabled.
            if((dirtyFlags & 0x13L) != 0L) {
               restartEnabled = !flashing;
            } else {
               restartEnabled = false;
            }
         } else {
            restartEnabled = false;
            flashing = false;
         }

         // Mask 0x16 is bits 2, 4 and 16: the view model, the list, or a full rebind.
         if((dirtyFlags & 0x16L) != 0L) {
            if(viewModel != null) {
               items = viewModel.items;
            } else {
               items = null;
            }
            this.updateRegistration(2, items, ViewDataBinding.CREATE_LIST_LISTENER);
         } else {
            items = null;
         }
      } else {
         restartEnabled = false;
         flashing = false;
         items = null;
      }

      // Example: flashing turns false with showReboot true. Flags 1 gain 32, so rebootHidden is
      // false and hideRestart false, and the button is shown and enabled. While flashing,
      // hideRestart keeps its true default and the button is gone and disabled.
      boolean rebootHidden = (dirtyFlags & 0x20L) != 0L ? !(viewModel != null ? viewModel.showReboot : false) : false;
      long restartChanged = dirtyFlags & 0x1bL;
      if(restartChanged != 0L) {
         if(!flashing) {
            hideRestart = rebootHidden;
         }
      } else {
         hideRestart = false;
      }

      // Scroll-to-last is set once per full rebind.
      if((0x10L & dirtyFlags) != 0L) {
         DataBindingAdaptersKt.setScrollToLast(this.flashContent, true);
      }

      if((0x16L & dirtyFlags) != 0L) {
         DataBindingAdaptersKt.setAdapter(this.flashContent, items, null);
      }

      if(restartChanged != 0L) {
         DataBindingAdaptersKt.setGone(this.restartBtn, hideRestart);
      }

      if((dirtyFlags & 0x13L) != 0L) {
         this.restartBtn.setEnabled(restartEnabled);
         // Also sets clickability from restartEnabled, so the button takes no clicks while
         // flashing.
         ViewBindingAdapter.setOnClick(this.restartBtn, this.mCallback6, restartEnabled);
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
         this.mDirtyFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      boolean changed;
      switch(localFieldId) {
      case 0:
         changed = this.onChangeViewModelFlashing(fieldId);
         break;
      case 1:
         changed = this.onChangeViewModel(fieldId);
         break;
      case 2:
         changed = this.onChangeViewModelItems((ObservableArrayList)object, fieldId);
         break;
      default:
         changed = false;
      }

      return changed;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      switch(variableId) {
      case BR.viewModel:
         FlashViewModel viewModel = (FlashViewModel)variable;
         // Bit 2 lies in masks 0x1b and 0x16, so the next bind re-registers the flashing LiveData
         // and items list from this view model.
         this.updateRegistration(1, viewModel);
         this.mViewModel = viewModel;
         synchronized(this) {
            this.mDirtyFlags |= 2L;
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
