/*
 * Models headline cards as a title string id plus an icon drawable id; ThemeMode is the only kind,
 * and Listener receives whichever item was pressed.
 */
package com.topjohnwu.magisk.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.github.huskydg.magisk.R

/** A tappable card with an icon and a title. */
sealed class TappableHeadlineItem {

    @get:StringRes
    abstract val title: Int

    @get:DrawableRes
    abstract val icon: Int

    object ThemeMode : TappableHeadlineItem() {
        override val title = R.string.settings_dark_mode_title
        override val icon = R.drawable.ic_day_night
    }

    interface Listener {
        fun onItemPressed(item: TappableHeadlineItem)
    }
}
