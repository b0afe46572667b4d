package com.topjohnwu.magisk.ui.deny

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/** One process of an app, and whether the device's deny list holds it. */
class ProcessInfo(@JvmField val name: String, @JvmField val packageName: String, @JvmField var isEnabled: Boolean)

/** An installed app and its processes: its own and those its components run in. */
class AppProcessInfo(@JvmField val info: ApplicationInfo, pkg: PackageInfo, pm: PackageManager, denyList: Set<String>) {
    val label = info.loadLabel(pm).toString()
    val iconImage: Drawable = info.loadIcon(pm)
    val processes = (listOf(info.processName) + listOfNotNull(pkg.activities, pkg.services, pkg.receivers, pkg.providers)
        .flatMap { it.map { c -> c.processName } })
        .map { it ?: info.packageName }.distinct()
        .map { ProcessInfo(it, info.packageName, "${info.packageName}|$it" in denyList) }
}
