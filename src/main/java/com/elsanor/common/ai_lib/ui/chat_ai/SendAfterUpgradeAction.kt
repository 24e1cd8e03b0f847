/*
 * A callable run when the upgrade dialog closes; if the user upgraded, it sends the trimmed input
 * and clears the field.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

internal class SendAfterUpgradeAction(
    private val upgraded: Boolean,
    private val fragment: ChatAIFragment
) : () -> Unit {
    override fun invoke() {
        if (upgraded) {
            fragment.pushCustomActionEvent("send_after_upgrade_dialog_close")
            val msg = fragment.binding.edtMessage.text.toString().trim()
            // take(2000) caps the text, so 2500 trimmed characters send only the first 2000.
            fragment.chatViewModel.sendChat(msg.take(2000))
            fragment.binding.edtMessage.setText(null)
        }
    }
}
