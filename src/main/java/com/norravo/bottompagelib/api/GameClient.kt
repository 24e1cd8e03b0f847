package com.norravo.bottompagelib.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object GameClient {

    /** Base URL of the games server (ends with "/"). */
    @JvmField
    var BASE_URL = "https://games.studio.example/api/"

    const val PAGE_SIZE = 10

    private var apiUrl: String? = null
    private var cachedApi: GameApi? = null

    /** The client for the current BASE_URL; made again when BASE_URL changes. */
    val api: GameApi
        @Synchronized get() {
            val current = cachedApi
            if (current != null && apiUrl == BASE_URL) return current
            val created = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GameApi::class.java)
            apiUrl = BASE_URL
            cachedApi = created
            return created
        }
}
