/*
 * Drives the deny-list screen against a fresh device. Tests register packages with Robolectric's
 * package manager and open the screen from settings. They then click through it and compare the
 * result with magisk --denylist ls, run through Shell, whose lines read package|process. Helpers
 * find an app's card by its label, then its box, expand button, shown process switches and
 * progress bar inside that card. Packages are installed before the first open.
 */
package com.topjohnwu.magisk.deny

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.superuser.Shell
import com.topjohnwu.widget.IndeterminateCheckBox
import io.github.huskydg.magisk.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class DenyListTest {

    /**
     * Set by the first open; later calls reuse it and go back to settings instead.
     */
    private lateinit var activity: MainActivity

    /** An app whose activity runs in its own process and whose service runs in [service], if given. */
    private fun install(pkg: String, label: String, service: String? = null) {
        // The app's own process is named after the package, e.g. com.alpha, and a given service
        // adds a second one, e.g. com.alpha:svc.
        val app = ApplicationInfo().apply { packageName = pkg; processName = pkg; nonLocalizedLabel = label }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = app
            if (service != null) services = arrayOf(ServiceInfo().also {
                it.name = "$pkg.S"; it.packageName = pkg; it.processName = service; it.applicationInfo = app
            })
        })
    }

    /** Opens the screen from its settings item; again, after going back to settings. */
    private fun open() {
        if (!::activity.isInitialized) {
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(activity).clickMenuItem(R.id.action_settings)
        } else @Suppress("DEPRECATION") activity.onBackPressed()
        val title = activity.getString(R.string.settings_denylist_config_title)
        TestDevice.waitFor { activity.window.decorView.all().any { it is TextView && it.isShown && it.text == title } }
        // The first clickable view among the title and its ancestors gets the click, since the
        // title text itself may not be clickable.
        generateSequence(activity.window.decorView.all().first { it is TextView && it.isShown && it.text == title }) {
            it.parent as? View
        }.first { it.isClickable }.performClick()
        // Alpha's card showing means the app list has loaded.
        TestDevice.waitFor { row("Alpha") != null }
    }

    /**
     * Pre-order walk of a view and all its descendants, shown or not.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /**
     * Null until a card with that label exists; each card is assumed to have a hide_name.
     */
    private fun row(label: String) = activity.findViewById<View>(R.id.app_list)!!.all()
        .firstOrNull { it is MaterialCardView && it.findViewById<TextView>(R.id.hide_name)!!.text == label }

    private fun box(label: String) = row(label)!!.findViewById<IndeterminateCheckBox>(R.id.hide_expand_icon)!!

    private fun expand(label: String) = row(label)!!.findViewById<View>(R.id.hide_expand)!!.performClick()

    /** The switches of an app's shown processes, by process name. */
    private fun switches(label: String) = row(label)!!.all().filter { it.id == R.id.hide_process_checkbox && it.isShown }
        .associateBy({ ((it.parent as ViewGroup).getChildAt(0) as TextView).text.toString() }, { it as CompoundButton })

    private fun progress(label: String) = row(label)!!.all().filterIsInstance<ProgressBar>().first()

    private fun deviceList() = Shell.cmd("magisk --denylist ls").exec().out

    @Test
    fun processSwitchesAndAppBoxChangeTheDeviceList() {
        TestDevice.create()
        install("com.alpha", "Alpha", "com.alpha:svc")
        install("com.beta", "Beta", "com.beta:svc")
        open()
        expand("Alpha")
        // Expanding Alpha shows one switch per process, two here.
        TestDevice.waitFor { switches("Alpha").size == 2 }
        switches("Alpha").getValue("com.alpha:svc").performClick()
        // One of two processes listed leaves the box indeterminate and the progress at 50.
        TestDevice.waitFor { deviceList() == listOf("com.alpha|com.alpha:svc") }
        assertNull(box("Alpha").state)
        assertEquals(50, progress("Alpha").progress)

        // A tap on the indeterminate box checks it, which adds the remaining process and turns
        // every switch on.
        box("Alpha").performClick()
        TestDevice.waitFor { deviceList() == listOf("com.alpha|com.alpha", "com.alpha|com.alpha:svc") }
        assertTrue(switches("Alpha").values.all { it.isChecked })

        // Reopening shows the states read back: checked for Alpha and unchecked for Beta.
        open()
        assertEquals(true, box("Alpha").state)
        assertEquals(false, box("Beta").state)
        box("Alpha").performClick()
        // Unchecking removes all of Alpha's entries and hides the progress bar.
        TestDevice.waitFor { deviceList().isEmpty() }
        assertEquals(false, box("Alpha").state)
        assertEquals(View.GONE, progress("Alpha").visibility)
    }

    @Test
    fun openingShowsTheDeviceListPerProcess() {
        TestDevice.create()
        install("com.alpha", "Alpha", "com.alpha:svc")
        install("com.beta", "Beta", "com.beta:svc")
        install("com.gamma", "Gamma")
        // Only Beta's service process is on the list before the screen opens.
        Shell.cmd("magisk --denylist add com.beta com.beta:svc").exec()
        open()
        assertNull(box("Beta").state)
        assertEquals(View.VISIBLE, progress("Beta").visibility)
        assertEquals(false, box("Gamma").state)

        expand("Beta")
        expand("Gamma")
        TestDevice.waitFor { switches("Beta").size == 2 && switches("Gamma").isNotEmpty() }
        assertEquals(mapOf("com.beta" to false, "com.beta:svc" to true), switches("Beta").mapValues { it.value.isChecked })
        // Gamma has no service, so only its own process gets a switch.
        assertEquals(setOf("com.gamma"), switches("Gamma").keys)
        // A second expand collapses the card; hidden switches are dropped, so the map empties.
        expand("Beta")
        TestDevice.waitFor { switches("Beta").isEmpty() }
    }
}
