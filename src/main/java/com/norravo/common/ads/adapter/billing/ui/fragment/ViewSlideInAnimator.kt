/*
 * After a fixed 500 ms pause, animates the view back to zero translation and full opacity.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import android.view.View
import kotlinx.coroutines.delay

class ViewSlideInAnimator(
    private val view: View,
    private val durationScale: Float
) {
    suspend operator fun invoke() {
        delay(500)
        view.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration((500 * durationScale).toLong())
            .start()
    }
}
