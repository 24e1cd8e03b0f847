package com.elsanor.common.ai_lib.data.remote.model

import Og.c_2

/**
 * Built in code, credit starts at -1 and status at true.
 */
data class ChatResult(
    @c_2("status") val status: Boolean = true,
    @c_2("is_full_answer") val isFullAnswer: Boolean = false,
    @c_2("text") val text: List<String> = emptyList(),
    @c_2("credit") val credit: Int = -1
)
