package com.topjohnwu.magisk.core.data

import com.squareup.moshi.JsonDataException
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.di.ServiceLocator
import com.topjohnwu.magisk.core.model.MagiskJson
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Url
import java.io.IOException

interface RawServices {
    @GET
    suspend fun fetchUpdateJSON(@Url url: String): MagiskJson
}

/** The update channel: reads its JSON and keeps the last answer for the screens. */
object UpdateService {

    const val STABLE_URL = "https://update.invalid/stable.json"
    const val BETA_URL = "https://update.invalid/beta.json"

    /** What the channel offered last; the defaults (versionCode -1) until a fetch succeeds. */
    @Volatile
    @JvmStatic
    var remote = MagiskJson()
        private set

    private val channelUrl
        get() = when (Config.updateChannel) {
            Config.Value.CUSTOM_CHANNEL -> Config.customChannelUrl
            Config.Value.BETA_CHANNEL -> BETA_URL
            else -> STABLE_URL
        }

    /** Fetches the channel's JSON; null when it can't be reached or read. */
    suspend fun fetch(): MagiskJson? {
        val json = try {
            ServiceLocator.rawServices.fetchUpdateJSON(channelUrl)
        } catch (e: IOException) {
            null
        } catch (e: HttpException) {
            null
        } catch (e: JsonDataException) {
            null
        } catch (e: IllegalArgumentException) {
            null // not a URL
        }
        remote = json ?: MagiskJson()
        return json
    }
}
