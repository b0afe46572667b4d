/*
 * Runs a module's action.sh from the modules screen and follows its console. The script prints
 * started and then line1 to line150. It then polls for a go file under DEVICE_DATA before printing
 * finished. This lets the test check that output arrives while the script still runs and that the
 * close button stays hidden until it ends.
 */
package com.topjohnwu.magisk.install

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.ui.module.ActionFragment
import io.github.huskydg.magisk.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ActionTest {

    @Test
    fun actionShowsScriptOutputThenCloses() {
        // In the Kotlin string $( stays literal, while \$i and \$DEVICE_DATA escape Kotlin
        // templates and reach the shell.
        val data = TestDevice.create {
            File(it, "adb/modules/sample_action/action.sh").writeText(
                "echo started\nfor i in $(seq 150); do echo line\$i; done\nwhile [ ! -f \"\$DEVICE_DATA/go\" ]; do sleep 0.05; done\necho finished\n")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.moduleFragment)!!.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.module_list)!!
        // Waits until each adapter item has a child view, so the title search sees every row.
        TestDevice.waitFor { list.isShown && list.childCount > 0 && list.childCount == list.adapter!!.itemCount }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.module_title)?.text == "Sample Action" }
            .findViewById<View>(R.id.module_config)!!.performClick()
        TestDevice.waitFor { activity.texts().contains("line150") }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is ActionFragment)
        assertFalse(activity.isShown(R.id.close_btn))
        // Creating go ends the script's wait loop.
        File(data, "go").createNewFile()
        TestDevice.waitFor { activity.isShown(R.id.close_btn) }
        assertTrue(activity.texts().contains("finished"))
        activity.findViewById<View>(R.id.close_btn)!!.performClick()
        TestDevice.waitFor { activity.isShown(R.id.module_list) }
    }
}
