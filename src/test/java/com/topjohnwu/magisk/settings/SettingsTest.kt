/*
 * Robolectric tests of the settings screen, plus top-level view helpers in this package.
 * `openSettings` builds MainActivity and clicks the settings menu item. `row` finds a setting by
 * its title text and climbs to the card around it. `dialog` and `ok` drive the most recent dialog.
 * Each test starts from a device created in `start`, with settings already open. The tests check
 * what rows show, how the hide and restore rows depend on each other, how dialogs validate and
 * store values in Config, which screens items open, how the switch binding behaves, and how the
 * dialog handles an icon.
 */
package com.topjohnwu.magisk.settings

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.topjohnwu.magisk.BR
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.ui.settings.BaseSettingsItem
import com.topjohnwu.magisk.ui.settings.SettingsViewModel
import com.topjohnwu.magisk.ui.theme.ThemeFragment
import com.topjohnwu.magisk.utils.TextHolder
import com.topjohnwu.magisk.view.MagiskDialog
import io.github.huskydg.magisk.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

fun idle() = shadowOf(Looper.getMainLooper()).idle()
/**
 * Walks a view and all its descendants lazily, each parent before its children.
 */
fun View.all(): Sequence<View> = sequence {
    yield(this@all)
    if (this@all is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
}
/**
 * Both sides are compared as plain strings, so styled text matches too. `first` throws if no
 * visible TextView matches, so a bare call works as an assertion that the text is on screen.
 */
fun View.text(text: CharSequence) = all().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text.toString() }
/**
 * The sequence starts with the view itself and ends where a parent is not a View, at the window
 * root. It throws if no MaterialCardView encloses the view.
 */
fun View.card(): View = generateSequence(this) { it.parent as? View }.first { it is MaterialCardView }
fun Activity.row(res: Int) = window.decorView.text(getString(res)).card()
fun dialog(): Dialog = ShadowDialog.getLatestDialog()
/**
 * Presses the dialog's first button, then runs the main looper so the click's effects land before
 * the test continues.
 */
fun Dialog.ok() = requireViewById<View>(R.id.dialog_base_button_1).performClick().also { idle() }
fun openSettings(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    .also { shadowOf(it.get()).clickMenuItem(R.id.action_settings); idle() }

/**
 * The 1200dp height lets every settings row be laid out, so text lookups for rows low on the list
 * can find them.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "h1200dp")
class SettingsTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        TestDevice.create()
        activity = openSettings().get()
    }

    @Test
    fun showsSectionsAndItems() {
        listOf(R.string.settings_customization, R.string.settings_theme_title, R.string.settings_app,
            R.string.settings_update_channel_title, R.string.settings_update_custom_url, R.string.settings_download_path_title,
            R.string.settings_hide_app_title, R.string.settings_restore_app_title, R.string.settings_magisk,
            R.string.settings_denylist_config_title).forEach { activity.window.decorView.text(activity.getString(it)) }
        assertTrue(activity.row(R.string.settings_theme_title).requireViewById<View>(R.id.icon).isShown)
        assertFalse(activity.row(R.string.settings_hide_app_title).requireViewById<View>(R.id.icon).isShown)
    }

    @Test
    fun hideChecksTheNameAndRestoreUndoesIt() {
        val restore = activity.row(R.string.settings_restore_app_title)
        // While the app is not hidden, the restore row is not clickable and is drawn at half
        // opacity.
        assertFalse(restore.isClickable)
        assertEquals(0.5f, restore.alpha)
        activity.row(R.string.settings_hide_app_title).performClick()
        idle()
        val dialog = dialog()
        val input = dialog.requireViewById<EditText>(R.id.dialog_custom_download_text)
        val layout = generateSequence(input as View) { it.parent as? View }.first { it is TextInputLayout } as TextInputLayout
        // A blank name and a 33-character name must each set the error as soon as the text
        // changes, and pressing OK must leave the dialog open.
        for (bad in listOf(" ", "x".repeat(33))) {
            input.setText(bad)
            idle()
            assertEquals(activity.getString(R.string.settings_app_name_error), layout.error)
            dialog.ok()
            assertTrue(dialog.isShowing)
        }
        input.setText("Notes")
        idle()
        // A valid name clears the error, and OK then closes the dialog and stores the name in
        // Config.
        assertNull(layout.error)
        dialog.ok()
        assertFalse(dialog.isShowing)
        assertEquals("Notes", Config.hiddenName)
        activity.window.decorView.text(activity.getString(R.string.settings_hidden_as, "Notes"))
        // Once hidden, the hide row stops taking clicks. Restore then resets the stored name and
        // makes hide clickable again.
        assertFalse(activity.row(R.string.settings_hide_app_title).isClickable)
        activity.row(R.string.settings_restore_app_title).performClick()
        idle()
        assertEquals("", Config.hiddenName)
        assertTrue(activity.row(R.string.settings_hide_app_title).isClickable)
    }

    @Test
    fun downloadPathShowsTheFolderAndSurvivesARestart() {
        activity.row(R.string.settings_download_path_title).performClick()
        idle()
        val dialog = dialog()
        dialog.requireViewById<EditText>(R.id.dialog_custom_download_text).setText("magisk")
        idle()
        // The expected folder is Download/magisk under external storage, written as a canonical
        // path to match the dialog's message text.
        val folder = File(Environment.getExternalStorageDirectory(), "Download/magisk").canonicalPath
        assertEquals(activity.getString(R.string.settings_download_path_message, folder),
            dialog.requireViewById<TextView>(R.id.dialog_custom_download_title).text.toString())
        dialog.ok()
        // The row must still show the folder after the activity is finished and settings are
        // opened again.
        activity.finish()
        openSettings().get().window.decorView.text(folder)
        assertEquals("magisk", Config.downloadDir)
    }

    @Test
    fun customChannelAsksForItsAddress() {
        activity.row(R.string.settings_update_channel_title).performClick()
        idle()
        // Choosing the custom channel must open a second dialog that asks for its address.
        dialog().window!!.decorView.text(activity.getString(R.string.settings_update_custom)).performClick()
        idle()
        val server = MockWebServer()
        val url = server.url("/channel.json").toString()
        dialog().requireViewById<EditText>(R.id.dialog_custom_download_text).setText(url)
        dialog().ok()
        assertEquals(Config.Value.CUSTOM_CHANNEL, Config.updateChannel)
        assertEquals(url, Config.customChannelUrl)
        activity.window.decorView.text(url)
        activity.onBackPressed()
        // Leaving settings must make the app request the channel address. takeRequest waits up to
        // 10 seconds and returns null on timeout, which fails the assert.
        assertEquals("/channel.json", server.takeRequest(10, TimeUnit.SECONDS)?.path)
        server.shutdown()
    }

    @Test
    fun themeAndDenyListItemsOpenTheirScreens() {
        // Reads main_container each time it is called, so it reflects the screen after each
        // navigation.
        val fragment = { activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.javaClass }
        activity.row(R.string.settings_theme_title).performClick()
        idle()
        assertEquals(ThemeFragment::class.java, fragment())
        activity.onBackPressed()
        idle()
        activity.row(R.string.settings_denylist_config_title).performClick()
        idle()
        assertEquals("DenyListFragment", fragment().simpleName)
    }

    @Test
    fun switchCallsTheItemOnlyForAChangeOfItsState() {
        // A stub item whose `onPressed` counts presses, flips `on` and notifies the checked
        // property, as a real switch item would.
        val item = object : BaseSettingsItem.Blank() {
            var on = false
            var presses = 0
            override val title = TextHolder.Resource(R.string.settings_theme_title)
            override val showSwitch get() = true
            override val isChecked get() = on
            override fun onPressed(view: View, handler: SettingsViewModel) {
                presses++
                on = !on
                notifyPropertyChanged(BR.checked)
            }
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.item_settings, null, false)
        binding.setVariable(BR.item, item)
        binding.setVariable(BR.handler, SettingsViewModel())
        binding.executePendingBindings()
        val switch = binding.root.requireViewById<CompoundButton>(R.id.selector_indicator)
        // A user click reaches `onPressed` exactly once.
        switch.performClick()
        binding.executePendingBindings()
        assertEquals(1, item.presses)
        // Changing the state from outside and rebinding must uncheck the switch without calling
        // `onPressed` again, so `presses` stays at 1.
        item.on = false
        item.notifyPropertyChanged(BR.checked)
        binding.executePendingBindings()
        assertFalse(switch.isChecked)
        assertEquals(1, item.presses)
    }

    @Test
    fun dialogShowsTheIconItIsGiven() {
        val plain = MagiskDialog(activity).apply { setTitle("plain"); show() }
        idle()
        // A dialog given no icon hides its icon view.
        assertFalse(plain.requireViewById<View>(R.id.dialog_base_icon).isShown)
        val icon = ColorDrawable(Color.RED)
        val dialog = MagiskDialog(activity).setIcon(icon).apply { show() }
        idle()
        val view = dialog.requireViewById<ImageView>(R.id.dialog_base_icon)
        assertTrue(view.isShown)
        // With setIcon, the icon view is shown and holds the same drawable object that was passed
        // in.
        assertEquals(icon, view.drawable)
    }
}
