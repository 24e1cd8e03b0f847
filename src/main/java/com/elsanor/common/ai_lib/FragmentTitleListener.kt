/*
 * For each fragment the collected flow emits, sets the bottom navigation's visibility and reports
 * a screen name for some fragment types. The bottom bar is hidden for the crop, history, filter,
 * gallery, upscale and background-removal screens. It is shown for anything else, including null,
 * and for the image preview it depends on the selected tab. Screen names go to the activity's
 * pushEventName, and fragments without a mapped name report nothing.
 */
package com.elsanor.common.ai_lib

import android.view.View
import androidx.fragment.app.Fragment
import ai.chat.AIPageFragment
import ai.chat2.AiChatFragment
import imagegallery.ImageGalleryFragment
import app.imageeditor.ImageResultFragment
import app.imagehistory.ImageHistoryFragment
import tools.CropFragment
import tools.FilterFragment
import imagecategory.ImageFragment
import imagepreview.ImagePreviewFragment
import kotlinx.coroutines.flow.FlowCollector
import upscale.UpscaleFragment

internal class FragmentTitleListener(private val activity: AIPageNewActivity) :
    FlowCollector<Fragment?> {
    override suspend fun emit(value: Fragment?) {
        handleFragment(value)
    }

    private suspend fun handleFragment(fragment: Fragment?) {
        val showBottomBar = when (fragment) {
            // The preview hides the bottom bar only when opened from the second tab
            is ImagePreviewFragment -> {
                // The tab index is read when the preview is emitted, so a later tab switch changes
                // nothing until the next emission.
                activity.binding.bottomNav.selectedIndex != 1
            }

            is CropFragment,
            is ImageHistoryFragment,
            is FilterFragment,
            is ImageGalleryFragment,
            is UpscaleFragment,
            is tools.RemoveBackgroundFragment,
                -> false

            else -> true
        }
        activity.binding.bottomNav.setVisibility(if (showBottomBar) View.VISIBLE else View.GONE)

        val screenName =
            when (fragment) {
                is AiChatFragment -> "ai_home_chat_fragment"
                is ImageFragment -> "image_ai"
                is ImageResultFragment -> "image_result"
                is AIPageFragment -> "ai_chat_fragment"
                else -> null
            }
        screenName?.let { activity.pushEventName(it) }
    }
}
