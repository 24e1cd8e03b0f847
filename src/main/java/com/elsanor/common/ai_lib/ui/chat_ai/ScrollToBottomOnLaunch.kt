/*
 * A callable that, in the fragment's lifecycle scope, waits 300 ms and then asks for a delayed,
 * non-forced scroll to the bottom.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScrollToBottomOnLaunch(
    private val fragment: ChatAIFragment
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            delay(300)
            fragment.doScrollToBottom(delay = true, force = false)
        }
    }
}
