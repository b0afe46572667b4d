/*
 * Tests the home screen's cards on a fresh device, with the update channel served by MockWebServer
 * on loopback. channel publishes JSON for a chosen versionCode and a slow download at /app.apk.
 * launch starts MainActivity, takes HomeFragment's generated binding and waits until the manager
 * card's version text is filled. Assertions read generated mboundView fields, so they depend on
 * the layouts' view structure. Each test calls TestDevice.create before channel, because create
 * resets the channel settings.
 */
package com.topjohnwu.magisk.home

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.databinding.FragmentHomeMd2BindingImpl
import com.topjohnwu.magisk.databinding.IncludeHomeMagiskBindingImpl
import com.topjohnwu.magisk.databinding.IncludeHomeManagerBindingImpl
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.ui.flash.FlashFragment
import com.topjohnwu.magisk.ui.home.HomeFragment
import com.topjohnwu.magisk.ui.home.IconLink
import com.topjohnwu.magisk.ui.install.InstallFragment
import com.topjohnwu.magisk.ui.settings.SettingsFragment
import com.topjohnwu.superuser.Shell
import io.github.huskydg.magisk.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * One server per test instance; stop shuts it down after each test.
     */
    private val server = MockWebServer()
    private lateinit var activity: MainActivity

    @After
    fun stop() = server.shutdown()

    /** Serves the channel JSON (and a 64 KiB app, slowly) from loopback and points the app at it. */
    private fun channel(versionCode: Int) {
        // e.g. versionCode 99999 gives version v99999, and link points back at this server's
        // /app.apk.
        val json = """{"version":"v$versionCode","versionCode":$versionCode,"link":"${server.url("/app.apk")}","note":"n"}"""
        server.dispatcher = object : Dispatcher() {
            // 65536 bytes at 8192 per 50 ms take about 400 ms, long enough to catch progress
            // between 2 and 99.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/app.apk")
                MockResponse().setBody(Buffer().write(ByteArray(65536))).throttleBody(8192, 50, TimeUnit.MILLISECONDS)
            else MockResponse().setBody(json)
        }
        // Every path but /app.apk gets the JSON, so the update.json name is arbitrary.
        useChannel(server.url("/update.json").toString())
    }

    private fun useChannel(url: String) {
        // The same settings TestDevice.create writes, here with the given URL.
        Config.context = RuntimeEnvironment.getApplication()
        Config.updateChannel = Config.Value.CUSTOM_CHANNEL
        Config.customChannelUrl = url
    }

    private fun launch(): FragmentHomeMd2BindingImpl {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as HomeFragment
        val binding = home.binding as FragmentHomeMd2BindingImpl
        // This text fills once the channel check ends, with N/A when the request fails, so waiting
        // on it covers both outcomes.
        TestDevice.waitFor { manager(binding).mboundView4.text.isNotEmpty() }
        return binding
    }

    private fun magisk(b: FragmentHomeMd2BindingImpl) = b.homeMagiskWrapper as IncludeHomeMagiskBindingImpl
    private fun manager(b: FragmentHomeMd2BindingImpl) = b.homeManagerWrapper as IncludeHomeManagerBindingImpl

    /**
     * Depth-first search for a TextView with exactly this text, visible or not; null when none
     * matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun homeShowsTheRootEnvironmentAndUpToDateCards() {
        TestDevice.create()
        // Turns zygisk on in the device's settings table before the app reads it.
        Shell.cmd("magisk --sqlite \"INSERT INTO settings VALUES('zygisk', 1)\"").exec()
        // 26100 is no newer than the installed 26100 or the manager's 31000, so neither card
        // offers an update.
        channel(26100)
        val home = launch()
        val magisk = magisk(home)
        assertEquals("26.1 (26100)", magisk.mboundView4.text.toString())
        assertEquals("Yes", magisk.mboundView5.text.toString())
        assertEquals("Yes", magisk.mboundView6.text.toString())
        assertTrue(magisk.mboundView2.isVisible && !magisk.mboundView1.isVisible)
        val manager = manager(home)
        assertEquals("31.0-kitsune (31000)", manager.mboundView5.text.toString())
        assertEquals(activity.packageName, manager.homeManagerExtraConnectionValue.text.toString())
        assertTrue(manager.mboundView2.isVisible && !manager.mboundView1.isVisible)
        assertTrue(home.mboundView6.isVisible)
    }

    @Test
    fun installButtonOpensInstallAfterThePermission() {
        TestDevice.create()
        channel(26100)
        // Granted beforehand so the install button needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        magisk(launch()).mboundView2.performClick()
        TestDevice.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_container) is InstallFragment }
    }

    @Test
    fun settingsMenuItemOpensSettings() {
        TestDevice.create()
        channel(26100)
        launch()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings))
        TestDevice.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_container) is SettingsFragment }
    }

    @Test
    fun withoutRootEnvTheCardSaysNotAvailableAndOffersInstall() {
        // Without adb/magisk/config there is no root environment, so the card reads N/A and No.
        TestDevice.create { File(it, "adb/magisk/config").delete() }
        // A newer channel still yields install rather than update when there is no root
        // environment, and the uninstall view stays hidden.
        channel(99999)
        val home = launch()
        val magisk = magisk(home)
        assertEquals("N/A", magisk.mboundView4.text.toString())
        assertEquals("No", magisk.mboundView5.text.toString())
        assertTrue(magisk.mboundView2.isVisible && !magisk.mboundView1.isVisible)
        assertFalse(home.mboundView6.isVisible)
    }

    @Test
    fun hidingTheNoticeSurvivesARestart() {
        TestDevice.create()
        channel(26100)
        val home = launch()
        // The notice's hidden state must persist: a second launch on the same device shows it
        // hidden.
        assertTrue(home.mboundView3.isVisible)
        home.homeNoticeHide.performClick()
        TestDevice.waitFor { !home.mboundView3.isVisible }
        assertFalse(launch().mboundView3.isVisible)
    }

    @Test
    fun linksOpenTheirAddress() {
        TestDevice.create()
        channel(26100)
        val home = launch()
        // The first icon link starts a VIEW intent with its IconLink address.
        home.mboundView71.mboundView0.performClick()
        TestDevice.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(IconLink.Patreon.link, intent.dataString)
        assertEquals("@John", home.mboundView81.mboundView1.text.toString())
        val row = home.mboundView81.mboundView2
        // The link row fills asynchronously, so the test waits for its first child before
        // clicking.
        TestDevice.waitFor { row.childCount > 0 }
        row.getChildAt(0).performClick()
        TestDevice.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://github.com/John", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun uninstallAsksThenRunsFlashUninstall() {
        TestDevice.create()
        channel(26100)
        launch().mboundView6.performClick()
        // Waits for the confirmation dialog, then clicks its option by its shown label.
        TestDevice.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "Complete uninstall")!!.performClick()
        TestDevice.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_container) is FlashFragment }
        val flash = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!
        // The confirmation hands action uninstall to the flash screen.
        assertEquals("uninstall", flash.requireArguments().getString("action"))
    }

    @Test
    fun newerChannelShowsUpdatesOnBothCards() {
        TestDevice.create()
        // 99999 is newer than both installed versions, so both cards show their update view.
        channel(99999)
        val home = launch()
        assertTrue(magisk(home).mboundView1.isVisible && !magisk(home).mboundView2.isVisible)
        val manager = manager(home)
        assertEquals("v99999 (99999)", manager.mboundView4.text.toString())
        assertTrue(manager.mboundView1.isVisible && !manager.mboundView2.isVisible)
        // A successful channel fetch sets isConnected.
        assertTrue(Info.isConnected.value!!)
    }

    @Test
    fun appUpdateDownloadsWithProgressThenStartsTheInstaller() {
        TestDevice.create()
        channel(99999)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val manager = manager(launch())
        manager.mboundView1.performClick()
        // Progress strictly between start and end shows that intermediate progress appears, not
        // only a jump to 100.
        TestDevice.waitFor { manager.mboundView7.isVisible && manager.mboundView7.progress in 2..99 }
        TestDevice.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The installer intent must point at the downloaded file with all 65536 bytes, and the
        // progress bar must be gone afterwards.
        assertEquals(65536L, File(intent.data!!.path!!).length())
        assertFalse(manager.mboundView7.isVisible)
    }

    @Test
    fun withoutNetworkTheCardsSaySo() {
        TestDevice.create()
        channel(99999)
        // A closed server makes the channel request fail. The manager card then shows N/A with
        // neither button, isConnected turns false, and the magisk card still offers install.
        server.shutdown()
        val home = launch()
        val manager = manager(home)
        assertEquals("N/A", manager.mboundView4.text.toString())
        assertFalse(manager.mboundView1.isVisible || manager.mboundView2.isVisible)
        assertFalse(Info.isConnected.value!!)
        assertTrue(magisk(home).mboundView2.isVisible)
    }
}
