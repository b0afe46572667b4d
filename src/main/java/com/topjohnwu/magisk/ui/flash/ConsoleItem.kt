package com.topjohnwu.magisk.ui.flash

import com.topjohnwu.magisk.databinding.RvItem
import io.github.huskydg.magisk.R

/** One output line of a running script. */
class ConsoleItem(@JvmField val item: String) : RvItem() {
    override val layoutRes = R.layout.item_console_md2
}
