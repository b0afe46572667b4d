/*
 * Robolectric tests of the theme settings screen, run at a height qualifier of 1200dp. Before each
 * test, start() sets up the test device and opens settings, then the theme page, so every test
 * begins on that page with the controller that opened it. Each theme is a card under
 * theme_container, and a shown ImageView inside the card marks the chosen one. One test picks a
 * theme and checks Config, activity recreation, the resolved primary colour and the result after
 * reopening. The other picks dark mode through its dialog and checks Config and the
 * configuration's night bits.
 */
package com.topjohnwu.magisk.theme

import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import com.topjohnwu.magisk.TestDevice
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.settings.all
import com.topjohnwu.magisk.settings.card
import com.topjohnwu.magisk.settings.dialog
import com.topjohnwu.magisk.settings.idle
import com.topjohnwu.magisk.settings.openSettings
import com.topjohnwu.magisk.settings.row
import com.topjohnwu.magisk.settings.text
import com.topjohnwu.magisk.ui.MainActivity
import io.github.huskydg.magisk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RoboConfig

@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "h1200dp")
class ThemeTest {

    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        TestDevice.create()
        controller = openTheme()
    }

    /**
     * This returns the controller from openSettings(); idle() lets the click's work run before the
     * caller looks up views.
     */
    private fun openTheme() = openSettings().also { it.get().row(R.string.settings_theme_title).performClick(); idle() }

    /** The card of theme [name] and whether it is ticked. */
    private fun card(name: String): Pair<View, Boolean> {
        // This walks up from the view showing the name to the ancestor whose parent is
        // theme_container, and first() throws if there is none; single() then requires exactly one
        // ImageView in that card.
        val card = generateSequence(controller.get().window.decorView.text(name) as View) { it.parent as? View }
            .first { (it.parent as? View)?.id == R.id.theme_container }
        return card to card.all().filterIsInstance<ImageView>().single().isShown
    }

    /**
     * With resolveRefs true, data holds the colour value itself rather than a reference to it.
     */
    private fun primaryColour(): Int = TypedValue().also {
        controller.get().theme.resolveAttribute(R.attr.colorPrimary, it, true)
    }.data

    @Test
    fun pickingAThemeTicksItRecreatesTheActivityInItAndSurvivesARestart() {
        val first = controller.get()
        assertTrue(card("Default").second)
        assertFalse(card("Forest").second)
        // Picking the theme that is already ticked leaves the same activity instance, as
        // assertSame checks.
        card("Default").first.performClick()
        idle()
        assertSame(first, controller.get())
        card("Forest").first.performClick()
        idle()
        // The Forest card maps to ordinal 1 here, and picking it replaces the activity.
        assertEquals(1, Config.themeOrdinal)
        assertNotSame(first, controller.get())
        assertEquals(0xFF2E7D32.toInt(), primaryColour())
        // This opens the theme page again through a new controller, so the colour and tick must
        // come from the stored choice.
        controller = openTheme()
        assertEquals(0xFF2E7D32.toInt(), primaryColour())
        assertTrue(card("Forest").second)
        assertFalse(card("Default").second)
    }

    @Test
    fun darkModeChoiceIsStoredAndApplied() {
        // Here card() is the imported settings extension on a view, not the private card(name)
        // above.
        controller.get().window.decorView.text(controller.get().getString(R.string.settings_dark_mode_title)).card().performClick()
        idle()
        dialog().window!!.decorView.text(controller.get().getString(R.string.settings_dark_mode_dark)).performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Config.darkTheme)
        // The mask keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
            controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
