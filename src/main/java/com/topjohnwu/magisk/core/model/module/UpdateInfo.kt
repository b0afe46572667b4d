/*
 * Parses a module's update JSON into an UpdateInfo.
 */
package com.topjohnwu.magisk.core.model.module

import com.squareup.moshi.JsonReader
import okio.BufferedSource

/** A module's update, as its updateJson tells it. */
class UpdateInfo(val version: String, val versionCode: Int, val zipUrl: String, val changelog: String) {
    companion object {
        fun read(source: BufferedSource): UpdateInfo {
            // Throws on a non-object top level or a missing or mistyped version, versionCode or
            // zipUrl; only changelog may be absent. Numbers come back as Double, hence
            // Number.toInt().
            val json = JsonReader.of(source).readJsonValue() as Map<*, *>
            return UpdateInfo(json["version"] as String, (json["versionCode"] as Number).toInt(),
                json["zipUrl"] as String, json["changelog"] as? String ?: "")
        }
    }
}
