/*
 * Two-way binding between a text field and a Hide model's result, with a counter limit of 32 and
 * an error message on the surrounding TextInputLayout. The inverse listener pushes each edit back
 * through setResult. executeBindings writes the text, the counter limit and the error for the bits
 * set by setData and onChangeData. The bits are 0x1 for data, 0x2 for error, 0x4 for result and
 * 0x8 for a full pass.
 */
package com.topjohnwu.magisk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.ui.settings.Hide;

import io.github.huskydg.magisk.R;

import kotlin.text.StringsKt;

public final class DialogSettingsAppNameBindingImpl extends ViewDataBinding {

    public Hide mData;
    public final TextInputEditText dialogCustomDownloadText;
    public final InverseBindingListener dialogCustomDownloadTextandroidTextAttrChanged;
    public final TextInputLayout mboundView1;
    public long mDirtyFlags = -1L;

    public DialogSettingsAppNameBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 3, null, null));
    }

    private DialogSettingsAppNameBindingImpl(View root, Object[] bindings) {
        // 1 is the number of observed local fields: only the Hide object, at local id 0.
        super(null, root, 1);
        this.dialogCustomDownloadText = (TextInputEditText) bindings[2];
        // Installed as the text watcher during the first full pass. Each edit is copied into
        // mData, and edits are dropped while mData is null.
        dialogCustomDownloadTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String result = TextViewBindingAdapter.getTextString(dialogCustomDownloadText);
                if (mData != null) {
                    mData.setResult(result);
                }
            }
        };
        this.dialogCustomDownloadText.setTag(null);
        LinearLayout view1 = (LinearLayout) bindings[0];
        view1.setTag(null);
        TextInputLayout view3 = (TextInputLayout) bindings[1];
        this.mboundView1 = view3;
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is set only here. It is the one bit that installs the text watcher, and it is
            // part of every mask, so the first pass sets everything.
            mDirtyFlags = (8L);
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            this.setData((Hide) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setData(Hide data) {
        // Observes the Hide object under local id 0, so its error and result changes reach
        // onChangeData.
        updateRegistration(0, data);
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeData(fieldId);
        }
        return false;
    }
    private boolean onChangeData(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.error) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.result) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Hide data = mData;
        java.lang.String dataResult = null;
        java.lang.String errorMessage = null;
        int counterMaxLength = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = full 0x8 | result 0x4 | data 0x1; the error bit 0x2 alone does not re-read the
            // text.
            if ((dirtyFlags & 0xdL) != 0 && data != null) {
                // read data.result
                dataResult = Hide.result;
            }
            // 0x9 is 0x8 | 0x1. With null data the value stays 0, which setCounterMaxLength stores
            // as -1.
            if ((dirtyFlags & 0x9L) != 0 && data != null) {
                counterMaxLength = 32;
            }
            // The error is recomputed for 0xb = full | error 0x2 | data 0x1, but not for a result
            // change alone. For example, a blank or 33-character result picks
            // settings_app_name_error; a null data object picks the other string.
            if ((dirtyFlags & 0xbL) != 0) {
                // read data.result.length() > 32 || StringsKt.isBlank(data.result)
                boolean dataResultInvalid = data != null
                        && (Hide.result.length() > 32 || StringsKt.isBlank(Hide.result));
                if ((dirtyFlags & 0xbL) != 0) {
                    if (dataResultInvalid) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                errorMessage = this.mboundView1.getResources()
                        .getString(dataResultInvalid ? R.string.settings_app_name_error : R.string.empty);
            }
        }


        if ((0xdL & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dialogCustomDownloadText, dataResult);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on the full pass; later passes leave the watcher in place.
            TextViewBindingAdapter.setTextWatcher(this.dialogCustomDownloadText, null, null, null, dialogCustomDownloadTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A limit of 0 or less is stored as -1.
            this.mboundView1.setCounterMaxLength(counterMaxLength);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextInputLayout mboundView1 = this.mboundView1;
            // A zero-length string becomes null, which means no error.
            if (errorMessage.length() == 0) {
                errorMessage = null;
            }
            // only touch the error when there is one to show or to clear
            if (mboundView1.getError() != null || errorMessage != null) {
                mboundView1.setError(errorMessage);
            }
        }
    }
}
