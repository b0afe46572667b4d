package com.topjohnwu.magisk.events

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.google.android.material.snackbar.Snackbar
import com.topjohnwu.magisk.arch.ViewEvent
import com.topjohnwu.magisk.ui.MainActivity
import com.topjohnwu.magisk.view.MagiskDialog

class SnackbarEvent(
    @StringRes private val res: Int,
    private val length: Int = Snackbar.LENGTH_SHORT
) : ViewEvent() {
    override fun invoke(activity: MainActivity) = activity.showSnackbar(activity.getString(res), length)
}

class NavigationEvent(private val directions: NavDirections, private val pop: Boolean) : ViewEvent() {
    override fun invoke(activity: MainActivity) =
        activity.navigate(directions.actionId, directions.arguments, pop)
}

class PermissionEvent(private val permission: String, private val callback: (Boolean) -> Unit) : ViewEvent() {
    override fun invoke(activity: MainActivity) = activity.withPermission(permission, callback)
}

class RecreateEvent : ViewEvent() {
    override fun invoke(activity: MainActivity) = activity.recreate()
}

class OpenLinkEvent(private val link: String) : ViewEvent() {
    override fun invoke(activity: MainActivity) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}

class GetContentEvent(private val type: String, private val callback: UriCallback) : ViewEvent() {
    interface UriCallback {
        fun onResult(uri: Uri)
    }
    override fun invoke(activity: MainActivity) = activity.getContent(type) { callback.onResult(it) }
}

/** A view event that builds and shows a [MagiskDialog]. */
abstract class DialogEvent : ViewEvent() {
    override fun invoke(activity: MainActivity) = build(MagiskDialog(activity)).show()
    abstract fun build(dialog: MagiskDialog): MagiskDialog
}
