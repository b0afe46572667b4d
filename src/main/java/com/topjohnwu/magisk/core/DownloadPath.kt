package com.topjohnwu.magisk.core

import android.os.Environment
import java.io.File

/** The folder downloads and patched images go to: Download[/Config.downloadDir] on external storage. */
val Config.downloadPath: File get() = resolveDownloadPath(downloadDir)

/** The folder [sub] (empty = none) names under the public Download folder. */
fun resolveDownloadPath(sub: String): File = File(Environment.getExternalStorageDirectory(),
    if (sub.isEmpty()) Environment.DIRECTORY_DOWNLOADS
    else Environment.DIRECTORY_DOWNLOADS + File.separator + sub).canonicalFile
