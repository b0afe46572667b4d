/*
 * Keeps the install screen's views in step with an InstallViewModel and with the global Config and
 * Info values, using a scheme of dirty bits. Setters and change callbacks (setVariable,
 * onFieldChange, invalidateAll) only OR bits into mDirtyFlags under the object lock and ask for a
 * rebind. executeBindings later takes a snapshot of those bits, clears them and updates only the
 * views whose inputs changed. The view model is observed as local field 1 and the static uri
 * LiveData as local field 0, so their notifications come back through onFieldChange. Clicks on the
 * two buttons arrive in _internalCallbackOnClick, while checkbox and radio edits flow the other
 * way through FragmentInstallMd2BindingImplChangeListener.
 */
package com.topjohnwu.magisk.databinding

import android.net.Uri
import android.text.Spanned
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.RadioGroupBindingAdapter
import androidx.lifecycle.MutableLiveData

import com.google.android.material.card.MaterialCardView
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.MainDirections
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.magisk.generated.callback.OnClickListener
import com.topjohnwu.magisk.ui.install.InstallViewModel

import io.github.huskydg.magisk.R

/**
 * Takes the 17 views found by mapBindings. The superclass receives three method radio buttons and
 * a text view, and the other slots are kept below as mboundView fields.
 */
class FragmentInstallMd2BindingImpl private constructor(view: View, os: Array<Any?>) :
    FragmentInstallMd2Binding(null, view, os[11] as RadioButton, os[12] as RadioButton, os[13] as RadioButton, os[15] as TextView), OnClickListener.Listener {

    /**
     * mapBindings walks the layout tree into an array of 17 slots, and sViewsWithIds places the
     * view with id method_patch at slot 16.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 17, null, sViewsWithIds))

    /**
     * These are inverse listeners. Id 0 writes the radio group's checked id back to the view
     * model, and ids 1 to 3 write the three checkboxes into Config. They are attached only during
     * a full rebind.
     */
    val mboundView10androidCheckedButtonAttrChanged = FragmentInstallMd2BindingImplChangeListener(this, 0)
    val mboundView5androidCheckedAttrChanged = FragmentInstallMd2BindingImplChangeListener(this, 1)
    val mboundView6androidCheckedAttrChanged = FragmentInstallMd2BindingImplChangeListener(this, 2)
    val mboundView7androidCheckedAttrChanged = FragmentInstallMd2BindingImplChangeListener(this, 3)

    // 0x1 uri, 0x2 viewModel, 0x4 step, 0x8 methodId, 0x10 notes, 0x20 all,
    // 0x40 / 0x80 chosen inside executeBindings (non-patch / patch method)
    var mDirtyFlags: Long = -1L

    val mboundView1: MaterialCardView

    val mboundView10: RadioGroup

    val mboundView14: MaterialCardView

    val mboundView2: ImageView

    val mboundView3: Button

    val mboundView4: LinearLayout

    val mboundView5: CheckBox

    val mboundView6: CheckBox

    val mboundView7: CheckBox

    val mboundView8: ImageView

    val mboundView9: Button
    /**
     * mCallback11 (source id 2) drives mboundView9 and mCallback10 (source id 1) drives
     * mboundView3, and both end up in _internalCallbackOnClick.
     */
    val mCallback11: OnClickListener
    val mCallback10: OnClickListener

    init {
        // The method_patch button is not bound; only its type is checked
        os[16] as RadioButton
        (os[0] as NestedScrollView).setTag(null)
        this.mboundView1 = os[1] as MaterialCardView
        this.mboundView1.setTag(null)
        this.mboundView10 = os[10] as RadioGroup
        this.mboundView10.setTag(null)
        this.mboundView14 = os[14] as MaterialCardView
        this.mboundView14.setTag(null)
        this.mboundView2 = os[2] as ImageView
        this.mboundView2.setTag(null)
        this.mboundView3 = os[3] as Button
        this.mboundView3.setTag(null)
        this.mboundView4 = os[4] as LinearLayout
        this.mboundView4.setTag(null)
        this.mboundView5 = os[5] as CheckBox
        this.mboundView5.setTag(null)
        this.mboundView6 = os[6] as CheckBox
        this.mboundView6.setTag(null)
        this.mboundView7 = os[7] as CheckBox
        this.mboundView7.setTag(null)
        this.mboundView8 = os[8] as ImageView
        this.mboundView8.setTag(null)
        this.mboundView9 = os[9] as Button
        this.mboundView9.setTag(null)
        this.methodDirect.setTag(null)
        this.methodDirectSystem.setTag(null)
        this.methodInactiveSlot.setTag(null)
        this.releaseNotes.setTag(null)
        this.setRootTag(view)
        this.mCallback11 = OnClickListener(this, 2);
        this.mCallback10 = OnClickListener(this, 1);
        // Marks everything dirty (0x20), so the first executeBindings reads Config and Info and
        // attaches all listeners.
        this.invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This is a plain assignment, not an OR. Setting 0x20 alone is enough because every
            // mask tested in executeBindings includes it.
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * Returns true while any dirty bit is set, that is, between a change notification and the next
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    /**
     * Only the viewModel variable is accepted, and any other id returns false.
     * updateRegistration(1, ...) subscribes to the model's property changes, so they arrive as
     * localFieldId 1.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            val model = value as InstallViewModel?
            this.updateRegistration(1, model)
            this.mViewModel = model
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(BR.viewModel)
            requestRebind()
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Local field 0 is the uri LiveData registered in executeBindings and 1 is the view model.
     * Returning true asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelData(fieldId)
            1 -> onChangeViewModel(`object` as InstallViewModel?, fieldId)
            else -> false
        }
    }
    /**
     * Any change of the uri LiveData value sets 0x1, which feeds only the next-button computation
     * (mask 0x2b).
     */
    fun onChangeViewModelData(fieldId: Int): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    /**
     * step, methodId and notes each get their own bit, so executeBindings touches only the views
     * that depend on them. Other properties are ignored and return false.
     */
    private fun onChangeViewModel(viewModel: InstallViewModel?, fieldId: Int): Boolean {
        when (fieldId) {
            // BR._all means the whole object changed, so it is treated like a new view model.
            BR._all -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
            BR.step -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
            BR.methodId -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
            BR.notes -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * The flags are copied and cleared under the lock, so changes that arrive while views are
     * being updated set fresh bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.mViewModel
        val infoCryptoIsBlock: Boolean
        val configRecovery: Boolean
        val configKeepVerity: Boolean
        val configKeepEnc: Boolean
        val infoRamdisk: Boolean
        val infoIsSAR: Boolean
        // Config and Info are plain globals that are not observed, so they are read only on a full
        // invalidation. Otherwise the values stay false and are never applied, since the block
        // that uses them also requires 0x20.
        if ((dirtyFlags and 0x20L) != 0L) {
            infoCryptoIsBlock = Info.crypto == "block"
            configRecovery = Config.recovery
            configKeepVerity = Config.keepVerity
            configKeepEnc = Config.keepEnc
            infoRamdisk = Info.ramdisk
            infoIsSAR = Info.isSAR
        } else {
            infoCryptoIsBlock = false
            configRecovery = false
            configKeepVerity = false
            configKeepEnc = false
            infoRamdisk = false
            infoIsSAR = false
        }
        var notRooted = false
        var noSystemInstall = false
        var viewModelSkipOptions = false
        var viewModelNoSecondSlot = false
        var notesString: Spanned? = null
        var viewModelNotesIsEmpty = false
        var viewModelMethodId = 0
        var methodIsPatch = false
        var viewModelStepGreaterThanConstant0 = false
        var viewModelStepGreaterThanConstant1 = false
        var viewModelStepNotZero = false
        var viewModelStepNotOne = false
        // 0x3f covers every input bit. The inner masks are 0x22 for option and method visibility,
        // 0x32 for notes, 0x2b for method and uri, and 0x26 for step.
        if ((dirtyFlags and 0x3fL) != 0L) {
            if ((dirtyFlags and 0x22L) != 0L) {
                var infoIsRooted = false
                var viewModelAllowSystemInstall = false
                if (viewModel != null) {
                    viewModelSkipOptions = viewModel.skipOptions
                    infoIsRooted = Info.isRooted
                    viewModelAllowSystemInstall = viewModel.allowSystemInstall
                    viewModelNoSecondSlot = viewModel.noSecondSlot
                }
                // With no view model both inputs stay false, so notRooted and noSystemInstall
                // become true and the direct and system-install options are hidden.
                notRooted = !infoIsRooted
                noSystemInstall = !viewModelAllowSystemInstall
            }
            if ((dirtyFlags and 0x32L) != 0L) {
                notesString = viewModel?.notes
                // Null notes and empty notes both count as empty, which hides the notes card
                // (mboundView14).
                viewModelNotesIsEmpty = (notesString?.length ?: 0) == 0
            }
            // 0x2b means viewModel, methodId, uri or all changed. The result becomes an internal
            // bit: 0x80 when the patch method is chosen, 0x40 otherwise, so the uri is observed
            // only while patching. For example, methodId changing to method_patch turns dirty 0x8
            // into 0x88.
            val methodDirtyFlags = dirtyFlags and 0x2bL
            if (methodDirtyFlags != 0L) {
                viewModelMethodId = viewModel?.methodId ?: 0
                methodIsPatch = viewModelMethodId == R.id.method_patch
                if (methodDirtyFlags != 0L) {
                    dirtyFlags = if (methodIsPatch) dirtyFlags or 0x80L else dirtyFlags or 0x40L
                }
            }
            if ((dirtyFlags and 0x26L) != 0L) {
                // At step 0, mboundView3 and mboundView4 are shown while the radio group and
                // mboundView9 are hidden. At step 1 that flips and mboundView2 is marked selected.
                // At step 2 all four are hidden and mboundView8 is also selected. A null view
                // model counts as step 0.
                val step = viewModel?.step ?: 0
                viewModelStepGreaterThanConstant1 = step > 1
                viewModelStepNotOne = step != 1
                viewModelStepGreaterThanConstant0 = step > 0
                viewModelStepNotZero = step != 0
            }
        }
        var viewModelUriValueNotNull = false
        if ((dirtyFlags and 0x80L) != 0L) {
            // The uri LiveData lives on the InstallViewModel companion, not on the instance. It is
            // passed for registration only while a view model is set, and null is passed
            // otherwise.
            val viewModelUri: MutableLiveData<*>? = if (viewModel != null) InstallViewModel.uri else null
            updateLiveDataRegistration(0, viewModelUri)
            viewModelUriValueNotNull = viewModelUri?.value != null
        }
        // View.NO_ID is the group's checked id when no button is checked, so an empty selection
        // keeps the next button disabled.
        val methodSelected = (dirtyFlags and 0x40L) != 0L && viewModelMethodId != View.NO_ID
        val methodFlags = dirtyFlags and 0x2bL
        // Patching needs a chosen file, other methods only a selection
        val nextEnabled = if (methodFlags != 0L) {
            // Example: with patch chosen and no file yet, this gives false. Once the uri LiveData
            // gets a value, bit 0x1 reruns this path and it gives true.
            if (methodIsPatch) viewModelUriValueNotNull else methodSelected
        } else {
            false
        }
        if ((dirtyFlags and 0x22L) != 0L) {
            this.mboundView1.isGone = viewModelSkipOptions
            this.methodDirect.isGone = notRooted
            this.methodDirectSystem.isGone = noSystemInstall
            this.methodInactiveSlot.isGone = viewModelNoSecondSlot
        }
        if ((dirtyFlags and 0x26L) != 0L) {
            this.mboundView10.isGone = viewModelStepNotOne
            this.mboundView2.isSelected = viewModelStepGreaterThanConstant0
            this.mboundView3.isGone = viewModelStepNotZero
            this.mboundView4.isGone = viewModelStepNotZero
            this.mboundView8.isSelected = viewModelStepGreaterThanConstant1
            this.mboundView9.isGone = viewModelStepNotOne
        }
        if ((dirtyFlags and 0x2aL) != 0L) {
            // check is called only on a real difference, so the group's own change listener does
            // not fire back into the view model for the same value.
            if (viewModelMethodId != mboundView10.checkedRadioButtonId) mboundView10.check(viewModelMethodId)
        }
        if ((dirtyFlags and 0x20L) != 0L) {
            // Listeners, click callbacks and the Config-backed check states are applied only on a
            // full invalidation. On other rebinds the checkboxes keep whatever the user set.
            RadioGroupBindingAdapter.setListeners(mboundView10, null, mboundView10androidCheckedButtonAttrChanged)
            mboundView3.setOnClickListener(mCallback10)
            // Each checkbox is hidden when its option cannot apply: keepVerity on system-as-root,
            // keepEnc unless crypto is "block", and recovery when a ramdisk exists.
            this.mboundView5.isGone = infoIsSAR
            CompoundButtonBindingAdapter.setChecked(mboundView5, configKeepVerity)
            CompoundButtonBindingAdapter.setListeners(mboundView5, null, mboundView5androidCheckedAttrChanged)
            this.mboundView6.isGone = !infoCryptoIsBlock
            CompoundButtonBindingAdapter.setChecked(mboundView6, configKeepEnc)
            CompoundButtonBindingAdapter.setListeners(mboundView6, null, mboundView6androidCheckedAttrChanged)
            this.mboundView7.isGone = infoRamdisk
            CompoundButtonBindingAdapter.setChecked(mboundView7, configRecovery)
            CompoundButtonBindingAdapter.setListeners(mboundView7, null, mboundView7androidCheckedAttrChanged)
            this.mboundView9.setOnClickListener(mCallback11)
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            this.mboundView14.isGone = viewModelNotesIsEmpty
            // The notes are rendered as markdown into releaseNotes. With null notes the old text
            // is left in place, but the card is already hidden.
            notesString?.let { ServiceLocator.markwon.setParsedMarkdown(releaseNotes, it) }
        }
        // The enabled state changes only when the method, the uri, the view model or everything
        // changed.
        if (methodFlags != 0L) {
            this.mboundView9.setEnabled(nextEnabled)
        }
    }
    /**
     * Source id 1 is mboundView3: it moves to step 1 and notifies, which sets the step bit. Source
     * id 2 is mboundView9: it maps the chosen method to a flash action string, patching passes the
     * current uri, and an unmatched methodId throws IllegalStateException.
     */
    override fun _internalCallbackOnClick(callbackArg_0: View?, sourceId: Int) {
        when(sourceId) {
            1 -> {
                val viewModel = this.mViewModel
                // The step check skips a redundant notification when the screen is already on step
                // 1.
                if (viewModel != null && viewModel.step != 1) {
                    viewModel.step = 1
                    viewModel.notifyPropertyChanged(BR.step)
                }
            }
            2 -> {
                val viewModel = this.mViewModel ?: return
                val action: String
                when(viewModel.methodId) {
                    R.id.method_direct -> {
                        action = "magisk"
                    }
                    R.id.method_direct_system -> {
                        action = "magisk_system"
                    }
                    R.id.method_inactive_slot -> {
                        action = "slot"
                    }
                    R.id.method_patch -> {
                        val value: Uri? = InstallViewModel.uri.value
                        viewModel.navigate(MainDirections.actionFlashFragment("patch", value), true)
                        return
                    }
                    else -> {
                        throw IllegalStateException("Unknown value")
                    }
                }
                viewModel.navigate(MainDirections.actionFlashFragment(action), true)
            }
        }
    }
    /**
     * Maps layout ids that carry no binding expression to their array slots for mapBindings.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.method_patch, 16)
        }
    }
}
