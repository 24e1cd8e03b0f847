package com.norravo.common.viewlib.utils

import android.view.View
import android.view.ViewGroup

/** Size and margin helpers of the store's list rows. */
object ViewUtils {

    /** The same margin on all four sides; does nothing without margin layout params. */
    @JvmStatic
    fun setMargin(view: View, margin: Int) = setMargin(view, margin, margin, margin, margin)

    @JvmStatic
    fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.setMargins(left, top, right, bottom)
        view.layoutParams = lp
    }

    /** Sets the view's height in pixels, keeping its width. */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        val lp = view.layoutParams ?: return
        lp.height = height
        view.layoutParams = lp
    }
}

/** Sets the view's margins; a negative value keeps that side's margin as it is. */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(
        if (left < 0) lp.leftMargin else left, if (top < 0) lp.topMargin else top,
        if (right < 0) lp.rightMargin else right, if (bottom < 0) lp.bottomMargin else bottom
    )
    layoutParams = lp
}
