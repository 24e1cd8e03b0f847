/*
 * Creates QuaternaryService from RemoteClient's shared Retrofit on the first getQuaternaryService
 * call and returns that same instance afterwards; the receiver is not read.
 */
package app.services

import com.norravo.common.ads.adapter.remote.RemoteClient

private val lazyQuaternaryService: Lazy<QuaternaryService> = lazy { createQuaternaryService() }

fun RemoteClient.getQuaternaryService(): QuaternaryService {
    return lazyQuaternaryService.value
}

private fun createQuaternaryService(): QuaternaryService {
    return RemoteClient.getRetrofit().create(QuaternaryService::class.java) as QuaternaryService
}
