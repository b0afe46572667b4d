/*
 * Robolectric tests of the module tab, run on a tall screen. Each test builds a device, opens
 * MainActivity, clicks the module tab and waits until every adapter item has a card. It then finds
 * cards by their title text and checks marker files such as disable, remove and update under
 * adb/modules in the device data. Update tests point sample_action's updateJson at a MockWebServer
 * and answer its requests through a per-test dispatcher. They also flip the shared
 * Info.isConnected flag, which tearDown sets back to true before shutting the server down.
 */
package com.topjohnwu.magisk.module

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.core.Info
import com.topjohnwu.magisk.ui.MainActivity
import io.github.huskydg.magisk.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * The 1200dp height leaves room for every card to be laid out. `waitForCards` depends on this,
 * because it compares the attached child count with the adapter's item count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ModuleScreenTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()
    private lateinit var data: File
    private lateinit var activity: MainActivity

    @After
    fun tearDown() {
        // Restores the connectivity flag that the update tests change, so the next test starts
        // from a connected state.
        Info.isConnected.value = true
        server.shutdown()
    }

    private fun device(edit: (File) -> Unit = {}) {
        data = TestDevice.create(edit)
    }

    /** Points sample_action's updateJson at the test server. */
    private fun serveUpdate(dispatch: (String) -> MockResponse) = device {
        // The dispatcher gets only the request path, for example "/update.json", and the test
        // lambda picks the response from it.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = dispatch(request.path!!)
        }
        val prop = File(it, "adb/modules/sample_action/module.prop")
        // The regex matches from "updateJson=" to the end of that line only, because `.` does not
        // cross a newline. Only that property's value is replaced, with the server's /update.json
        // address.
        prop.writeText(prop.readText().replace(Regex("updateJson=.*"), "updateJson=" + server.url("/update.json")))
    }

    /**
     * The zipUrl points back at the same server, so a download request also reaches the test's
     * dispatcher.
     */
    private fun updateResponse() = MockResponse().setBody(
        """{"version":"v2.0","versionCode":2,"zipUrl":"${server.url("/m.zip")}","changelog":""}""")

    private fun openModules() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        find<View>(R.id.moduleFragment).performClick()
    }

    private fun <T : View> find(id: Int): T = activity.findViewById<T>(id)!!

    private fun View.child(id: Int): View = findViewById<View>(id)!!

    private fun list(): RecyclerView = find(R.id.module_list)

    /**
     * Ready only when the list is visible and every adapter item has an attached child view.
     */
    private fun waitForCards() = TestDevice.waitFor { list().isShown && list().childCount == list().adapter!!.itemCount }

    /**
     * Children without a title view, such as the item at position 0, give null and are skipped.
     * The call throws NoSuchElementException if no card has the name.
     */
    private fun card(name: String): View = (0 until list().childCount).map { list().getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.module_title)?.text == name }

    private fun View.text(id: Int) = (child(id) as TextView).text.toString()

    /**
     * A TextView counts only if isShown, which also requires every ancestor to be visible.
     * ViewGroups are always walked, but texts under hidden parents are dropped.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown() = texts(activity.window.decorView)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment currently in main_container; tests compare its class name and arguments.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!

    @Test
    fun listShowsLoadingThenModulesInOrder() {
        val release = CountDownLatch(1)
        // The response waits on the latch in the server thread, so the update check stays pending.
        // The test expects the loading text, and no list, until `countDown` releases it with a
        // 404.
        serveUpdate { release.await(); MockResponse().setResponseCode(404) }
        openModules()
        idle()
        assertTrue(shown().contains(activity.getString(R.string.module_loading)))
        assertFalse(list().isShown)
        release.countDown()
        waitForCards()
        assertEquals(listOf("Sample Action", "Sample Plain"),
            (1..2).map { list().getChildAt(it).text(R.id.module_title) })
        assertEquals("v1.0 by dev", card("Sample Action").text(R.id.module_version_author))
        assertEquals("v2.0 by dev", card("Sample Plain").text(R.id.module_version_author))
        assertFalse(shown().contains(activity.getString(R.string.module_empty)))
        // After the 404 update answer, Sample Action shows no update button.
        assertFalse(card("Sample Action").child(R.id.module_update).isShown)
    }

    @Test
    fun noModulesShowsEmptyText() {
        device { File(it, "adb/modules").deleteRecursively() }
        openModules()
        waitForCards()
        // With the modules folder deleted, the adapter still holds one item, and the empty-module
        // text is visible.
        assertEquals(1, list().adapter!!.itemCount)
        val empty = activity.getString(R.string.module_empty)
        assertTrue(shown().contains(empty))
    }

    @Test
    fun switchWritesDisableMarker() {
        device()
        openModules()
        waitForCards()
        val disable = File(data, "adb/modules/sample_action/disable")
        card("Sample Action").child(R.id.module_indicator).performClick()
        // The config button becoming disabled marks that the toggle has been applied; only then is
        // the disable file checked.
        TestDevice.waitFor { !card("Sample Action").child(R.id.module_config).isEnabled }
        assertTrue(disable.exists())
        card("Sample Action").child(R.id.module_indicator).performClick()
        TestDevice.waitFor { card("Sample Action").child(R.id.module_config).isEnabled }
        assertFalse(disable.exists())
    }

    @Test
    fun removeAndRestoreWriteRemoveMarker() {
        device()
        openModules()
        waitForCards()
        val remove = File(data, "adb/modules/sample_plain/remove")
        // The title view is read once and checked again after restore, so the test expects the row
        // to be rebound in place, not replaced.
        val title = card("Sample Plain").child(R.id.module_title) as TextView
        card("Sample Plain").child(R.id.module_remove).performClick()
        TestDevice.waitFor { card("Sample Plain").text(R.id.module_remove) == "Restore" }
        assertTrue(remove.exists())
        // A removed module's title is drawn with strike-through, and the flag is cleared again
        // after restore.
        assertTrue(title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertTrue(card("Sample Plain").child(R.id.module_state_icon).isShown)
        TestDevice.waitFor { File(data, "preinit/sepolicy.rule").exists() }
        card("Sample Plain").child(R.id.module_remove).performClick()
        TestDevice.waitFor { card("Sample Plain").text(R.id.module_remove) == "Remove" }
        assertFalse(remove.exists())
        assertTrue(title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG == 0)
    }

    @Test
    fun pendingUpdateBlocksRemove() {
        // A pending update marker exists before the tab opens, so the card starts with Remove
        // disabled.
        device { File(it, "adb/modules/sample_plain/update").createNewFile() }
        openModules()
        waitForCards()
        val button = card("Sample Plain").child(R.id.module_remove)
        assertFalse(button.isEnabled)
        assertTrue(card("Sample Plain").child(R.id.module_state_icon).isShown)
        // performClick still reaches the view while it is disabled. The test expects no remove
        // marker and an unchanged label afterwards.
        button.performClick()
        idle()
        assertFalse(File(data, "adb/modules/sample_plain/remove").exists())
        assertEquals("Remove", card("Sample Plain").text(R.id.module_remove))
    }

    @Test
    fun actionButtonOpensActionScreen() {
        device()
        openModules()
        waitForCards()
        assertFalse(card("Sample Plain").child(R.id.module_config).isShown)
        card("Sample Action").child(R.id.module_config).performClick()
        // ActionFragment is matched by simple class name and must receive the module's id and
        // display name as arguments.
        TestDevice.waitFor { screen().javaClass.simpleName == "ActionFragment" }
        assertEquals("sample_action", screen().requireArguments().getString("id"))
        assertEquals("Sample Action", screen().requireArguments().getString("name"))
    }

    @Test
    fun updateOfflineShowsSnackbar() {
        serveUpdate { updateResponse() }
        openModules()
        waitForCards()
        val update = card("Sample Action").child(R.id.module_update)
        // The update button is shown and enabled only because the dispatcher served an update JSON
        // for this module.
        assertTrue(update.isShown && update.isEnabled)
        Info.isConnected.value = false
        update.performClick()
        val text = activity.getString(R.string.no_connection)
        TestDevice.waitFor { shown().contains(text) }
        // One request means only the update check reached the server; the offline click started no
        // zip download.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun updateOnlineDownloadsAndFlashes() {
        var failedOnce = false
        // update.json is always served. The first zip request gets a 404, and later zip requests
        // get the body "zip".
        serveUpdate {
            if (it == "/update.json") updateResponse()
            else if (!failedOnce) { failedOnce = true; MockResponse().setResponseCode(404) }
            else MockResponse().setBody(Buffer().writeUtf8("zip"))
        }
        openModules()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        waitForCards()
        Info.isConnected.value = true // home's channel check found no server
        card("Sample Action").child(R.id.module_update).performClick()
        // The failed first download is expected to show the no-connection text.
        TestDevice.waitFor { shown().contains(activity.getString(R.string.no_connection)) }
        card("Sample Action").child(R.id.module_update).performClick()
        TestDevice.waitFor { screen().javaClass.simpleName == "FlashFragment" }
        assertEquals("flash_zip", screen().requireArguments().getString("action"))
        val uri = screen().requireArguments().getParcelable<Uri>("additional_data")!!
        // The second attempt must hand FlashFragment a file Uri named after the zip, whose content
        // is the served body.
        assertEquals("m.zip", uri.lastPathSegment)
        assertEquals("zip", File(uri.path!!).readText())
    }

    @Test
    fun installFromStorageAsksPermissionThenFlashesPickedZip() {
        device()
        openModules()
        waitForCards()
        // Child 0 of the list is the install-from-storage item.
        val install = list().getChildAt(0)
        install.performClick()
        idle()
        // Without the storage permission, the first click must not start the content picker.
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        install.performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("application/zip", request.intent.type)
        val zip = Uri.parse("content://picked/module.zip")
        // Sends the picked Uri back as the picker result; FlashFragment must receive that Uri
        // unchanged.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(zip))
        TestDevice.waitFor { screen().javaClass.simpleName == "FlashFragment" }
        assertEquals("flash_zip", screen().requireArguments().getString("action"))
        assertEquals(zip, screen().requireArguments().getParcelable<Uri>("additional_data"))
    }
}
