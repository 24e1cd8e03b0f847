/*
 * Handles a tap on a suggested prompt. After logging the tap, it checks connectivity, then the
 * subscription, credits and selected model. It then either shows an upgrade dialog or sends the
 * suggestion text as a chat, and shows a network error snackbar when offline.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor

internal class SuggestionClickHandler(
    private val fragment: ChatAIFragment
) {
    fun onSuggestionSelected(text: String) {
        fragment.pushActionEvent("click", "suggest_item")
        if (ConnectivityManagerNetworkMonitor(fragment.requireContext())
                .isCurrentlyConnected()
        ) {
            val isSubscribed = RemoteClient.isPremium()
            val isOutOfCredits = RemoteClient.credit == 0
            val selectedModel = fragment.chatViewModel.modelItemSelect.value
            // No selected model counts as non-premium.
            val isPremiumModel = selectedModel?.isPro() ?: false
            // Order matters: a non-subscriber with exactly zero credits gets the plain upgrade
            // dialog even when a pro model is selected, and subscribers always send.
            when {
                isOutOfCredits && !isSubscribed -> fragment.showUpgradeProDialog(false, null)
                isPremiumModel && !isSubscribed -> fragment.showUpgradeProNoAdsDialog()
                else -> {
                    fragment.pushCustomActionEvent("send_from_suggest_item")
                    fragment.chatViewModel.sendChat(text)
                }
            }
        } else {
            fragment.showCustomSnackbar(
                R.string.network_error,
                R.drawable.ai_ic_network_error
            )
        }
    }
}
