/*
 * Models chat list rows as a sealed set of cases, each with an Int id. User and AI messages reuse
 * their ChatMessage id, while the thinking placeholder and the failure row use the fixed ids -1
 * and -2.
 */
package com.elsanor.common.ai_lib.model

import androidx.annotation.StringRes
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.domain.model.ModelItem

sealed class ChatItem(val id: Int) {
    class AIChatMessage(
        val model: ChatMessage,
        val image: ByteArray?,
        val isLastMessage: Boolean,
        val modelItem: ModelItem?
    ) : ChatItem(model.id)

    class MyChatMessage(
        val model: ChatMessage,
        val image: ByteArray?,
        val avatar: String,
        val userName: String
    ) : ChatItem(model.id)

    class AIThinkingMessage(
        val regenerating: Boolean = false,
        val modelItem: ModelItem?
    ) : ChatItem(-1)

    /**
     * Being a data class, two Failed rows with equal fields compare equal, unlike the other cases.
     */
    data class Failed(
        val questionId: Int?,
        val loading: Boolean,
        @StringRes val stateFail: Int,
        val modelItem: ModelItem?,
        val isSeverFall: Boolean
    ) : ChatItem(-2)
}
