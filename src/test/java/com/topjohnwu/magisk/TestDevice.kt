package com.topjohnwu.magisk

import android.os.Looper
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A fresh copy of the stand-in device for each test, and a way to wait for its shell work. */
object TestDevice {

    /** Copies the sample device into a temp folder, points the shell at it and returns its data folder. */
    fun create(edit: (File) -> Unit = {}): File {
        val bin = listOf("../stubs/device/bin", "stubs/device/bin").map { File(it).absoluteFile }.first { it.isDirectory }
        val data = File(System.getProperty("java.io.tmpdir"), "device-" + System.nanoTime())
        File(bin.parentFile, "data").copyRecursively(data)
        System.setProperty("device.bin", bin.path)
        System.setProperty("device.data", data.path)
        MainActivity.loaded = false
        // The update channel points at a closed port on this machine until a test serves one.
        Config.context = RuntimeEnvironment.getApplication()
        Config.updateChannel = Config.Value.CUSTOM_CHANNEL
        Config.customChannelUrl = "http://localhost:9/channel.json"
        edit(data)
        return data
    }

    /** Runs the main looper until [done] holds, for up to ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
