package com.topjohnwu.magisk.events.dialog

import com.topjohnwu.magisk.MainDirections
import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.events.NavigationEvent
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R

/** Asks before removing the root environment; the choice runs flash's uninstall action. */
class UninstallDialog : DialogEvent() {
    override fun build(dialog: MagiskDialog) = dialog.apply {
        setTitle(R.string.home_uninstall_title)
        setMessage(R.string.home_uninstall_message)
        setButton(MagiskDialog.ButtonType.POSITIVE) {
            text = R.string.home_uninstall_confirm
            onClick { NavigationEvent(MainDirections.actionFlashFragment("uninstall"), false).invoke(it.ownerActivity as MainActivity) }
        }
        setButton(MagiskDialog.ButtonType.NEGATIVE) {
            text = android.R.string.cancel
        }
    }
}
