/*
 * Suspends for targetTime minus currentTime milliseconds and logs the gap first. For example, 1500
 * minus 1000 waits 500 ms, and a gap of zero or less returns at once.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.util.Log
import kotlinx.coroutines.delay

private class SendChatDelay(val targetTime: Long, val currentTime: Long) {

    suspend operator fun invoke() {
        val delayMillis = targetTime - currentTime
        Log.d("ChatViewModel", "sendChat: " + delayMillis)

        delay(delayMillis)
    }

}
