/*
 * Forwards each non-null input status to the fragment's UI update and ignores null values.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.state.StatusInput

internal class StatusInputCollector(
    private val fragment: ChatAIFragment
) {
    suspend operator fun invoke(it: StatusInput?) {
        it?.let { fragment.updateUIBasedOnStatus(it) }
    }
}
