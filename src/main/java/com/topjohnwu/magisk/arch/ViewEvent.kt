package com.topjohnwu.magisk.arch

import com.topjohnwu.magisk.ui.MainActivity

/** Something a view model asks the screen to do; the activity carries it out. */
abstract class ViewEvent {
    abstract fun invoke(activity: MainActivity)
}
