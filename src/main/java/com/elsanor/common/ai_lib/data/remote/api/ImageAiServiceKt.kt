/*
 * Exposes ImageAiService on RemoteClient and creates it once, on first access.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

private val imageAiServiceDelegate = lazy(ImageAiServiceCreator.instance)

/**
 * The proxy keeps whatever Retrofit existed at first access.
 */
val RemoteClient.imageAiService: ImageAiService by imageAiServiceDelegate
