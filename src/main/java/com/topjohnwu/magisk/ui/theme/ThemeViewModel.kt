/*
 * Backs the theme screen with one theme-mode headline whose press shows a DarkThemeDialog.
 */
package com.topjohnwu.magisk.ui.theme

import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.events.dialog.DarkThemeDialog
import com.topjohnwu.magisk.view.TappableHeadlineItem

class ThemeViewModel : BaseViewModel(), TappableHeadlineItem.Listener {

    @JvmField
    val themeHeadline = TappableHeadlineItem.ThemeMode

    /**
     * No else branch is needed because ThemeMode is the sealed class's only subtype.
     */
    override fun onItemPressed(item: TappableHeadlineItem) = when (item) {
        is TappableHeadlineItem.ThemeMode -> show(DarkThemeDialog())
    }
}
