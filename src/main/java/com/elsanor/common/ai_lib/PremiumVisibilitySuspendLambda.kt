/*
 * Shows the top bar's pro badge when the Triple's first value is true, otherwise makes it
 * INVISIBLE.
 */
package com.elsanor.common.ai_lib

import android.view.View

internal class PremiumVisibilitySuspendLambda(private val activity: AIPageNewActivity) {
    suspend fun invokeWithState(it: Triple<Boolean, Int, Boolean>) {
        val (isPremiumActive) = it
        activity.binding.topBar.llPro.visibility = if (isPremiumActive) View.VISIBLE else View.INVISIBLE
    }
}
