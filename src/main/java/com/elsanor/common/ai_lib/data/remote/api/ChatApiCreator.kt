/*
 * Builds the ChatApi proxy from RemoteClient's shared Retrofit as a function object that a lazy
 * delegate can call.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

internal class ChatApiCreator : () -> ChatApi {

    companion object {
        val instance = ChatApiCreator()
    }

    /**
     * Each call creates a new proxy.
     */
    override fun invoke(): ChatApi = RemoteClient.retrofit.create(ChatApi::class.java)
}
