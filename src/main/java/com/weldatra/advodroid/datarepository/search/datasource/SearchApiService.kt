package com.weldatra.advodroid.datarepository.search.datasource

import com.weldatra.advodroid.api.model.search.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Search endpoints on the API base. The search path comes from the server (a category's
 * endpoint), so it is passed whole; a relative path resolves against the base URL.
 */
interface SearchApiService {

    @GET
    suspend fun search(
        @Url path: String,
        @QueryMap params: Map<String, String>
    ): SearchResponse

    @GET("programs/{programId}/search/options")
    suspend fun fetchSearchOptions(
        @Path("programId") programId: String,
        @QueryMap params: Map<String, String>
    ): SearchOptionsResponse
}
