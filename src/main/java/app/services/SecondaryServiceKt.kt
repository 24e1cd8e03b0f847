/*
 * Creates the ImageAiService client from RemoteClient's shared Retrofit on the first
 * getSecondaryService call and reuses it; the receiver is never read.
 */
package app.services

import com.elsanor.common.ai_lib.data.remote.api.ImageAiService
import com.norravo.common.ads.adapter.remote.RemoteClient

private val lazySecondaryService: Lazy<ImageAiService> = lazy { createSecondaryService() }

fun RemoteClient.getSecondaryService(): ImageAiService {
    return lazySecondaryService.value
}

private fun createSecondaryService(): ImageAiService {
    return RemoteClient.getRetrofit().create(ImageAiService::class.java) as ImageAiService
}
