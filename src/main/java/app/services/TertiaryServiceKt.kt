/*
 * Lazily creates one TertiaryService from RemoteClient's shared Retrofit and returns it from every
 * getTertiaryService call; the receiver is unused.
 */
package app.services

import com.norravo.common.ads.adapter.remote.RemoteClient

private val lazyTertiaryService: Lazy<TertiaryService> = lazy { createTertiaryService() }

fun RemoteClient.getTertiaryService(): TertiaryService {
    return lazyTertiaryService.value
}

private fun createTertiaryService(): TertiaryService {
    return RemoteClient.getRetrofit().create(TertiaryService::class.java) as TertiaryService
}
