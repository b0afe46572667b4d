/*
 * Defines the settings rows as singleton objects: two navigation rows, the update channel chooser
 * and its custom address, the download folder, and the hide and restore pair. Values live in
 * Config, and each description reads Config on every bind, so calling refresh() after a write is
 * what makes a change show. The objects are shared across screens, so their enabled flags and
 * dialog buffers persist until load() or refresh() resets them. Hide and Restore switch each
 * other's enabled state, and UpdateChannel sets whether UpdateChannelUrl is enabled.
 */
package com.topjohnwu.magisk.ui.settings

import android.view.View
import androidx.databinding.Bindable
import androidx.navigation.ActionOnlyNavDirections
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.downloadPath
import com.topjohnwu.magisk.core.resolveDownloadPath
import com.topjohnwu.magisk.events.DialogEvent
import com.topjohnwu.magisk.utils.TextHolder
import com.topjohnwu.magisk.utils.asText
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R

object Theme : BaseSettingsItem.Blank() {
    override val title = TextHolder.Resource(R.string.settings_theme_title)
    override val description get() = TextHolder.Resource(R.string.settings_theme_summary)
    override val icon get() = R.drawable.ic_palette
    override fun onPressed(view: View, handler: SettingsViewModel) =
        handler.navigate(ActionOnlyNavDirections(R.id.action_themeFragment))
}

object DenyListConfig : BaseSettingsItem.Blank() {
    override val title = TextHolder.Resource(R.string.settings_denylist_config_title)
    override val description get() = TextHolder.Resource(R.string.settings_denylist_config_summary)
    override fun onPressed(view: View, handler: SettingsViewModel) =
        handler.navigate(ActionOnlyNavDirections(R.id.action_denyFragment))
}

/** Where the update check looks: one of [entries], in Config.updateChannel. */
object UpdateChannel : BaseSettingsItem.Blank() {
    /**
     * Config.updateChannel indexes this array directly, so the entries must stay in the order of
     * the stored channel values.
     */
    private val entries = intArrayOf(R.string.settings_update_default, R.string.settings_update_stable,
        R.string.settings_update_beta, R.string.settings_update_custom)
    override val title = TextHolder.Resource(R.string.settings_update_channel_title)
    override val description get() = TextHolder.Resource(entries[Config.updateChannel])

    override fun onPressed(view: View, handler: SettingsViewModel) = handler.show(object : DialogEvent() {
        override fun build(dialog: MagiskDialog): MagiskDialog {
            dialog.setTitle(R.string.settings_update_channel_title)
            return dialog.setListItems(entries.map { dialog.context.getString(it) }.toTypedArray()) {
                // The picked list position is stored as the channel value as is.
                Config.updateChannel = it
                refresh()
                // Re-evaluates whether the custom address row is enabled for the new channel.
                UpdateChannelUrl.refresh()
                // Choosing the custom channel opens the address dialog right away.
                if (it == Config.Value.CUSTOM_CHANNEL) UpdateChannelUrl.onPressed(view, handler)
            }
        }
    })
}

/** The address of the custom update channel, in Config.customChannelUrl. */
object UpdateChannelUrl : BaseSettingsItem.Input() {
    override val title = TextHolder.Resource(R.string.settings_update_custom_url)
    override val description get() = Config.customChannelUrl.asText()
    override val dialogLayout get() = R.layout.dialog_settings_update_channel

    /**
     * Dialog buffer: load() fills it and only a confirmed save copies it to Config.
     */
    @JvmField
    var inputResult = ""
    fun setInputResult(value: String) {
        inputResult = value
    }

    override fun load() {
        inputResult = Config.customChannelUrl
    }

    override fun save(handler: SettingsViewModel) {
        Config.customChannelUrl = inputResult
        refresh()
    }

    override fun refresh() {
        // Only the custom channel makes this row tappable.
        isEnabled = Config.updateChannel == Config.Value.CUSTOM_CHANNEL
        super.refresh()
    }
}

/** The folder under Download that downloads go to, in Config.downloadDir. */
object DownloadPath : BaseSettingsItem.Input() {
    override val title = TextHolder.Resource(R.string.settings_download_path_title)
    override val description get() = Config.downloadPath.path.asText()
    override val icon get() = R.drawable.ic_folder
    override val dialogLayout get() = R.layout.dialog_settings_download_path

    @JvmField
    var inputResult = ""
    fun setInputResult(value: String) {
        inputResult = value
        // Lets the dialog preview the resolved folder as the user types.
        notifyPropertyChanged(BR.path)
    }

    @get:Bindable
    val path get() = resolveDownloadPath(inputResult).path

    override fun load() {
        // Starts from the stored folder name, not the resolved full path.
        inputResult = Config.downloadDir
    }

    override fun save(handler: SettingsViewModel) {
        Config.downloadDir = inputResult
        refresh()
    }
}

/**
 * Hiding the app under another name. Stand-in for repackaging: rebuilding and reinstalling the
 * app under a new name is work no served package does, so confirming stores the name in
 * Config.hiddenName and the row shows it; [Restore] clears it.
 */
object Hide : BaseSettingsItem.Input() {
    override val title = TextHolder.Resource(R.string.settings_hide_app_title)
    override val description
        get() = if (Config.hiddenName.isEmpty()) TextHolder.Resource(R.string.settings_hide_app_summary)
        else TextHolder.Resource(R.string.settings_hidden_as, Config.hiddenName)
    override val dialogLayout get() = R.layout.dialog_settings_app_name

    @JvmField
    var result = ""
    fun setResult(value: String) {
        result = value
        notifyPropertyChanged(BR.result)
        // error depends on result, so both bound views update on each keystroke.
        notifyPropertyChanged(BR.error)
    }

    @get:Bindable
    val error get() = result.length > 32 || result.isBlank()
    /**
     * While this is false, the OK button keeps the dialog open and nothing is saved.
     */
    override val isValid get() = !error

    override fun load() {
        // Prefills with the app's current label rather than any stored hidden name.
        result = Config.context.getString(R.string.app_name)
    }

    override fun save(handler: SettingsViewModel) {
        Config.hiddenName = result
        refresh()
        // Restore becomes tappable once a name is stored.
        Restore.refresh()
    }

    override fun refresh() {
        // Hide is usable only while no name is stored.
        isEnabled = Config.hiddenName.isEmpty()
        super.refresh()
    }
}

/** Undoes [Hide]. */
object Restore : BaseSettingsItem.Blank() {
    override val title = TextHolder.Resource(R.string.settings_restore_app_title)
    override val description get() = TextHolder.Resource(R.string.settings_restore_app_summary)

    override fun onPressed(view: View, handler: SettingsViewModel) {
        // Clearing the name re-enables Hide and disables Restore through their refresh calls.
        Config.hiddenName = ""
        refresh()
        Hide.refresh()
    }

    override fun refresh() {
        isEnabled = Config.hiddenName.isNotEmpty()
        super.refresh()
    }
}
