package com.topjohnwu.magisk.ui.module

import com.topjohnwu.magisk.databinding.RvItem
import io.github.huskydg.magisk.R

/** The modules list's first row: install a module zip from storage. */
object InstallModule : RvItem() {
    override val layoutRes = R.layout.item_module_download
}
