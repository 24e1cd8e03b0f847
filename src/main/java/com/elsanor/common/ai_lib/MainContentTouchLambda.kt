/*
 * Handles a touch at a given point, but only while the drawer is open. When the point lies outside
 * the main frame, it hides the soft keyboard using the frame's window token. It also clears input
 * focus on the first fragment if that fragment is an AIPageFragment.
 */
package com.elsanor.common.ai_lib

import android.graphics.Point
import ai.chat.AIPageFragment
import app.ai.isPointInDescendant
import app.util.UiThreadHelper
import kotlinx.coroutines.CoroutineScope

internal class MainContentTouchLambda(
    private val activity: AIPageNewActivity,
    private val point: Point,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (activity.viewModelOf().isDrawerOpen.value) {
            val mainContent = activity.binding.mainContent
            val mainFrame = activity.binding.mainFrame
            // A touch outside the main frame dismisses the keyboard and the input focus
            if (!mainContent.isPointInDescendant(mainFrame, point.x, point.y)) {
                UiThreadHelper.hideSoftInput(activity, activity.binding.mainFrame.windowToken)
                (activity.supportFragmentManager.fragments.firstOrNull() as? AIPageFragment)?.clearInputFocus()
            }
        }
    }
}
