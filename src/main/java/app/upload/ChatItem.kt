/*
 * Two kinds of list item share a text label: a header uses its title, and a conversation item uses
 * its conversation's id.
 */
package app.upload

import app.chat.model.Conversation
import app.chat.model.ModelItemEntity

sealed class ChatItem(val label: String) {

    class HeaderItem(title: String) : ChatItem(title)

    class ConversationItem(
        val conversation: Conversation,
        val index: Int,
        val extra: ModelItemEntity?
    ) : ChatItem(conversation.id.toString())
}
