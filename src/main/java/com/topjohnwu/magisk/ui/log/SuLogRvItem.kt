package com.topjohnwu.magisk.ui.log

import com.topjohnwu.magisk.core.model.su.SuLog
import com.topjohnwu.magisk.databinding.ObservableRvItem
import io.github.huskydg.magisk.R

/** One logged superuser request; [isTop] and [isBottom] end the track at the first and last row. */
class SuLogRvItem(@JvmField val log: SuLog, @JvmField val info: String) : ObservableRvItem() {
    override val layoutRes = R.layout.item_log_access_md2

    @JvmField var isTop = false
    @JvmField var isBottom = false
}
