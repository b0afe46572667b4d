package com.topjohnwu.magisk.ui.deny

import androidx.databinding.Bindable
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.databinding.ObservableRvItem
import com.topjohnwu.superuser.Shell
import io.github.huskydg.magisk.R
import java.util.concurrent.Executors

/** Runs the deny list changes one after another, in the order they were made. */
private val denyJobs = Executors.newSingleThreadExecutor { Thread(it, "denylist").apply { isDaemon = true } }

/** One process of an app; its switch adds it to or removes it from the device's deny list. */
class ProcessRvItem(@JvmField val process: ProcessInfo, private val onChanged: () -> Unit) : ObservableRvItem() {
    override val layoutRes = R.layout.item_hide_process_md2

    @JvmField
    val displayName = process.name

    @get:Bindable
    var isEnabled
        get() = process.isEnabled
        set(value) {
            if (value == process.isEnabled) return
            process.isEnabled = value
            notifyPropertyChanged(BR.enabled)
            val cmd = "magisk --denylist ${if (value) "add" else "rm"} ${process.packageName} ${process.name}"
            denyJobs.execute { Shell.cmd(cmd).exec() }
            onChanged()
        }
}
