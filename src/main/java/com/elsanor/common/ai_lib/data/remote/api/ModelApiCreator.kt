/*
 * Builds the ModelApi proxy from RemoteClient's shared Retrofit, for the lazy delegate in
 * ModelApiKt.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

internal class ModelApiCreator : () -> ModelApi {

    companion object {
        val instance = ModelApiCreator()
    }

    /**
     * Each invocation creates a new proxy.
     */
    override fun invoke(): ModelApi {
        return RemoteClient.retrofit.create(ModelApi::class.java)
    }
}
