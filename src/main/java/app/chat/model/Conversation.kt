/*
 * Holds one chat conversation's identity, title, update time and display state.
 */
package app.chat.model

import com.elsanor.common.ai_lib.R

/**
 * Only title is required; lastTimeUpdated defaults to the time the object is constructed.
 */
data class Conversation @JvmOverloads constructor(
    val id: Int = 0,
    val title: String,
    val lastTimeUpdated: Long = System.currentTimeMillis(),
    var chatId: String? = null,
    var isFullConversation: Boolean = true,
    var hasDivider: Boolean = false,
    var background: Int = R.drawable.t
)
