package com.android.launcher3.drawer

/**
 * Implemented by views that own a drawer; the companion properties call reDraw after each change.
 */
interface HasAngularGradientDrawer {
    val angularGradientDrawer: AngularGradientDrawer

    fun reDraw()
}
