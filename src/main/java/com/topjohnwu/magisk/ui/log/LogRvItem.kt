package com.topjohnwu.magisk.ui.log

import com.topjohnwu.magisk.databinding.ObservableRvItem
import io.github.huskydg.magisk.R

/** One line of the root log. */
class LogRvItem(@JvmField val item: String) : ObservableRvItem() {
    override val layoutRes = R.layout.item_log_line
}
