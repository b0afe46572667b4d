package com.topjohnwu.magisk.core.model

import com.squareup.moshi.JsonClass

/** What the update channel offers. Read through [MagiskJsonJsonAdapter]; a missing field takes its default. */
@JsonClass(generateAdapter = true)
data class MagiskJson(
    @JvmField val version: String = "",
    @JvmField val versionCode: Int = -1,
    @JvmField val link: String = "",
    @JvmField val note: String = ""
)
