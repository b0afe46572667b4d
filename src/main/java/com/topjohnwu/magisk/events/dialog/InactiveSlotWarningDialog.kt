package com.topjohnwu.magisk.events.dialog

import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R

/** Warns that installing to the inactive slot makes the device boot that slot next. */
class InactiveSlotWarningDialog : DialogEvent() {
    override fun build(dialog: MagiskDialog) = dialog.apply {
        setTitle(R.string.install_inactive_slot)
        setMessage(R.string.install_inactive_slot_msg)
        setButton(MagiskDialog.ButtonType.POSITIVE) { text = android.R.string.ok }
    }
}
