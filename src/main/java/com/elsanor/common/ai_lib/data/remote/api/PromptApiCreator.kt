/*
 * Builds the PromptApi proxy from RemoteClient's shared Retrofit, for the lazy delegate in
 * PromptApiKt.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

internal class PromptApiCreator : () -> PromptApi {

    companion object {
        val instance = PromptApiCreator()
    }

    override fun invoke(): PromptApi = RemoteClient.retrofit.create(PromptApi::class.java)
}
