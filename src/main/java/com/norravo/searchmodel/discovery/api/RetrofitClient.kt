package com.norravo.searchmodel.discovery.api

import com.norravo.common.ads.adapter.remote.RemoteClient

object RetrofitClient {
    // Create the API service lazily using the common library's configured Retrofit
    val discoveryApi: DiscoveryApi by lazy {
        // Built on first access and reused after that; the default lazy mode is synchronized.
        RemoteClient.retrofit.create(DiscoveryApi::class.java)
    }
}
