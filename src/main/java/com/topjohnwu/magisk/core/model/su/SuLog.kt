package com.topjohnwu.magisk.core.model.su

/** One superuser request the device logged; [action] is [SuPolicy.ALLOW] when it was granted. */
class SuLog(
    @JvmField val fromUid: Int,
    @JvmField val toUid: Int,
    @JvmField val fromPid: Int,
    @JvmField val packageName: String,
    @JvmField val appName: String,
    @JvmField val command: String,
    @JvmField val action: Int,
    @JvmField val time: Long
)
