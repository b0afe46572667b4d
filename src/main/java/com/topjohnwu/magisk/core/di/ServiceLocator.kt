/*
 * Holds process-wide singletons built lazily on first use. The single OkHttp client and the Moshi
 * instance feed one Retrofit, from which both service interfaces are created. download reuses the
 * same client to stream a URL to a file on the IO dispatcher, reporting progress on the main
 * thread.
 */
package com.topjohnwu.magisk.core.di

import com.squareup.moshi.Moshi
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.data.GithubApiServices
import com.topjohnwu.magisk.core.data.RawServices
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.io.IOException

object ServiceLocator {

    const val GITHUB_API_URL = "https://api.github.com/"

    /**
     * Reads Config.context, which must be set before the first use.
     */
    val markwon by lazy { Markwon.create(Config.context) }
    val okhttp by lazy { OkHttpClient() }
    val moshi: Moshi by lazy { Moshi.Builder().build() }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(GITHUB_API_URL)
            .client(okhttp)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    val githubApi: GithubApiServices by lazy { retrofit.create(GithubApiServices::class.java) }
    val rawServices: RawServices by lazy { retrofit.create(RawServices::class.java) }

    /**
     * Downloads [link] into [file] off the main thread; [onProgress], when given, hears the
     * percentage (1 to 99) on the main thread as it changes.
     */
    suspend fun download(link: String, file: File, onProgress: ((Int) -> Unit)? = null) = withContext(Dispatchers.IO) {
        // execute blocks, so the body runs on Dispatchers.IO; use closes the response on every
        // path, including the throw for a failed HTTP code.
        okhttp.newCall(Request.Builder().url(link).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body!!
            // contentLength is -1 when the server sends no length; progress then stays equal to
            // shown and no callback fires.
            val total = body.contentLength()
            // Creates missing parent folders; outputStream overwrites an existing file.
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var shown = 1
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Example: total 1000 and done 250 give 25; done 5 gives 0, raised to 1;
                        // done 1000 gives 100, capped at 99.
                        val progress = if (total > 0) (done * 100 / total).toInt().coerceIn(1, 99) else shown
                        // Fires only when the percentage changes, not once per 8 KB read.
                        if (onProgress != null && progress != shown) {
                            shown = progress
                            // Each call waits for the main thread to run it before reading on.
                            withContext(Dispatchers.Main) { onProgress(progress) }
                        }
                    }
                }
            }
            file
        }
    }
}
