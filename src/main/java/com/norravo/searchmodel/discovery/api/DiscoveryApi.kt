/*
 * Declares a Retrofit service whose suspend call fetches one page of discovery results for a
 * language.
 */
package com.norravo.searchmodel.discovery.api

import com.norravo.searchmodel.discovery.model.DiscoveryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscoveryApi {
    /**
     * The relative path is resolved against the base URL of the Retrofit instance that creates
     * this interface.
     */
    @GET("discovery")
    suspend fun getDiscovery(
        @Query("language") language: String,
        @Query("page") page: Int
    ): DiscoveryResponse
}
