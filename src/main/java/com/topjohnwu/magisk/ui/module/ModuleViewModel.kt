/*
 * Drives the modules screen: a fixed install row followed by one card per installed module, loaded
 * off the main thread. Installing from storage and installing a downloaded update both end in
 * flash(), which opens the flash screen with the action flash_zip and the zip's Uri.
 */
package com.topjohnwu.magisk.ui.module

import android.net.Uri
import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.MainDirections
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.magisk.core.downloadPath
import com.topjohnwu.magisk.core.model.module.LocalModule
import com.topjohnwu.magisk.core.model.module.UpdateInfo
import com.topjohnwu.magisk.databinding.DiffObservableList
import com.topjohnwu.magisk.databinding.MergeObservableList
import com.topjohnwu.magisk.databinding.RvItem
import com.topjohnwu.magisk.events.GetContentEvent
import com.topjohnwu.magisk.events.SnackbarEvent
import io.github.huskydg.magisk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ModuleViewModel : BaseViewModel() {

    /**
     * Only this part is replaced on reload; the install row in [items] stays first.
     */
    private val modules = DiffObservableList<LocalModuleRvItem>()

    @JvmField
    val items = MergeObservableList<RvItem>().insertItem(InstallModule).insertList(modules)

    @JvmField
    val extraBindings = SparseArray<Any>().apply { put(BR.viewModel, this@ModuleViewModel) }

    /**
     * Ids handed to a layout barrier in each card, grouping the update, remove and config
     * controls.
     */
    val bottomBarBarrierIds = intArrayOf(R.id.module_update, R.id.module_remove, R.id.module_config)

    override fun startLoading() {
        setLoading(true)
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) { LocalModule.loadAll().map { LocalModuleRvItem(it) } }
            modules.update(list)
            setLoading(false)
        }
    }

    /** Picks a module zip from storage and flashes it. */
    fun installPressed() = publish(GetContentEvent("application/zip", object : GetContentEvent.UriCallback {
        override fun onResult(uri: Uri) = flash(uri)
    }))

    /** Downloads the update's zip into the download folder and flashes it. */
    fun downloadPressed(info: UpdateInfo) {
        viewModelScope.launch {
            // Names the file after the URL's last path segment, so a URL ending in /mod-v2.zip
            // saves as mod-v2.zip; with no segment the name falls back to module.zip.
            val name = Uri.parse(info.zipUrl).lastPathSegment ?: "module.zip"
            // Any failure of the download, including a thrown exception, becomes null and is
            // reported as no connection.
            val file = runCatching { ServiceLocator.download(info.zipUrl, File(Config.downloadPath, name)) }.getOrNull()
            if (file == null) publish(SnackbarEvent(R.string.no_connection)) else flash(Uri.fromFile(file))
        }
    }

    private fun flash(uri: Uri) = navigate(MainDirections.actionFlashFragment("flash_zip", uri), false)
}
