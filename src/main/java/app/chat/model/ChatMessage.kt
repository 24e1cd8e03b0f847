package app.chat.model

/**
 * Every field has a default, so ChatMessage() is valid; createdTime is read from the clock each
 * time an instance is built.
 */
data class ChatMessage(
    val id: Int = 0,
    val status: Boolean = true,
    val text: String = "",
    val isFullAnswer: Boolean = true,
    val conversationId: Int = 0,
    val createdTime: Long = System.currentTimeMillis(),
    val isAnswer: Boolean = false,
    val imageBase64: String? = null,
    val pdfName: String? = null,
    val pdfContent: String? = null,
    val prompt: String? = null,
    val isReported: Boolean = false,
    val questionId: Int? = null,
    val isGenerating: Boolean = false,
    val modelItemEntityId: Int? = null,
    val fileItemEntities: List<Any?>? = null,
    val listSuggest: List<Any?>? = null,
    val messageId: String? = null,
    val assistantMessageId: String? = null,
)
