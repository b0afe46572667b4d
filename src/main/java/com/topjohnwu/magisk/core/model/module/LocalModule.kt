package com.topjohnwu.magisk.core.model.module

import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.superuser.Shell
import okhttp3.Request
import java.io.File

/** A module installed on the device: its folder under `<magisk --path>/modules` and its module.prop. */
class LocalModule(path: File) : Module() {

    private val props = runCatching { File(path, "module.prop").readLines() }.getOrDefault(emptyList())
        .mapNotNull { it.split('=', limit = 2).takeIf { p -> p.size == 2 } }
        .associate { it[0].trim() to it[1].trim() }

    private val moduleId = props["id"] ?: path.name
    val name = props["name"] ?: moduleId
    val version = props["version"].orEmpty()
    val versionCode = props["versionCode"]?.toIntOrNull() ?: -1
    val author = props["author"].orEmpty()
    val description = props["description"].orEmpty()
    private val updateJson = props["updateJson"].orEmpty()

    var updateInfo: UpdateInfo? = null
        private set
    val outdated get() = updateInfo.let { it != null && it.versionCode > versionCode }

    val removeFile = File(path, "remove")
    val updateFile = File(path, "update")
    private val disableFile = File(path, "disable")
    val hasAction = File(path, "action.sh").exists()

    var enable: Boolean
        get() = !disableFile.exists()
        set(value) {
            if (value) disableFile.delete() else disableFile.createNewFile()
        }
    val remove get() = removeFile.exists()
    val updated get() = updateFile.exists()

    override fun getId(): String = moduleId

    /** Reads [updateInfo] from updateJson; it stays null when there is none or it can't be read. */
    fun fetch() {
        if (updateJson.isEmpty()) return
        updateInfo = runCatching {
            ServiceLocator.okhttp.newCall(Request.Builder().url(updateJson).build()).execute().use {
                if (it.isSuccessful) UpdateInfo.read(it.body!!.source()) else null
            }
        }.getOrNull()
    }

    companion object {
        /** Every module folder of the device, in [Module] order, with its update info. Runs the shell. */
        fun loadAll(): List<LocalModule> {
            val path = Shell.cmd("magisk --path").exec().out.firstOrNull() ?: return emptyList()
            return File(path, "modules").listFiles().orEmpty().filter { it.isDirectory }
                .map { LocalModule(it).apply { fetch() } }.sorted()
        }
    }
}
