/*
 * Starts the script when the view model is constructed, not in startLoading. Standard output and
 * standard error both feed one ConsoleList over [items]. [running] turns false only after the
 * shell returns, back on the main scope.
 */
package com.topjohnwu.magisk.ui.module

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.ui.flash.ConsoleItem
import com.topjohnwu.magisk.ui.flash.ConsoleList
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs the action script of module "id" (arguments "id", "name"), one console row per line. */
class ActionViewModel(handle: SavedStateHandle) : BaseViewModel() {

    @JvmField val items = ObservableArrayList<ConsoleItem>()
    /**
     * Starts true, so the close button is hidden from the first observed value.
     */
    val running = MutableLiveData(true)

    init {
        val id = handle.get<String>("id")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val console = ConsoleList(items)
                Shell.cmd("sh \"$(magisk --path)/modules/$id/action.sh\"").to(console, console).exec()
            }
            // Set after withContext returns, so this runs on the scope's main dispatcher.
            running.value = false
        }
    }
}
