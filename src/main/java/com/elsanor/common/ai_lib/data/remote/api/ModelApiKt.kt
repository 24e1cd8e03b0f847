/*
 * Exposes ModelApi on RemoteClient and creates it once, on first access.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

private val modelApiDelegate = lazy(ModelApiCreator.instance)

val RemoteClient.modelApi: ModelApi by modelApiDelegate
