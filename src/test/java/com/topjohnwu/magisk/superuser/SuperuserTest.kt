/*
 * Robolectric tests of the superuser tab, backed by a device database and two fake installed apps.
 * `device` registers Alpha under uid 10001 and Beta under uid 10002 with the shadow package
 * manager, and can add a policy row for each. `db` runs SQL through the shell's --sqlite command
 * and returns its output lines, which `policies` reads in uid order. `open` builds the activity
 * only on its first call, then clicks the tab and waits for the expected row count. The tests
 * check the listed rows, that switch changes reach the database, that revoking goes through a
 * dialog, and the empty case.
 */
package com.topjohnwu.magisk.superuser

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.superuser.Shell
import io.github.huskydg.magisk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SuperuserTest {

    private lateinit var activity: MainActivity

    /** Two installed apps, each with an allowing policy that logs and notifies. */
    private fun device(withPolicies: Boolean = true) {
        TestDevice.create()
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        listOf("Alpha" to 10001, "Beta" to 10002).forEach { (name, uid) ->
            val pkg = "com.${name.lowercase()}"
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                // The non-localized label becomes the app name shown in each row.
                applicationInfo = ApplicationInfo().also { it.packageName = pkg; it.uid = uid; it.nonLocalizedLabel = name }
            })
            // Maps the uid back to its package, so a policy's uid can be matched to an installed
            // app.
            pm.setPackagesForUid(uid, pkg)
            // Read back later as policy=2, logging=1 and notification=1.
            if (withPolicies) db("INSERT INTO policies VALUES($uid, 2, 0, 1, 1)")
        }
    }

    /**
     * The SQL sits inside double quotes in the shell command, so it must not contain a double
     * quote itself.
     */
    private fun db(sql: String) = Shell.cmd("magisk --sqlite \"$sql\"").exec().out

    /**
     * One output line per row, ordered by uid, so index 0 is always Alpha (10001) when it has a
     * policy.
     */
    private fun policies() = db("SELECT uid, policy, logging, notification FROM policies ORDER BY uid")

    private fun <T : View> View.find(id: Int) = findViewById<T>(id)!!
    private fun list() = activity.window.decorView.find<RecyclerView>(R.id.superuser_list)
    private fun row(i: Int) = list().getChildAt(i)!!
    private fun View.text(id: Int) = find<TextView>(id).text.toString()
    private fun View.click(id: Int) = find<View>(id).performClick()

    /** Opens the superuser tab and waits until it has read the device. */
    private fun open(rows: Int) {
        // A later call reuses the same activity and only switches tabs, so it shows data read back
        // from the device.
        if (!::activity.isInitialized) activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.window.decorView.click(R.id.superuserFragment)
        TestDevice.waitFor { list().isShown && list().childCount == rows }
    }

    @Test
    fun listsPoliciesAndStoresChanges() {
        device()
        open(2)
        assertEquals(listOf("Alpha", "Beta"), (0..1).map { row(it).text(R.id.policy_app_name) })
        assertEquals("com.beta", row(1).text(R.id.policy_package_name))
        val alpha = row(0)
        assertEquals(View.GONE, alpha.find<View>(R.id.policy_expand_container).visibility)
        alpha.click(R.id.policy_indicator)
        (alpha as ViewGroup).getChildAt(0).performClick()
        TestDevice.waitFor { alpha.find<View>(R.id.policy_expand_container).isShown }
        alpha.click(R.id.policy_notify)
        alpha.click(R.id.policy_log)
        // The three clicks must turn Alpha's row into policy=1, logging=0 and notification=0 and
        // leave Beta unchanged.
        TestDevice.waitFor { policies().firstOrNull() == "uid=10001|policy=1|logging=0|notification=0" }
        assertEquals("uid=10002|policy=2|logging=1|notification=1", policies()[1])

        // Leaving for the log tab and coming back makes the superuser tab build its rows again
        // from the stored policies.
        activity.window.decorView.click(R.id.logFragment)
        open(2)
        val shown = (0..1).map { r ->
            listOf(R.id.policy_indicator, R.id.policy_notify, R.id.policy_log).map {
                // The indicator and switches are read through isChecked when they are
                // CompoundButtons, and through isSelected otherwise.
                row(r).find<View>(it).let { v -> if (v is CompoundButton) v.isChecked else v.isSelected }
            }
        }
        assertEquals(listOf(listOf(false, false, false), listOf(true, true, true)), shown)
    }

    @Test
    fun revokeAsksFirst() {
        device()
        open(2)
        // Delete is pressed twice on Beta's row, and the dialog is answered first with button 3
        // and then with button 1.
        for (button in listOf(R.id.dialog_base_button_3, R.id.dialog_base_button_1)) {
            row(1).click(R.id.policy_delete)
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<View>(button)!!.performClick()
        }
        TestDevice.waitFor { list().childCount == 1 }
        assertEquals("Alpha", row(0).text(R.id.policy_app_name))
        // Afterwards only Alpha's row and its unchanged policy remain.
        assertEquals(listOf("uid=10001|policy=2|logging=1|notification=1"), policies())
    }

    @Test
    fun noPoliciesShowsEmptyList() {
        device(withPolicies = false)
        open(0)
        // With no policies, the adapter has no items at all.
        assertEquals(0, list().adapter!!.itemCount)
    }
}
