/*
 * Exposes each setting as a property whose get and set go straight to the "config" shared
 * preferences through the preference delegate, so nothing is cached and each read sees the last
 * write. context must be set before the first access, or the lateinit read throws.
 */
package com.topjohnwu.magisk.core

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The app's settings, kept in its shared preferences. */
object Config {

    /**
     * Values of updateChannel: UpdateService reads the custom URL for CUSTOM_CHANNEL, its beta URL
     * for BETA_CHANNEL and its stable URL for anything else.
     */
    object Value {
        const val DEFAULT_CHANNEL = 0
        const val STABLE_CHANNEL = 1
        const val BETA_CHANNEL = 2
        const val CUSTOM_CHANNEL = 3
    }

    lateinit var context: Context
    val prefs: SharedPreferences get() = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    var keepVerity by preference("keep_verity", false)
    var keepEnc by preference("keep_force_encrypt", false)
    var recovery by preference("recovery", false)
    var safetyNotice by preference("safety_notice", true)
    var downloadDir by preference("download_dir", "")
    var updateChannel by preference("update_channel", Value.DEFAULT_CHANNEL)
    var customChannelUrl by preference("custom_channel", "")
    var themeOrdinal by preference("theme_ordinal", 0)
    /**
     * Holds an AppCompatDelegate night-mode constant; the default follows the system.
     */
    var darkTheme by preference("dark_theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    var hiddenName by preference("hidden_name", "")

    @Suppress("UNCHECKED_CAST")
    private fun <T> preference(key: String, default: T) = object : ReadWriteProperty<Config, T> {
        // The type of default picks the getter: Boolean and Int use their own, anything else is
        // read as a String. A key stored under another type makes SharedPreferences throw
        // ClassCastException.
        override fun getValue(thisRef: Config, property: KProperty<*>): T = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            else -> prefs.getString(key, default as String)
        } as T

        override fun setValue(thisRef: Config, property: KProperty<*>, value: T) {
            // apply() updates the in-memory copy at once and saves in the background, so the
            // getter sees the new value straight away.
            prefs.edit().apply {
                when (value) {
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    else -> putString(key, value as String)
                }
            }.apply()
        }
    }
}
