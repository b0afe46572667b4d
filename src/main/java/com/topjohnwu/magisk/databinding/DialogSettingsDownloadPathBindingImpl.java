/*
 * Keeps a download-path dialog's edit text and title in step with a DownloadPath. The constructor
 * finds the root, title and edit text in the inflated layout. It also builds a listener that
 * pushes typed text back through setInputResult, and schedules a first full bind. setData,
 * setVariable and property callbacks raise dirty bits under the object's lock and request a
 * rebind. executeBindings then takes and clears the bits and updates just the views they cover,
 * with the title showing the input resolved as a folder under the external Downloads directory.
 */
package com.topjohnwu.magisk.databinding;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.settings.DownloadPath;

import io.github.huskydg.magisk.R;

import java.io.File;

/**
 * Binds a DownloadPath to the download-path dialog. The edit text shows the typed sub-path and the
 * title shows the folder it resolves to. Dirty bits: 1 means the data was replaced or signalled
 * BR._all, 2 means BR.path changed, and 4 means a full rebind.
 */
public final class DialogSettingsDownloadPathBindingImpl extends ViewDataBinding {
   /**
    * Null until setData runs; while null the edit text gets null and the title is formatted with a
    * null path.
    */
   public DownloadPath mData;
   public final TextInputEditText dialogCustomDownloadText;
   public final TextView dialogCustomDownloadTitle;
   // Inverse binding listener that writes the edited text back to the data
   public final InverseBindingListener dialogCustomDownloadTextandroidTextAttrChanged;
   /**
    * Guarded by synchronized(this); the constructor's -1 is replaced by 4 when invalidateAll runs.
    */
   public long mDirtyFlags;

   public DialogSettingsDownloadPathBindingImpl(View view) {
      // One observable slot, slot 0, which setData registers the data in.
      super(null, view, 1);
      // Slot 0 is the root LinearLayout, slot 1 the title, slot 2 the edit text.
      Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, null);
      this.dialogCustomDownloadText = (TextInputEditText)bindings[2];
      this.dialogCustomDownloadTitle = (TextView)bindings[1];
      this.dialogCustomDownloadTextandroidTextAttrChanged = new InverseBindingListener() {
         @Override
         public void onChange() {
            String inputResult = TextViewBindingAdapter.getTextString(dialogCustomDownloadText);
            // Edits typed before any data is set are dropped.
            if (mData != null) {
               mData.setInputResult(inputResult);
            }
         }
      };
      this.mDirtyFlags = -1L;
      this.dialogCustomDownloadText.setTag(null);
      this.dialogCustomDownloadTitle.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Returns true for BR._all (bit 1) or BR.path (bit 2); any other field returns false and leaves
    * the flags as they were, so no rebind follows.
    */
   private boolean onChangeData(DownloadPath data, int fieldId) {
      boolean changed = true;
      if(fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
      } else {
         if(fieldId != BR.path) {
            changed = false;
            return changed;
         }

         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }
      }

      return changed;
   }

   @Override
   public final void executeBindings() {
      try {
         long dirtyFlags;
         // Snapshot and clear in one locked step, so changes that arrive while binding set fresh
         // bits for the next pass instead of being lost.
         synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
         }
         DownloadPath data = this.mData;
         // Mask 7 covers bits 1, 2 and 4, because the title depends on all of them. The edit text
         // uses mask 5, so a BR.path change alone never rewrites what was typed.
         long dataChanged = 7L & dirtyFlags;
         String text = null;
         String message;
         if(dataChanged != 0L) {
            // For example, a lone BR.path change gives flags 2, and 2 & 5 is 0, so text stays null
            // and the edit text is not written.
            String inputResult = (dirtyFlags & 5L) != 0L && data != null ? DownloadPath.inputResult : null;
            String path = null;
            if(data != null) {
               String subPath = DownloadPath.inputResult;
               // An empty input resolves to the Downloads folder itself; input "apk" resolves to
               // the canonical form of Downloads/apk under external storage. getCanonicalPath can
               // throw IOException, which the catch below rethrows.
               path = new File(Environment.getExternalStorageDirectory(),
                     subPath.length() == 0 ? Environment.DIRECTORY_DOWNLOADS
                     : Environment.DIRECTORY_DOWNLOADS + File.separator + subPath).getCanonicalPath();
            }
            message = this.dialogCustomDownloadTitle.getResources().getString(R.string.settings_download_path_message, path);
            text = inputResult;
         } else {
            message = null;
         }

         if((5L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.dialogCustomDownloadText, text);
         }

         // The watcher is attached only on a full rebind, so it is not added again for each data
         // change.
         if((dirtyFlags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.dialogCustomDownloadText, null, null, null, this.dialogCustomDownloadTextandroidTextAttrChanged);
         }

         if(dataChanged != 0L) {
            TextViewBindingAdapter.setText(this.dialogCustomDownloadTitle, message);
         }
      } catch (Throwable e) {
         // executeBindings declares no checked exceptions, so a failure such as the IOException
         // from getCanonicalPath is rethrown unchecked.
         throw sneakyThrow(e);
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
         // Assigns rather than ORs: bit 4 alone falls inside masks 5 and 7, so a full rebind
         // refreshes every view.
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      switch(localFieldId) {
      case 0:
         return this.onChangeData((DownloadPath)object, fieldId);
      default:
         return false;
      }
   }

   public final void setData(DownloadPath data) {
      // Moves the change listener from the previous data to the new one under slot 0, so its
      // property changes reach onFieldChange.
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
      boolean handled = true;
      switch(variableId) {
      case BR.data:
         this.setData((DownloadPath)variable);
         break;
      default:
         handled = false;
      }

      return handled;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the throwable propagates as it is; the return
      // type only lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }
}
