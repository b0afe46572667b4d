/*
 * Keeps device and root state in mutable statics that init fills through blocking shell commands.
 * init asks whether root is granted, then reads the version name and code; only when both commands
 * succeed does it parse the key=value lines of the info command into the ramdisk, Zygisk and debug
 * flags, otherwise env falls back to its defaults. The system properties are read in either case.
 */
package com.topjohnwu.magisk.core

import androidx.lifecycle.MutableLiveData
import com.topjohnwu.superuser.Shell

/** What the device tells about its root environment, read through the root shell. */
object Info {

    class Env(
        @JvmField val versionString: String = "",
        @JvmField val versionCode: Int = -1,
        @JvmField val isDebug: Boolean = false
    ) {
        /**
         * True only for a positive code, so the default -1 or an unparsable code reads as
         * inactive.
         */
        @JvmField
        val isActive = versionCode > 0
    }

    @JvmStatic
    var env = Env()
        private set

    @JvmField var isRooted = false
    @JvmField var ramdisk = false
    @JvmField var isSAR = false
    @JvmField var crypto = ""
    @JvmField var isZygiskEnabled = false
    @JvmField var isAB = false
    @JvmField val isConnected = MutableLiveData(true)

    /** Reads the device's state through the shell and waits for it; MainActivity runs it once, before the first screen. */
    @JvmStatic
    fun init() {
        isRooted = Shell.isAppGrantedRoot()
        val version = Shell.cmd("magisk -v").exec()
        val code = Shell.cmd("magisk -V").exec()
        env = if (version.isSuccess && code.isSuccess) {
            // limit 2 keeps any '=' inside a value and lines without '=' are dropped; for example
            // DEBUG=true maps DEBUG to true, which sets isDebug.
            val info = Shell.cmd("magisk --info").exec().out
                .mapNotNull { it.split('=', limit = 2).takeIf { p -> p.size == 2 } }
                .associate { it[0] to it[1] }
            ramdisk = info["RAMDISK"] == "true"
            isZygiskEnabled = info["ZYGISK"] == "true"
            Env(version.out.firstOrNull().orEmpty(), code.out.firstOrNull()?.toIntOrNull() ?: -1,
                info["DEBUG"] == "true")
        } else Env()
        isSAR = getprop("ro.build.system_root_image") == "true"
        crypto = if (getprop("ro.crypto.state") == "encrypted") getprop("ro.crypto.type") else ""
        isAB = getprop("ro.build.ab_update") == "true"
    }

    /**
     * Yields the first output line, or an empty string when the property prints nothing.
     */
    private fun getprop(name: String) = Shell.cmd("getprop $name").exec().out.firstOrNull().orEmpty()
}
