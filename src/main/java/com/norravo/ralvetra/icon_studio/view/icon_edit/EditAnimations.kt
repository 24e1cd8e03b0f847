/*
 * Exposes whether collapse or preview animations are running, and takes a bounds-change animator,
 * or null to clear it.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit

import android.animation.Animator

interface EditAnimations {
    val isCollapseRunning: Boolean

    fun setChangeBoundsAnimator(animator: Animator?)

    val isPreviewRunning: Boolean
}
