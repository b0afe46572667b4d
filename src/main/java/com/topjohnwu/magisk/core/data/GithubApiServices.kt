/*
 * Retrofit endpoint that fetches one branch of a GitHub repository, decoded as BranchInfo.
 */
package com.topjohnwu.magisk.core.data

import com.topjohnwu.magisk.core.model.BranchInfo
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface GithubApiServices {

    /**
     * The repo value is inserted unencoded, so the slash in owner/name stays a path separator.
     */
    @Headers("Accept: application/vnd.github.v3+json")
    @GET("repos/{repo}/branches/{branch}")
    suspend fun fetchBranch(@Path("repo", encoded = true) repo: String,
                            @Path("branch") branch: String): BranchInfo

}
