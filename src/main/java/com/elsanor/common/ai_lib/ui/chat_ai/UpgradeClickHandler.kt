/*
 * A callable that logs the see-more upgrade click and opens the subscription screen tagged
 * "see_more".
 */
package com.elsanor.common.ai_lib.ui.chat_ai

internal class UpgradeClickHandler(
    private val fragment: ChatAIFragment
) : () -> Unit {
    override fun invoke() {
        fragment.pushActionEvent("click", "see_more_upgr")
        fragment.showSubscActivity("see_more")
    }
}
