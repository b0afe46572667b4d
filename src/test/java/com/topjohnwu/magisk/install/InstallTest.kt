/*
 * Tests the install flow and flash console on a fresh device with storage permission granted. The
 * top-level extensions gather the shown views and texts of a window. The helpers step from home to
 * install, through the optional options step, to the method list and then to flash. startFlash
 * presses next, waits until the flash fragment has finished and returns its action argument. Tests
 * vary the device data (boot image, config, props) or the channel to change which methods, options
 * and results appear.
 */
package com.topjohnwu.magisk.install

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.ui.flash.FlashFragment
import io.github.huskydg.magisk.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The shown views under this one. */
fun View.shown(): List<View> = if (!isShown) emptyList()
    else listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).shown() } } ?: emptyList())

/**
 * Built on shown, so TextViews under hidden parents are left out.
 */
fun View.texts() = shown().filterIsInstance<TextView>().map { it.text.toString() }
fun Activity.shown() = window.decorView.shown()
fun Activity.texts() = window.decorView.texts()
/**
 * first throws when no shown TextView has that string.
 */
fun Activity.byText(res: Int) = shown().filterIsInstance<TextView>().first { it.text.toString() == getString(res) }
/**
 * False when the id isn't in the hierarchy at all.
 */
fun Activity.isShown(id: Int) = findViewById<View>(id)?.isShown == true

@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w400dp-h1200dp")
class InstallTest {

    private lateinit var data: File
    private lateinit var activity: MainActivity

    private fun start(edit: (File) -> Unit = {}) {
        data = TestDevice.create(edit)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Home → install (the options step, or the methods when there are no options). */
    private fun openInstall() {
        val buttons = activity.findViewById<ViewGroup>(R.id.home_magisk_button)!!
        // Waits until the button group and one of its children are shown, then clicks the first
        // shown child, whichever button the card offers.
        TestDevice.waitFor { activity.shown().contains(buttons) && activity.shown().any { it.parent == buttons } }
        activity.shown().first { it.parent == buttons }.performClick()
        // Either the method list (no options step) or a next button ends the wait.
        TestDevice.waitFor { activity.isShown(R.id.method_patch) || activity.texts().contains(activity.getString(R.string.install_next)) }
    }

    /** Home → install, then past the options step. */
    private fun openMethods() {
        openInstall()
        // Presses next only when the options step came first.
        if (!activity.isShown(R.id.method_patch)) activity.byText(R.string.install_next).performClick()
        TestDevice.waitFor { activity.isShown(R.id.method_patch) }
    }

    private fun choose(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        // A condition that is always true idles the main looper once, applying the click's
        // effects.
        TestDevice.waitFor { true }
    }

    private fun startFlash(): String {
        activity.byText(R.string.install_next).performClick()
        // flashing false means the console finished; the fragment must exist first.
        TestDevice.waitFor { flash() != null && !flash()!!.viewModel.flashing.value!! }
        return flash()!!.requireArguments().getString("action")!!
    }

    private fun flash() = activity.supportFragmentManager.findFragmentById(R.id.main_container) as? FlashFragment

    @Test
    fun directInstallShowsConsoleThenReboots() {
        start()
        openMethods()
        // Next stays disabled until a method is chosen.
        assertFalse(activity.byText(R.string.install_next).isEnabled)
        assertFalse(activity.isShown(R.id.method_direct_system))
        assertFalse(activity.isShown(R.id.release_notes))
        choose(R.id.method_direct)
        assertTrue(activity.byText(R.string.install_next).isEnabled)
        assertEquals("magisk", startFlash())
        assertTrue(activity.texts().contains("- All done!"))
        assertTrue(activity.isShown(R.id.restart_btn))
        activity.findViewById<View>(R.id.restart_btn)!!.performClick()
        // The restart button's reboot is recorded as reboot.log in the device data.
        TestDevice.waitFor { File(data, "reboot.log").exists() }
    }

    @Test
    fun failedInstallOffersNoReboot() {
        // With no dev/boot.img the install fails, and no restart is offered.
        start { File(it, "dev/boot.img").delete() }
        openMethods()
        choose(R.id.method_direct)
        startFlash()
        assertTrue(activity.texts().contains("! Installation failed"))
        assertFalse(activity.isShown(R.id.restart_btn))
    }

    @Test
    fun systemInstallWithoutRamdisk() {
        // RAMDISK=false makes the system method available, which flashes with action
        // magisk_system.
        start { File(it, "adb/magisk/config").writeText("VERSION=26.1\nVERSION_CODE=26100\nRAMDISK=false\n") }
        openMethods()
        choose(R.id.method_direct_system)
        assertEquals("magisk_system", startFlash())
        assertTrue(activity.texts().contains("- Installing to system"))
    }

    @Test
    fun inactiveSlotWarnsThenInstalls() {
        start()
        openMethods()
        choose(R.id.method_inactive_slot)
        // Choosing inactive slot shows a warning at once; after it is dismissed the flash goes
        // ahead with action slot.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.window!!.decorView.texts().contains(activity.getString(R.string.install_inactive_slot_msg)))
        dialog.dismiss()
        assertEquals("slot", startFlash())
        // The patch lands in the other slot's image, marked by patched:.
        assertTrue(File(data, "dev/boot_other.img").readText().contains("patched:"))
    }

    @Test
    fun patchWritesImageToDownloads() {
        start()
        openMethods()
        choose(R.id.method_patch)
        assertFalse(activity.byText(R.string.install_next).isEnabled)
        // Choosing patch launches a GET_CONTENT picker, and next stays off until a file Uri comes
        // back.
        val picked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picked.intent.action)
        val image = File(data, "dev/boot.img")
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        TestDevice.waitFor { activity.byText(R.string.install_next).isEnabled }
        assertEquals("patch", startFlash())
        // single requires exactly one file in Downloads, the patched image, whose name the console
        // shows.
        val out = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single()
        assertTrue(out.readText().contains("patched:"))
        assertTrue(activity.texts().any { it.endsWith(out.name) })
        assertFalse(activity.isShown(R.id.restart_btn))
    }

    @Test
    fun optionsFollowDeviceAndPersist() {
        start()
        openInstall()
        assertFalse(activity.isShown(R.id.method_patch))
        val boxes = activity.shown().filterIsInstance<CheckBox>().map { it.text.toString() }
        // The default device offers just these two options, in this order.
        assertEquals(listOf(R.string.keep_dm_verity, R.string.keep_force_encryption).map(activity::getString), boxes)
        activity.byText(R.string.keep_dm_verity).performClick()
        // The tap writes Config at once, and a new activity reads the option back as checked.
        assertTrue(Config.keepVerity)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openInstall()
        assertTrue((activity.byText(R.string.keep_dm_verity) as CheckBox).isChecked)
    }

    @Test
    fun noOptionsAndNoSecondSlot() {
        start {
            // A system-root image without A/B update gives no options step and no inactive slot
            // method.
            File(it, "props").writeText("ro.build.system_root_image=true\nro.build.ab_update=false\n")
        }
        openMethods()
        assertFalse(activity.isShown(R.id.method_inactive_slot))
        assertFalse(activity.texts().contains(activity.getString(R.string.install_options_title)))
    }

    @Test
    fun releaseNotesRendered() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"version":"27.0","versionCode":27000,"link":"","note":"**Fixed** things"}"""))
        // Set inside edit, after create resets the channel, so the notes come from this server.
        start { Config.customChannelUrl = server.url("/c.json").toString() }
        // The version text showing means the channel was fetched before install opens.
        TestDevice.waitFor { activity.texts().contains("27.0 (27000)") }
        openMethods()
        // The Markdown bold is rendered, leaving only its text.
        assertEquals("Fixed things", activity.findViewById<TextView>(R.id.release_notes)!!.text.toString().trim())
        server.shutdown()
    }

    @Test
    fun uninstallAndModuleZipActions() {
        start()
        // Goes straight to flash with action uninstall, with no UI path.
        activity.navigate(R.id.action_flashFragment, bundleOf("action" to "uninstall"), false)
        TestDevice.waitFor { flash()!!.viewModel.flashing.value == false }
        assertTrue(activity.texts().contains("- Done"))
        assertTrue(activity.isShown(R.id.restart_btn))
        // Uninstall removes adb/magisk from the device data.
        assertFalse(File(data, "adb/magisk").exists())

        val zip = File(data, "mod.zip")
        // A minimal module zip with only module.prop; flashing it installs newmod with an update
        // marker file.
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("module.prop"))
            it.write("id=newmod\nname=New\n".toByteArray())
        }
        activity.navigate(R.id.action_flashFragment, bundleOf("action" to "flash_zip", "additional_data" to Uri.fromFile(zip)), false)
        TestDevice.waitFor { flash()!!.viewModel.flashing.value == false }
        assertTrue(activity.texts().contains("- Installing New"))
        assertTrue(File(data, "adb/modules/newmod/update").exists())
    }
}
