/*
 * Shows a MagiskDialog.Data model in a dialog layout made of an icon, a title, a message, a
 * content container and three buttons, and sends button clicks back to the model. Setters and
 * change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * the flags under the lock and refreshes only the views whose bits are set. The data object and
 * its three button models are observed under local ids 2, 0, 1 and 3. Clicks come in through three
 * OnClickListener stubs, and each stub's source id picks the button model to act on.
 */
package com.topjohnwu.magisk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.topjohnwu.magisk.BR;
import com.topjohnwu.magisk.generated.callback.OnClickListener;
import com.topjohnwu.magisk.view.MagiskDialog;

import io.github.huskydg.magisk.R;

import kotlin.jvm.functions.Function1;

/**
 * Implements OnClickListener.Listener so the three stubs built in the constructor call back into
 * _internalCallbackOnClick with their source id.
 */
public final class DialogMagiskBaseBindingImpl extends DialogMagiskBaseBinding implements OnClickListener.Listener {

    /**
     * Views that carry an id but no binding expression, mapped to slots 8 through 12 of the array
     * built by mapBindings; slots 0 through 7 hold the root and the bound views cast in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_base_start, 8);
        sViewsWithIds.put(R.id.dialog_base_end, 9);
        sViewsWithIds.put(R.id.dialog_base_space, 10);
        sViewsWithIds.put(R.id.dialog_base_buttons, 11);
        sViewsWithIds.put(R.id.spacer, 12);
    }

    /**
     * Stubs by source id: mCallback24 (1) goes on dialogBaseButton2 and reads buttonNeutral,
     * mCallback25 (2) goes on dialogBaseButton3 and reads buttonNegative, mCallback26 (3) goes on
     * dialogBaseButton1 and reads buttonPositive.
     */
    public final OnClickListener mCallback25;
    public final OnClickListener mCallback26;
    public final OnClickListener mCallback24;
    /**
     * Pending-update bits, guarded by synchronized(this). Bits 0x1, 0x2, 0x8 and 0x4 mark a whole
     * positive, negative or neutral button, or the data object, as changed. Bits 0x10 to 0x800 and
     * 0x8000 to 0x40000 mark single button properties, and 0x1000 to 0x4000 mark the data icon,
     * title and message. Bit 0x80000 forces everything. Starting at -1 keeps every bit set until
     * the constructor's invalidateAll replaces them.
     */
    public long mDirtyFlags = -1L;

    public DialogMagiskBaseBindingImpl(View root) {
        // 13 is the slot count: the root, the seven bound views and the five id-only views from
        // sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(root, 13, null, sViewsWithIds));
    }

    private DialogMagiskBaseBindingImpl(View root, Object[] bindings) {
        super(null, root,
                (Button) bindings[7],
                (Button) bindings[5],
                (Button) bindings[6],
                (FrameLayout) bindings[4],
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        dialogBaseButton1.setTag(null);
        dialogBaseButton2.setTag(null);
        dialogBaseButton3.setTag(null);
        dialogBaseContainer.setTag(null);
        dialogBaseIcon.setTag(null);
        dialogBaseMessage.setTag(null);
        dialogBaseTitle.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The stubs are created before invalidateAll requests the first binding pass, which is the
        // pass that attaches them to the buttons.
        mCallback25 = new OnClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 3);
        mCallback24 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x80000. That bit is part of every mask in
            // executeBindings, so the next pass re-reads and re-applies every value.
            mDirtyFlags = (524288L);
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, that is, between a change callback and the
            // executeBindings pass that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted. Any other id returns false so the caller knows the value
     * was not applied.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            MagiskDialog.Data data = (MagiskDialog.Data) variable;
            // Observes the new data object under local id 2, so its later property changes reach
            // onChangeData through onFieldChange.
            updateRegistration(2, data);
            this.mData = data;
            synchronized (this) {
                // 0x4 is in every mask of executeBindings, so a new data object refreshes all
                // views, for example the title through 0x82004 and the positive button text
                // through 0x80045.
                mDirtyFlags |= 0x4L;
            }
            // Notifies callbacks registered on this binding for BR.data; requestRebind then
            // schedules the pass that consumes 0x4.
            notifyPropertyChanged(BR.data);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // localFieldId is the slot passed to updateRegistration: 0 is buttonPositive, 1 is
        // buttonNegative, 2 is data and 3 is buttonNeutral. Returning true reports that a rebind
        // is needed; unknown slots or field ids return false and leave the flags untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeDataButtonPositive(fieldId);
            case 1 :
                return onChangeDataButtonNegative(fieldId);
            case 2 :
                return onChangeData(fieldId);
            case 3 :
                return onChangeDataButtonNeutral(fieldId);
        }
        return false;
    }
    public final boolean onChangeDataButtonPositive(int fieldId) {
        // BR._all marks the whole positive button as changed with 0x1, which every positive-button
        // mask includes. The single-property bits 0x10 to 0x80 refresh only gone, enabled, message
        // or icon.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.gone) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDataButtonNegative(int fieldId) {
        // Same scheme as the positive button, shifted: 0x2 for the whole model and 0x100 to 0x800
        // for gone, enabled, message and icon.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.gone) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeData(int fieldId) {
        // A whole-object change sets 0x4, the same bit setVariable uses. Icon, title and message
        // get 0x1000, 0x2000 and 0x4000, and any other field id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataButtonNeutral(int fieldId) {
        // Neutral button bits: 0x8 for the whole model and 0x8000 to 0x40000 for gone, enabled,
        // message and icon.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.gone) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.enabled) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared in one locked step. A change that arrives while views are
        // being set then ORs a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence dataMessage = null;
        java.lang.CharSequence dataTitle = null;
        java.lang.String dataButtonPositiveMessage = null;
        boolean dataMessageIsEmpty = false;
        java.lang.String dataButtonNeutralMessage = null;
        int dataButtonNegativeIcon = 0;
        int dataButtonPositiveIcon = 0;
        boolean dataButtonNeutralEnabled = false;
        boolean dataButtonNeutralGone = false;
        boolean dataButtonNegativeEnabled = false;
        int dataButtonNeutralIcon = 0;
        boolean dataButtonNegativeGone = false;
        boolean dataButtonPositiveEnabled = false;
        java.lang.String dataButtonNegativeMessage = null;
        boolean dataButtonPositiveGone = false;
        MagiskDialog.ButtonViewModel dataButtonNegative = null;
        MagiskDialog.ButtonViewModel dataButtonPositive = null;
        boolean dataMessageIsNotEmpty = false;
        boolean dataTitleIsEmpty = false;
        // mData is read once into a local, so every section of this pass works on the same object.
        MagiskDialog.Data data = mData;
        MagiskDialog.ButtonViewModel dataButtonNeutral = null;
        int dataMessageLength = 0;
        int dataTitleLength = 0;
        boolean dataIconGone = false;
        android.graphics.drawable.Drawable dataIcon = null;

        // 0xfffff covers all twenty flag bits; the nested masks then limit each read to values
        // whose views are written below.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // Title section, mask 0x82004 = full 0x80000 | title 0x2000 | data 0x4. A null data or
            // a null title leaves the length at 0, so dataTitleIsEmpty is true in both cases.
            if ((dirtyFlags & 0x82004L) != 0) {
                    if (data != null) {
                        // read data.title
                        dataTitle = data.title;
                    }


                if (dataTitle != null) {
                    // read data.title.length()
                    dataTitleLength = dataTitle.length();
                }


                    // read data.title.length() == 0
                    dataTitleIsEmpty = (dataTitleLength) == (0);
            }
            // Mask 0x800f5 = full | positive property bits 0xf0 | data 0x4 | positive whole 0x1,
            // so buttonPositive is re-read when any of these bits is set.
            if ((dirtyFlags & 0x800f5L) != 0) {


                    if (data != null) {
                        // read data.buttonPositive
                        dataButtonPositive = data.buttonPositive;
                    }
                    // Re-registers local id 0 on the button just read, so the binding follows
                    // whichever button model data currently holds.
                    updateRegistration(0, dataButtonPositive);


                    // Each property has its own mask. For example, a change to only the positive
                    // message sets 0x40, which matches 0x80045 but not 0x80015, 0x80085 or
                    // 0x80025, so only the text is read and written.
                    if ((dirtyFlags & 0x80045L) != 0) {
                            if (dataButtonPositive != null) {
                                // read data.buttonPositive.message
                                dataButtonPositiveMessage = dataButtonPositive.message;
                            }
                    }
                    if ((dirtyFlags & 0x80015L) != 0) {
                            if (dataButtonPositive != null) {
                                // read data.buttonPositive.gone
                                dataButtonPositiveGone = dataButtonPositive.getGone();
                            }
                    }
                    if ((dirtyFlags & 0x80085L) != 0) {
                            if (dataButtonPositive != null) {
                                // read data.buttonPositive.icon
                                dataButtonPositiveIcon = dataButtonPositive.icon;
                            }
                    }
                    if ((dirtyFlags & 0x80025L) != 0) {
                            if (dataButtonPositive != null) {
                                // read data.buttonPositive.enabled
                                dataButtonPositiveEnabled = dataButtonPositive.isEnabled;
                            }
                    }
            }
            // Message section, mask 0x84004 = full | message 0x4000 | data 0x4. Both flags come
            // from one length, so exactly one of dataMessageIsEmpty and dataMessageIsNotEmpty is
            // true, and a null message counts as empty.
            if ((dirtyFlags & 0x84004L) != 0) {


                    if (data != null) {
                        // read data.message
                        dataMessage = data.message;
                    }


                if (dataMessage != null) {
                    // read data.message.length()
                    dataMessageLength = dataMessage.length();
                }


                    // read data.message.length() == 0
                    dataMessageIsEmpty = (dataMessageLength) == (0);


                    // read data.message.length() != 0
                    dataMessageIsNotEmpty = (dataMessageLength) != (0);
            }
            // Negative button masks follow the positive ones, using 0x2 and 0x100 to 0x800. The
            // outer 0x80f06 also contains 0x4, so a new data object re-reads this button.
            if ((dirtyFlags & 0x80f06L) != 0) {


                    if (data != null) {
                        // read data.buttonNegative
                        dataButtonNegative = data.buttonNegative;
                    }
                    // Same re-registration for the negative button at local id 1; the neutral
                    // button uses local id 3 below.
                    updateRegistration(1, dataButtonNegative);


                if ((dirtyFlags & 0x80406L) != 0) {
                        if (dataButtonNegative != null) {
                            // read data.buttonNegative.message
                            dataButtonNegativeMessage = dataButtonNegative.message;
                        }
                }
                if ((dirtyFlags & 0x80806L) != 0) {
                        if (dataButtonNegative != null) {
                            // read data.buttonNegative.icon
                            dataButtonNegativeIcon = dataButtonNegative.icon;
                        }
                }
                if ((dirtyFlags & 0x80106L) != 0) {
                        if (dataButtonNegative != null) {
                            // read data.buttonNegative.gone
                            dataButtonNegativeGone = dataButtonNegative.getGone();
                        }
                }
                if ((dirtyFlags & 0x80206L) != 0) {
                        if (dataButtonNegative != null) {
                            // read data.buttonNegative.enabled
                            dataButtonNegativeEnabled = dataButtonNegative.isEnabled;
                        }
                }
            }
            // 0x81004 is full rebind | icon 0x1000 | data 0x4. The icon view is gone while the
            // icon is null.
            if ((dirtyFlags & 0x81004L) != 0) {
                    if (data != null) {
                        // read data.icon
                        dataIcon = data.icon;
                    }
                    dataIconGone = (dataIcon) == (null);
            }
            // Neutral button, outer mask 0xf800c = full | property bits 0x78000 | neutral whole
            // 0x8 | data 0x4.
            if ((dirtyFlags & 0xf800cL) != 0) {


                    if (data != null) {
                        // read data.buttonNeutral
                        dataButtonNeutral = data.buttonNeutral;
                    }
                    updateRegistration(3, dataButtonNeutral);


                if ((dirtyFlags & 0x8800cL) != 0) {
                        if (dataButtonNeutral != null) {
                            // read data.buttonNeutral.gone
                            dataButtonNeutralGone = dataButtonNeutral.getGone();
                        }
                }
                if ((dirtyFlags & 0xc000cL) != 0) {
                        if (dataButtonNeutral != null) {
                            // read data.buttonNeutral.icon
                            dataButtonNeutralIcon = dataButtonNeutral.icon;
                        }
                }
                if ((dirtyFlags & 0xa000cL) != 0) {
                        if (dataButtonNeutral != null) {
                            // read data.buttonNeutral.message
                            dataButtonNeutralMessage = dataButtonNeutral.message;
                        }
                }
                if ((dirtyFlags & 0x9000cL) != 0) {
                        if (dataButtonNeutral != null) {
                            // read data.buttonNeutral.enabled
                            dataButtonNeutralEnabled = dataButtonNeutral.isEnabled;
                        }
                }
            }
        }


        // Each view is written under the same mask its value was read under. A null data or button
        // model still matches, so the defaults (false, 0 or null) are written.
        if ((dirtyFlags & 0x80015L) != 0) {
            DataBindingAdaptersKt.setGone(this.dialogBaseButton1, dataButtonPositiveGone);
        }
        if ((dirtyFlags & 0x80025L) != 0) {
            // The enabled value drives three things: the enabled state, focusability, and the
            // clickable flag passed with the stub to ViewBindingAdapter.setOnClick.
            this.dialogBaseButton1.setEnabled(dataButtonPositiveEnabled);
            this.dialogBaseButton1.setFocusable(dataButtonPositiveEnabled);
            ViewBindingAdapter.setOnClick(this.dialogBaseButton1, this.mCallback26, (dataButtonPositiveEnabled));
        }
        if ((dirtyFlags & 0x80045L) != 0) {
            TextViewBindingAdapter.setText(this.dialogBaseButton1, dataButtonPositiveMessage);
        }
        if ((dirtyFlags & 0x80085L) != 0) {
            DataBindingAdaptersKt.setIconRes(this.dialogBaseButton1, dataButtonPositiveIcon);
        }
        // dialogBaseButton2 takes its values from buttonNeutral, and dialogBaseButton3 below takes
        // them from buttonNegative.
        if ((dirtyFlags & 0x8800cL) != 0) {
            DataBindingAdaptersKt.setGone(this.dialogBaseButton2, dataButtonNeutralGone);
        }
        if ((dirtyFlags & 0x9000cL) != 0) {
            this.dialogBaseButton2.setEnabled(dataButtonNeutralEnabled);
            this.dialogBaseButton2.setFocusable(dataButtonNeutralEnabled);
            ViewBindingAdapter.setOnClick(this.dialogBaseButton2, this.mCallback24, (dataButtonNeutralEnabled));
        }
        if ((dirtyFlags & 0xa000cL) != 0) {
            TextViewBindingAdapter.setText(this.dialogBaseButton2, dataButtonNeutralMessage);
        }
        if ((dirtyFlags & 0xc000cL) != 0) {
            DataBindingAdaptersKt.setIconRes(this.dialogBaseButton2, dataButtonNeutralIcon);
        }
        if ((dirtyFlags & 0x80106L) != 0) {
            DataBindingAdaptersKt.setGone(this.dialogBaseButton3, dataButtonNegativeGone);
        }
        if ((dirtyFlags & 0x80206L) != 0) {
            this.dialogBaseButton3.setEnabled(dataButtonNegativeEnabled);
            this.dialogBaseButton3.setFocusable(dataButtonNegativeEnabled);
            ViewBindingAdapter.setOnClick(this.dialogBaseButton3, this.mCallback25, (dataButtonNegativeEnabled));
        }
        if ((dirtyFlags & 0x80406L) != 0) {
            TextViewBindingAdapter.setText(this.dialogBaseButton3, dataButtonNegativeMessage);
        }
        if ((dirtyFlags & 0x80806L) != 0) {
            DataBindingAdaptersKt.setIconRes(this.dialogBaseButton3, dataButtonNegativeIcon);
        }
        if ((dirtyFlags & 0x84004L) != 0) {
            // The container and the message view get opposite flags. A non-empty message passes
            // true for the container, and an empty or null message passes true for the message
            // view.
            DataBindingAdaptersKt.setGone(this.dialogBaseContainer, dataMessageIsNotEmpty);
            DataBindingAdaptersKt.setGone(this.dialogBaseMessage, dataMessageIsEmpty);
            TextViewBindingAdapter.setText(this.dialogBaseMessage, dataMessage);
        }
        if ((dirtyFlags & 0x81004L) != 0) {
            DataBindingAdaptersKt.setGone(this.dialogBaseIcon, dataIconGone);
            // setImageDrawable gets null when there is no icon, which clears any earlier image.
            this.dialogBaseIcon.setImageDrawable(dataIcon);
        }
        if ((dirtyFlags & 0x82004L) != 0) {
            // Title visibility and text share mask 0x82004, so they always change together.
            DataBindingAdaptersKt.setGone(this.dialogBaseTitle, dataTitleIsEmpty);
            TextViewBindingAdapter.setText(this.dialogBaseTitle, dataTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(View callbackArg_0, int sourceId) {
        // localize variables for thread safety
        MagiskDialog.ButtonViewModel dataButtonNegative = null;
        MagiskDialog.ButtonViewModel dataButtonPositive = null;
        MagiskDialog.Data data = mData;
        MagiskDialog.ButtonViewModel dataButtonNeutral = null;
        boolean dataButtonPositiveDoNotDismiss = false;
        Function1 dataButtonNegativeOnClickAction = null;
        boolean dataButtonNegativeDoNotDismiss = false;
        Function1 dataButtonNeutralOnClickAction = null;
        Function1 dataButtonPositiveOnClickAction = null;
        AppCompatDialog dataButtonPositiveDialog = null;
        boolean dataButtonNeutralDoNotDismiss = false;
        AppCompatDialog dataButtonNegativeDialog = null;
        AppCompatDialog dataButtonNeutralDialog = null;

        // sourceId is the id given to the stub: 3 comes from mCallback26 (positive), 1 from
        // mCallback24 (neutral) and 2 from mCallback25 (negative). Any other id, a null data
        // object or a null button model makes the click do nothing.
        switch (sourceId) {
            case 3: {
                // dataButtonPositive != null
                boolean dataButtonPositiveJavaLangObjectNull = false;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    // data.buttonPositive
                    dataButtonPositive = data.buttonPositive;

                    dataButtonPositiveJavaLangObjectNull = (dataButtonPositive) != (null);
                    if (dataButtonPositiveJavaLangObjectNull) {


                        // data.buttonPositive.onClickAction
                        dataButtonPositiveOnClickAction = dataButtonPositive.onClickAction;
                        // data.buttonPositive.dialog
                        dataButtonPositiveDialog = dataButtonPositive.getDialog();


                        // The action runs with the button's dialog before doNotDismiss is read, so
                        // the flag's value after the action decides whether the dialog closes.
                        dataButtonPositiveOnClickAction.invoke(dataButtonPositiveDialog);


                        // data.buttonPositive.doNotDismiss
                        dataButtonPositiveDoNotDismiss = dataButtonPositive.doNotDismiss;


                        if (!dataButtonPositiveDoNotDismiss) {
                                // The dialog dismissed is the one held by the button model
                                // (getDialog()), the same one passed to the action.
                                dataButtonPositiveDialog.dismiss();
                        }

                    }
                }

                break;
            }
            case 1: {
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data.buttonNeutral != null
                boolean dataButtonNeutralJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    // data.buttonNeutral
                    dataButtonNeutral = data.buttonNeutral;

                    dataButtonNeutralJavaLangObjectNull = (dataButtonNeutral) != (null);
                    if (dataButtonNeutralJavaLangObjectNull) {


                        // data.buttonNeutral.onClickAction
                        dataButtonNeutralOnClickAction = dataButtonNeutral.onClickAction;
                        // data.buttonNeutral.dialog
                        dataButtonNeutralDialog = dataButtonNeutral.getDialog();


                        // Same order as the positive case: run the action first, then dismiss
                        // unless doNotDismiss is set.
                        dataButtonNeutralOnClickAction.invoke(dataButtonNeutralDialog);


                        // data.buttonNeutral.doNotDismiss
                        dataButtonNeutralDoNotDismiss = dataButtonNeutral.doNotDismiss;


                        if (!dataButtonNeutralDoNotDismiss) {
                                dataButtonNeutralDialog.dismiss();
                        }
                    }
                }

                break;
            }
            case 2: {
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data.buttonNegative != null
                boolean dataButtonNegativeJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    // data.buttonNegative
                    dataButtonNegative = data.buttonNegative;

                    dataButtonNegativeJavaLangObjectNull = (dataButtonNegative) != (null);
                    if (dataButtonNegativeJavaLangObjectNull) {


                        // data.buttonNegative.onClickAction
                        dataButtonNegativeOnClickAction = dataButtonNegative.onClickAction;
                        // data.buttonNegative.dialog
                        dataButtonNegativeDialog = dataButtonNegative.getDialog();


                        // Negative button, same action-then-dismiss order, using its own model's
                        // dialog.
                        dataButtonNegativeOnClickAction.invoke(dataButtonNegativeDialog);


                        // data.buttonNegative.doNotDismiss
                        dataButtonNegativeDoNotDismiss = dataButtonNegative.doNotDismiss;


                        if (!dataButtonNegativeDoNotDismiss) {
                                dataButtonNegativeDialog.dismiss();
                        }
                    }
                }

                break;
            }
        }
    }
}
