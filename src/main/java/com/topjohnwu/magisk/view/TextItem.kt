/*
 * A recycler row for layout item_text carrying an int item.
 */
package com.topjohnwu.magisk.view

import io.github.huskydg.magisk.R
import com.topjohnwu.magisk.databinding.RvItem

class TextItem(@JvmField val item: Int) : RvItem() {
    override val layoutRes = R.layout.item_text
}
