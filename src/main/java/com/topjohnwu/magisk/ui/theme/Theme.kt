/*
 * Lists the selectable themes; selected maps the stored ordinal back to one, falling back to
 * Default when the ordinal is out of range.
 */
package com.topjohnwu.magisk.ui.theme

import androidx.annotation.StyleRes
import com.topjohnwu.magisk.core.Config
import io.github.huskydg.magisk.R

/** The app's colour sets; the stored one is Config.themeOrdinal. */
enum class Theme(@JvmField val themeName: String, @StyleRes val themeRes: Int) {
    Default("Default", R.style.ThemeDefault),
    Forest("Forest", R.style.ThemeForest),
    Amber("Amber", R.style.ThemeAmber);

    companion object {
        val selected get() = values().getOrElse(Config.themeOrdinal) { Default }
    }
}
