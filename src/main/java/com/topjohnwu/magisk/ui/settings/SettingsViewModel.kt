/*
 * Lists the settings rows in display order, with a section title before each group, and hands
 * itself to each row's binding as handler for taps and dialogs.
 */
package com.topjohnwu.magisk.ui.settings

import android.util.SparseArray
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.databinding.RvItem
import io.github.huskydg.magisk.R

class SettingsViewModel : BaseViewModel() {

    /**
     * The section titles are created for each view model; the item rows are shared objects.
     */
    @JvmField
    val items = arrayListOf<RvItem>(
        BaseSettingsItem.Section(R.string.settings_customization), Theme,
        BaseSettingsItem.Section(R.string.settings_app), UpdateChannel, UpdateChannelUrl, DownloadPath, Hide, Restore,
        BaseSettingsItem.Section(R.string.settings_magisk), DenyListConfig,
    )

    @JvmField
    val extraBindings = SparseArray<Any>().apply { put(BR.handler, this@SettingsViewModel) }

    /** The items are shared objects: each screen re-reads their stored state. */
    override fun startLoading() = items.filterIsInstance<BaseSettingsItem.Blank>().forEach { it.refresh() }
}
