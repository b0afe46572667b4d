package com.topjohnwu.magisk.ui.deny

import android.view.View
import androidx.databinding.Bindable
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.databinding.ObservableRvItem
import io.github.huskydg.magisk.R

/** One app of the deny list; it expands to its processes. */
class DenyListRvItem(val info: AppProcessInfo) : ObservableRvItem() {
    override val layoutRes = R.layout.item_hide_md2

    val processes = info.processes.map { ProcessRvItem(it, ::onProcessChanged) }

    val itemsChecked get() = processes.count { it.isEnabled }

    @get:Bindable
    var isExpanded = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.expanded)
        }

    /** True when the deny list holds all the processes, false when none, null when some; set to take all or none. */
    @get:Bindable
    var state: Boolean?
        get() = when (itemsChecked) {
            processes.size -> true
            0 -> false
            else -> null
        }
        set(value) {
            if (value != null) processes.forEach { it.isEnabled = value }
        }

    fun toggleExpand(v: View) {
        isExpanded = !isExpanded
    }

    private fun onProcessChanged() {
        notifyPropertyChanged(BR.state)
        notifyPropertyChanged(BR.checkedPercent)
    }
}
