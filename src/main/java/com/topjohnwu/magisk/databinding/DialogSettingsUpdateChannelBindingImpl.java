/*
 * Binds an UpdateChannelUrl to one text field in both directions. setData and setVariable raise
 * dirty bits and request a rebind, and executeBindings writes the stored input into the field. An
 * inverse listener pushes each edit back through setInputResult. The constructor finds the root
 * and edit text and schedules a first full bind.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.settings.UpdateChannelUrl;

/**
 * Dirty bits: 1 means the data was replaced or signalled BR._all, 2 means a full rebind.
 */
public final class DialogSettingsUpdateChannelBindingImpl extends ViewDataBinding {
   /**
    * Null until setData; the field is then bound to null and edits are dropped.
    */
   public UpdateChannelUrl mData;
   public final TextInputEditText dialogCustomDownloadText;
   // Inverse binding listener that writes the edited text back to the data
   public final InverseBindingListener dialogCustomDownloadTextandroidTextAttrChanged;
   public long mDirtyFlags;

   public DialogSettingsUpdateChannelBindingImpl(View view) {
      super(null, view, 1);
      // Slot 0 is the root LinearLayout, slot 1 the edit text.
      Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, null);
      this.dialogCustomDownloadText = (TextInputEditText)bindings[1];
      this.dialogCustomDownloadTextandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String inputResult = TextViewBindingAdapter.getTextString(dialogCustomDownloadText);
            if (mData != null) {
               mData.setInputResult(inputResult);
            }
         }
      };
      // Starts with every bit set; invalidateAll below replaces it with 2.
      this.mDirtyFlags = -1L;
      this.dialogCustomDownloadText.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Only BR._all marks the binding dirty. Every other field id returns false, so property changes
    * on the data never refresh the text.
    */
   private boolean onChangeData(UpdateChannelUrl data, int fieldId) {
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear under the lock, so changes made during binding are kept for the next
      // pass.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      UpdateChannelUrl data = this.mData;
      // Mask 3 covers both bits: after setData the flags are 1, so the text is rewritten but the
      // watcher is not added again.
      long dataChanged = 3L & dirtyFlags;
      String text = dataChanged != 0L && data != null ? UpdateChannelUrl.inputResult : null;

      if(dataChanged != 0L) {
         TextViewBindingAdapter.setText(this.dialogCustomDownloadText, text);
      }

      // The watcher is attached only on a full rebind.
      if((dirtyFlags & 2L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.dialogCustomDownloadText, null, null, null, this.dialogCustomDownloadTextandroidTextAttrChanged);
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
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      switch(localFieldId) {
      case 0:
         return this.onChangeData((UpdateChannelUrl)object, fieldId);
      default:
         return false;
      }
   }

   public final void setData(UpdateChannelUrl data) {
      // Moves the change listener to the new data under slot 0.
      this.updateRegistration(0, data);
      this.mData = data;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BR.data);
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Any variable id other than BR.data returns false.
      boolean handled = true;
      switch(variableId) {
      case BR.data:
         this.setData((UpdateChannelUrl)variable);
         break;
      default:
         handled = false;
      }

      return handled;
   }
}
