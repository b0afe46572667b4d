/*
 * Wraps one installed module as a bindable card. Toggling enable writes through to the module and
 * re-notifies updateReady, which also depends on the removal flag and whether the module is
 * outdated.
 */
package com.topjohnwu.magisk.ui.module

import androidx.databinding.Bindable
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.core.model.module.LocalModule
import com.topjohnwu.magisk.databinding.ObservableRvItem
import com.topjohnwu.magisk.utils.TextHolder
import io.github.huskydg.magisk.R

/** A module's card. The switch writes the module's disable marker; the card writes its remove marker. */
class LocalModuleRvItem(val item: LocalModule) : ObservableRvItem() {
    override val layoutRes = R.layout.item_module_md2

    @get:Bindable
    var isEnabled = item.enable
        set(value) {
            // Stops a rebind or a repeated tap from rewriting the module and firing change events
            // again.
            if (field == value) return
            field = value
            item.enable = value
            notifyPropertyChanged(BR.enabled)
            // updateReady reads isEnabled, so its bound view must refresh as well.
            notifyPropertyChanged(BR.updateReady)
        }

    @get:Bindable
    var isRemoved = item.remove

    val isUpdated = item.updated
    val showAction = item.hasAction
    val noticeText: TextHolder? = null
    val showNotice get() = noticeText != null

    @get:Bindable
    val showUpdate get() = item.updateInfo != null

    @get:Bindable
    val updateReady get() = item.outdated && !isRemoved && isEnabled
}
