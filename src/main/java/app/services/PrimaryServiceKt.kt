/*
 * Builds the PrimaryService Retrofit client at most once, on the first getPrimaryService call,
 * from RemoteClient's shared Retrofit instance.
 */
package app.services

import com.norravo.common.ads.adapter.remote.RemoteClient

private val lazyPrimaryService: Lazy<PrimaryService> = lazy { createPrimaryService() }

private fun createPrimaryService(): PrimaryService {
    return RemoteClient.getRetrofit().create(PrimaryService::class.java) as PrimaryService
}

fun RemoteClient.getPrimaryService(): PrimaryService {
    return lazyPrimaryService.value
}
