/*
 * Shows the top bar coin counter for any count except 0 and -1, which make it INVISIBLE and keep
 * its space.
 */
package com.elsanor.common.ai_lib

import android.view.View

internal class CountVisibilitySuspendLambda(private val activity: AIPageNewActivity) {
    suspend fun invokeWithCount(it: Int) {
        activity.binding.topBar.tvCoin.visibility =
            if (it != 0 && it != -1) View.VISIBLE else View.INVISIBLE
    }
}
