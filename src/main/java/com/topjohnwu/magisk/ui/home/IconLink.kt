/*
 * Models the home screen's icon links as recycler rows, each a drawable plus the address it opens,
 * all sharing one row layout, and the developer rows that carry them.
 */
package com.topjohnwu.magisk.ui.home

import androidx.annotation.DrawableRes
import com.topjohnwu.magisk.databinding.RvItem
import io.github.huskydg.magisk.R

/** A tappable icon that opens [link] (layout item_icon_link). */
sealed class IconLink(@DrawableRes val icon: Int, val link: String) : RvItem() {
    override val layoutRes get() = R.layout.item_icon_link

    object Patreon : IconLink(R.drawable.ic_patreon, "https://www.patreon.com/")

    sealed class PayPal(link: String) : IconLink(R.drawable.ic_paypal, link) {
        object Project : PayPal("https://www.paypal.com/donate")
    }

    class Github(user: String) : IconLink(R.drawable.ic_github, "https://github.com/$user")
}

/** A developer row: "@name" and the developer's own links. */
sealed class DeveloperItem(val name: String) {
    /**
     * Each developer row holds exactly one profile link, whose address is built by appending
     * [name] to the profile base.
     */
    val items: List<IconLink> = listOf(IconLink.Github(name))

    object John : DeveloperItem("John")
    object Vvb : DeveloperItem("Vvb")
    object YU : DeveloperItem("YU")
    object Rikka : DeveloperItem("Rikka")
    object Canyie : DeveloperItem("Canyie")
    object Husky : DeveloperItem("Husky")
}
