/*
 * Resets the chat screen when a state value arrives. It stops and clears adapter animations and
 * empties the message field, then either opens the keyboard for state 0 or drops focus and hides
 * the keyboard for any other state. Afterwards it hides the gradient border, restores the plain
 * input background, makes the list transparent, marks the conversation as changed and clears the
 * selected prompt.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.norravo.common.viewlib.UiThreadHelper
import com.elsanor.common.ai_lib.R

internal class ChatResetCollector(
    private val fragment: ChatAIFragment
) {
    suspend operator fun invoke(state: Int) {
        fragment.adapter.stopTypewriterAnimation()
        fragment.adapter.clearDataAnimation()
        fragment.binding.edtMessage.text.clear()
        if (state == 0) {
            fragment.binding.edtMessage.post {
                showKeyboard(fragment)
            }
        } else {
            fragment.binding.edtMessage.clearFocus()
            // requireActivity throws when the fragment is detached, so the keyboard is hidden only
            // while the fragment is attached.
            if (fragment.isAdded) {
                UiThreadHelper.hideKeyboardAsync(
                    fragment.requireActivity(),
                    fragment.binding.edtMessage.windowToken
                )
            }
        }
        fragment.binding.gradientBorderInPut.setVisibility(View.GONE)
        fragment.binding.editContentLayout.setBackgroundResource(R.drawable.bg_input_message)
        // While this flag is set, KeyboardHeightCollector skips its automatic scroll to the
        // bottom.
        fragment.conversationIdChanged = true
        fragment.binding.rcvChat.setAlpha(0f)
        fragment.homeViewModel.selectedPrompt.value = null
    }

    companion object {
        private fun showKeyboard(fragment: ChatAIFragment) {
            // This runs from a posted callback, so the fragment may already be detached by then.
            if (!fragment.isAdded) return
            fragment.binding.edtMessage.requestFocus()

            // Hiển thị bàn phím
            val imm =
                fragment.requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(fragment.binding.edtMessage, InputMethodManager.SHOW_IMPLICIT)

            // Gọi lại focus sau 500ms để giữ vững focus
            fragment.binding.edtMessage.postDelayed({
                refocusInput(fragment)
            }, 500)

            fragment.binding.btnScrollToBottom.visibility = View.GONE
        }

        /**
         * This runs 500 ms after the keyboard is shown and requests focus only if the field has
         * lost it.
         */
        private fun refocusInput(fragment: ChatAIFragment) {
            if (!fragment.isAdded) return
            if (!fragment.binding.edtMessage.isFocused) {
                fragment.binding.edtMessage.requestFocus()
            }
        }
    }
}
