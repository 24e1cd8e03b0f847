package com.elsanor.common.ai_lib.common

import android.content.Context

/**
 * The chat list's layout manager: no predictive animations, so a streamed answer that rewrites its
 * row many times a second doesn't make rows jump.
 */
class ChatLinearLayoutManager(context: Context) : NpaLinearLayoutManager(context)
