/*
 * Lets code pass display text around before a Resources is at hand. A literal is returned as it
 * is, while a resource id is formatted with its params only when getText is called. The asText
 * extensions wrap either kind.
 */
package com.topjohnwu.magisk.utils

import android.content.res.Resources
import androidx.annotation.StringRes

/** A text that is either given as it is or as a string resource resolved when shown. */
abstract class TextHolder {

    open val isEmpty: Boolean get() = false
    abstract fun getText(resources: Resources): CharSequence

    class String(private val value: CharSequence) : TextHolder() {
        override val isEmpty get() = value.isEmpty()
        override fun getText(resources: Resources) = value
    }

    open class Resource(@StringRes private val value: Int, private vararg val params: Any) : TextHolder() {
        /**
         * An id of 0 counts as empty and yields "" without any lookup.
         */
        override val isEmpty get() = value == 0
        override fun getText(resources: Resources): CharSequence =
            if (value == 0) "" else resources.getString(value, *params)
    }

    companion object {
        @JvmField
        val EMPTY: TextHolder = String("")
    }
}

fun CharSequence.asText(): TextHolder = TextHolder.String(this)
fun Int.asText(vararg params: Any): TextHolder = TextHolder.Resource(this, *params)
