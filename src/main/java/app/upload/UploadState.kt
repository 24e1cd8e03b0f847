/*
 * Upload states each carry a numeric code: -1 while pending, -2 on failure, and the message id on
 * success or when ready.
 */
package app.upload

import app.quanotor.ModelItem
import app.chat.model.ChatMessage

sealed class UploadState(val code: Int) {

    class Pending(
        val isLoading: Boolean,
        val modelItem: ModelItem?
    ) : UploadState(-1)

    class Success(
        val model: ChatMessage,
        val bytes: ByteArray?,
        val isLoading: Boolean,
        val modelItem: ModelItem?
    ) : UploadState(code = model.id)

    /**
     * Only Failed is a data class, so two Failed states with equal fields compare equal, while the
     * other states compare by identity.
     */
    data class Failed(
        val questionId: Int?,
        val isLoading: Boolean,
        val stateFail : Int,
        val modelItem: ModelItem?,
        val isSeverFall : Boolean
    ) : UploadState(-2)

    class Ready(
        val model: ChatMessage,
        val bytes: ByteArray?,
        val avatar:String,
        val userName: String

    ) : UploadState(code = model.id)
}
