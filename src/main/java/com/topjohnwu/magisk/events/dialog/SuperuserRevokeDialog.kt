package com.topjohnwu.magisk.events.dialog

import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R

/** Asks before revoking an app's superuser policy; [onConfirm] runs on yes. */
class SuperuserRevokeDialog(private val appName: String, private val onConfirm: () -> Unit) : DialogEvent() {
    override fun build(dialog: MagiskDialog) = dialog.apply {
        setTitle(R.string.su_revoke_title)
        setMessage(R.string.su_revoke_msg, appName)
        setButton(MagiskDialog.ButtonType.POSITIVE) {
            text = R.string.yes
            onClick { onConfirm() }
        }
        setButton(MagiskDialog.ButtonType.NEGATIVE) { text = R.string.no }
    }
}
