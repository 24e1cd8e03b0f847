/*
 * Writes a given string into the fragment's message field and places the cursor after it.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

internal class InputTextUpdater(
    private val fragment: ChatAIFragment
) {
    suspend operator fun invoke(it: String) {
        fragment.binding.edtMessage.setText(it)
        // The length check keeps setSelection within the field's actual text, and an empty string
        // skips the call.
        if (it.isNotEmpty() && it.length <= fragment.binding.edtMessage.text.length) {
            fragment.binding.edtMessage.setSelection(it.length)
        }
    }
}
