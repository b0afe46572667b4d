/*
 * Runs as a Robolectric test in native graphics mode, so root.draw produces real pixels. It
 * prepares a device, queues one channel response, starts MainActivity, moves to the named screen
 * and idles before capturing. The screen name picks NavDirections, and home stays on the start
 * destination.
 */
package com.topjohnwu.magisk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.ui.MainActivity
import io.github.huskydg.magisk.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs the app on the stand-in device, opens the screen named by
 * -Dscreen, prints the texts on screen and saves a picture of it. The update channel is served on
 * loopback so nothing outside is reached.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // A missing or blank property means home; an unrecognized name fails through error.
        val screen = System.getProperty("screen")?.takeIf { it.isNotBlank() } ?: "home"
        TestDevice.create()
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"version":"27.0","versionCode":27000,"note":"New release"}"""))
        // Must follow TestDevice.create, which points the channel at a closed port.
        Config.customChannelUrl = server.url("/channel.json").toString()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val directions: NavDirections? = when (screen) {
            "home" -> null
            "install" -> ActionOnlyNavDirections(R.id.action_installFragment)
            "flash" -> MainDirections.actionFlashFragment("magisk")
            "modules" -> MainDirections.actionModuleFragment()
            "action" -> MainDirections.ActionActionFragment("sample_action", "Sample Action")
            "superuser" -> MainDirections.actionSuperuserFragment()
            "log" -> MainDirections.actionLogFragment()
            "denylist" -> ActionOnlyNavDirections(R.id.action_denyFragment)
            "settings" -> ActionOnlyNavDirections(R.id.action_settingsFragment)
            "theme" -> ActionOnlyNavDirections(R.id.action_themeFragment)
            else -> error("unknown screen: $screen")
        }
        // Only the action id and arguments are passed on to activity.navigate.
        directions?.let { activity.navigate(it.actionId, it.arguments, false) }
        // A fixed three seconds of looper work, not a condition, gives asynchronous loads time to
        // finish before the capture.
        val until = System.currentTimeMillis() + 3000
        TestDevice.waitFor { System.currentTimeMillis() > until }

        val root = activity.window.decorView
        println("== $screen ==")
        printTexts(root)
        // Needs a laid-out decor view; a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory, e.g. screen=log gives target/screen-log.png.
        val out = File("target/screen-$screen.png").absoluteFile
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: $out")
        server.shutdown()
    }

    private fun printTexts(view: View) {
        // Hidden subtrees are skipped whole, and blank texts aren't printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
