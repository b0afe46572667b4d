package com.topjohnwu.magisk.events.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R

/** Chooses the night mode: follow the system, light or dark; stored in Config.darkTheme and applied. */
class DarkThemeDialog : DialogEvent() {

    override fun build(dialog: MagiskDialog): MagiskDialog {
        dialog.setTitle(R.string.settings_dark_mode_title)
        val names = arrayOf(R.string.settings_dark_mode_system, R.string.settings_dark_mode_light,
            R.string.settings_dark_mode_dark).map { dialog.context.getString(it) }
        return dialog.setListItems(names.toTypedArray()) {
            Config.darkTheme = MODES[it]
            (dialog.ownerActivity as AppCompatActivity).delegate.localNightMode = MODES[it]
        }
    }

    companion object {
        private val MODES = intArrayOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES)
    }
}
