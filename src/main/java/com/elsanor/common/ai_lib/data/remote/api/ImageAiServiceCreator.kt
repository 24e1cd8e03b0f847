/*
 * Builds the ImageAiService proxy from RemoteClient's shared Retrofit, for the lazy delegate in
 * ImageAiServiceKt.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

internal class ImageAiServiceCreator : () -> ImageAiService {

    companion object {
        val instance = ImageAiServiceCreator()
    }

    /**
     * Each call makes a new proxy.
     */
    override fun invoke(): ImageAiService {
        return RemoteClient.retrofit.create(ImageAiService::class.java)
    }
}
