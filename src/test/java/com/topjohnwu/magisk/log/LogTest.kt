/*
 * Robolectric tests of the log tab. Each test seeds a root log file and, optionally, superuser log
 * rows before MainActivity starts, then opens the tab and reads what it shows. `open` runs in a
 * fixed order: create the device, run the `insert` hook, build the activity, click the tab, then
 * wait for the filter toggle. The `shown` helper collects the visible texts of a pane, and `rows`
 * collects the laid-out rows of a list. The filter toggle switches between the root log pane and
 * the superuser pane, and a second press hides the filter again.
 */
package com.topjohnwu.magisk.log

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.superuser.Shell
import io.github.huskydg.magisk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogTest {

    private lateinit var activity: MainActivity

    /**
     * The `!!` makes a missing id fail the test with a NullPointerException instead of returning
     * null.
     */
    private fun <T : View> View.find(id: Int) = findViewById<T>(id)!!
    private fun view(id: Int) = activity.window.decorView.find<View>(id)

    /** Opens the log tab on a device whose root log is [log], once it has read the device. */
    private fun open(log: String, insert: () -> Unit = {}) {
        // `insert` runs after the device exists but before the activity is built, so seeded rows
        // are already stored when the tab first reads them.
        TestDevice.create { File(it, "cache/magisk.log").writeText(log) }
        insert()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        view(R.id.logFragment).performClick()
        TestDevice.waitFor { view(R.id.log_filter_toggle).isShown }
    }

    /**
     * Yields a view before its children, depth first. For example, a layout holding two TextViews
     * gives the layout, then the first TextView, then the second.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /** The texts shown in a pane. */
    private fun shown(id: Int) = view(id).all()
        .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()

    /**
     * Counts only child views the RecyclerView has attached, not the adapter's item count.
     */
    private fun rows(id: Int) = (view(id) as RecyclerView).children.toList()

    @Test
    fun panesShowRootLogAndSuperuserRequests() {
        open("line one\nline two\nline three\n") {
            // Two rows differing in the sixth value (2 for Alpha, 1 for Beta). The assertions
            // below tie that value to the check and close icons.
            listOf("10001, 'com.alpha', 'Alpha', 1234, 0, 2, 'id', 2000", "10002, 'com.beta', 'Beta', 1235, 0, 1, 'reboot', 1000")
                .forEach { Shell.cmd("magisk --sqlite \"INSERT INTO logs VALUES($it)\"").exec() }
        }
        // Three lines ending in a newline must give exactly three rows; the trailing newline adds
        // no empty fourth row.
        TestDevice.waitFor { rows(R.id.log_magisk).size == 3 }
        assertEquals(listOf("line one", "line two", "line three"), shown(R.id.log_filter_magisk))
        assertFalse(view(R.id.log_filter).isShown)

        view(R.id.log_filter_toggle).performClick()
        TestDevice.waitFor { rows(R.id.log_superuser).size == 2 }
        val track = rows(R.id.log_superuser).map { row ->
            val bullet = row.find<ImageView>(R.id.track_bullet)
            listOf(row.find<TextView>(R.id.log_app_name).text, shadowOf(bullet.drawable).createdFromResId,
                bullet.isSelected, row.find<View>(R.id.track_top).visibility, row.find<View>(R.id.track_bottom).visibility)
        }
        // The first row hides its top track and the last row hides its bottom track. Alpha shows
        // the check icon with an unselected bullet, and Beta shows the close icon with a selected
        // bullet.
        assertEquals(listOf(listOf("Alpha", R.drawable.ic_check_md2, false, View.INVISIBLE, View.VISIBLE),
            listOf("Beta", R.drawable.ic_close_md2, true, View.VISIBLE, View.INVISIBLE)), track)
        // The info text of the second row includes 'reboot', the value inserted for Beta.
        assertTrue(rows(R.id.log_superuser)[1].find<TextView>(R.id.log_info).text.contains("reboot"))
        assertFalse(activity.getString(R.string.log_data_none) in shown(R.id.log_filter_superuser))

        view(R.id.log_filter_toggle).performClick()
        // A second press of the same toggle hides the filter pane again.
        assertFalse(view(R.id.log_filter).isShown)
    }

    @Test
    fun emptyLogsShowEmptyTexts() {
        open("")
        // With an empty log, the only visible text in the root pane is the no-log message.
        assertEquals(listOf(activity.getString(R.string.log_data_magisk_none)), shown(R.id.log_filter_magisk))
        view(R.id.log_filter_toggle).performClick()
        assertEquals(listOf(activity.getString(R.string.log_data_none)), shown(R.id.log_filter_superuser))
    }
}
