/*
 * When connectivity is lost, shows a snackbar with a settings action, but only once. The stored
 * first-show flag is set before the snackbar is shown, so later disconnections do nothing while
 * the flag stays true.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.isFirstShowNoInternet
import com.elsanor.common.ai_lib.common.setFirstShowNoInternet

internal class NoInternetCollector(
    private val fragment: ChatAIFragment
) {
    suspend operator fun invoke(connected: Boolean) {
        if (!connected) {
            // Nothing happens when the fragment has no context.
            if (fragment.context != null && !isFirstShowNoInternet(fragment.context!!)) {
                fragment.context?.let {
                    setFirstShowNoInternet(it, true)
                }
                fragment.showCustomSnackbar(
                    message = R.string.please_check_you_internet_connection_and_try_again,
                    action = fragment.getString(R.string.settings),
                    duration = 0L
                )
            }
        }
    }
}
