/*
 * Checks the Moshi adapter for MagiskJson. Absent fields take defaults, e.g. the last two become
 * "", and unknown keys like extra are skipped. An explicit null fails with JsonDataException.
 */
package com.topjohnwu.magisk.home

import com.squareup.moshi.JsonDataException
import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.magisk.core.model.MagiskJson
import org.junit.Assert.assertEquals
import org.junit.Test

class MagiskJsonTest {

    private val adapter = ServiceLocator.moshi.adapter(MagiskJson::class.java)

    @Test
    fun missingFieldsTakeDefaultsAndUnknownOnesAreSkipped() {
        val json = adapter.fromJson("""{"version":"1.0","extra":{"a":[1,"b"]},"versionCode":5}""")
        assertEquals(MagiskJson("1.0", 5, "", ""), json)
    }

    @Test(expected = JsonDataException::class)
    fun aNullFieldIsAnError() {
        adapter.fromJson("""{"version":"1.0","note":null}""")
    }
}
