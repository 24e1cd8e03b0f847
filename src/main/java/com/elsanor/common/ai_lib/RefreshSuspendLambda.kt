/*
 * When enabled, refreshes the model adapter only if it holds no items, so a loaded list is kept.
 */
package com.elsanor.common.ai_lib

internal class RefreshSuspendLambda(private val activity: AIPageNewActivity) {
    suspend fun invokeWithEnabled(it: Boolean) {
        if (it) {
            if (activity.modelAdapter.itemCount == 0) {
                activity.modelAdapter.refresh()
            }
        }
    }
}
