/*
 * Exposes PromptApi on RemoteClient and creates it once, on first access.
 */
package com.elsanor.common.ai_lib.data.remote.api

import com.norravo.common.ads.adapter.remote.RemoteClient

/**
 * The default lazy mode is synchronized, so the creator runs at most once.
 */
private val promptApiDelegate = lazy(PromptApiCreator.instance)

val RemoteClient.promptApi: PromptApi by promptApiDelegate
