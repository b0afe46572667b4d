package com.topjohnwu.magisk.ui.flash

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.arch.BaseViewModel
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.downloadPath
import com.topjohnwu.superuser.Shell
import io.github.huskydg.magisk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Shell output sink: each line becomes a console row, added on the main thread in order. */
class ConsoleList(private val items: MutableList<ConsoleItem>) : java.util.AbstractList<String>() {
    private val main = Handler(Looper.getMainLooper())
    override val size get() = 0
    override fun get(index: Int): String = throw IndexOutOfBoundsException()
    override fun add(element: String) = main.post { items.add(ConsoleItem(element)) }
}

/**
 * Runs the flash action of its arguments: "magisk", "magisk_system", "slot" (direct installs),
 * "patch" and "flash_zip" (with the file's Uri) and "uninstall".
 */
class FlashViewModel(handle: SavedStateHandle) : BaseViewModel() {

    @JvmField val flashing = MutableLiveData(true)
    @JvmField val items = ObservableArrayList<ConsoleItem>()
    @JvmField var showReboot = false
    private val console = ConsoleList(items)

    init {
        val action = handle.get<String>("action").orEmpty()
        val uri = handle.get<Uri>("additional_data")
        viewModelScope.launch {
            val ok = withContext(Dispatchers.IO) {
                runCatching { flash(action, uri) }.onFailure { console.add("! $it") }.getOrDefault(false)
            }
            showReboot = ok && action != "patch"
            notifyPropertyChanged(BR.showReboot)
            flashing.value = false
        }
    }

    private fun flash(action: String, uri: Uri?) = when (action) {
        "magisk" -> run("direct_install boot")
        "magisk_system" -> run("direct_install system")
        "slot" -> run("direct_install slot")
        "uninstall" -> run("uninstaller")
        "flash_zip" -> copy(uri!!, "module.zip").let { run("magisk --install-module '$it'").also { _ -> it.delete() } }
        "patch" -> patch(uri!!)
        else -> false
    }

    private fun run(cmd: String) = Shell.cmd(cmd).to(console, console).exec().isSuccess

    private fun copy(uri: Uri, name: String) = File(Config.context.cacheDir, name).also { file ->
        Config.context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    private fun patch(uri: Uri): Boolean {
        val input = copy(uri, "boot.img")
        val output = File(Config.context.cacheDir, "patched.img")
        val ok = run("boot_patch '$input' '$output'")
        input.delete()
        if (!ok) return false
        val dest = File(Config.downloadPath.apply { mkdirs() }, "patched_boot_${System.currentTimeMillis()}.img")
        output.copyTo(dest, true)
        output.delete()
        console.add(Config.context.getString(R.string.patch_file_written, dest.path))
        return true
    }

    fun restartPressed() = reboot()

    fun reboot() = Shell.cmd("reboot").submit(null)
}
