package com.topjohnwu.magisk.ui.deny

import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.databinding.FilterableDiffObservableList
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DenyListViewModel : BaseViewModel() {

    @JvmField
    val items = FilterableDiffObservableList<DenyListRvItem>()

    @JvmField
    val extraBindings = SparseArray<Any>().apply { put(BR.viewModel, this@DenyListViewModel) }

    override fun startLoading() {
        setLoading(true)
        viewModelScope.launch {
            items.update(withContext(Dispatchers.IO) { loadApps() })
            setLoading(false)
        }
    }

    /** The installed apps with their processes, each marked as the device's deny list ("pkg|proc" lines) has it. */
    @Suppress("DEPRECATION")
    private fun loadApps(): List<DenyListRvItem> {
        val denyList = Shell.cmd("magisk --denylist ls").exec().out.toSet()
        val pm = Config.context.packageManager
        val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or
            PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS
        return pm.getInstalledPackages(flags)
            .mapNotNull { pkg -> pkg.applicationInfo?.let { AppProcessInfo(it, pkg, pm, denyList) } }
            .sortedBy { it.label.lowercase() }
            .map { DenyListRvItem(it) }
    }
}
