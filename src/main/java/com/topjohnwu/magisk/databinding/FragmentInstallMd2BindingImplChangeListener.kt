/*
 * Writes user edits on the install screen back to their source: the method radio group into the
 * view model, and the three checkboxes into Config. Each instance serves the one control chosen by
 * listenerId, and onChange runs when that control changes.
 */
package com.topjohnwu.magisk.databinding

import androidx.databinding.InverseBindingListener

import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.events.GetContentEvent
import com.topjohnwu.magisk.events.dialog.InactiveSlotWarningDialog
import com.topjohnwu.magisk.ui.install.InstallViewModel

import io.github.huskydg.magisk.R


// listenerId: 0 method radio group, 1 keepVerity, 2 keepEnc, other recovery
class FragmentInstallMd2BindingImplChangeListener(
    private val binding: FragmentInstallMd2BindingImpl,
    private val listenerId: Int
) : InverseBindingListener {

    override fun onChange() {
        when (listenerId) {
            0 -> {
                val checkedRadioButtonId = binding.mboundView10.checkedRadioButtonId
                val viewModel = binding.mViewModel
                // The inequality check prevents a loop with the binding, which itself calls check
                // only when the ids differ. A null view model drops the change.
                if (viewModel != null && viewModel.methodId != checkedRadioButtonId) {
                    viewModel.methodId = checkedRadioButtonId
                    // The binding recomputes the next button and the uri observation.
                    viewModel.notifyPropertyChanged(BR.methodId)
                    // Choosing the inactive slot shows a warning dialog. Choosing patch asks for a
                    // file of any type, with the result handled by InstallViewModel.UriCallback.
                    // Other choices only record the id.
                    when (checkedRadioButtonId) {
                        R.id.method_inactive_slot -> {
                            viewModel.show(InactiveSlotWarningDialog())
                        }
                        R.id.method_patch -> {
                            viewModel.publish(
                                GetContentEvent(
                                    "*/*",
                                    InstallViewModel.UriCallback()
                                )
                            )
                        }
                    }
                }
            }
            // Checkbox states go straight into Config with no notification, since the binding
            // reads Config only on a full rebind.
            1 -> Config.keepVerity = binding.mboundView5.isChecked
            2 -> Config.keepEnc = binding.mboundView6.isChecked
            else -> Config.recovery = binding.mboundView7.isChecked
        }
    }
}
