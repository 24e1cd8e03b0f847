package com.android.launcher3.optimize

import android.view.WindowManager

/** Lets a full-screen dialog's window reach into the display cutout (API 28+). */
object WindowCutoutHelper {

    /** Sets the window's cutout mode, e.g. LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES. */
    fun setCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) {
        attributes.layoutInDisplayCutoutMode = mode
    }

    fun applyCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) = setCutoutMode(attributes, mode)
}
