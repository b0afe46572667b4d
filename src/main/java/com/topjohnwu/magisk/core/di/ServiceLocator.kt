package com.topjohnwu.magisk.core.di

import com.squareup.moshi.Moshi
import com.topjohnwu.magisk.core.Config
import com.topjohnwu.magisk.core.data.GithubApiServices
import com.topjohnwu.magisk.core.data.RawServices
import io.noties.markwon.Markwon
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ServiceLocator {

    const val GITHUB_API_URL = "https://api.github.com/"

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
}
