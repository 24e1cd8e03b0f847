package com.android.launcher3.widget.custom

import com.android.launcher3.Launcher

/** Sizes shared by the launcher's own widgets. */
object CustomWidgetDimens {
    /** The widgets' corner radius, as their outline rounds them (Launcher.getWidgetRadius). */
    @JvmStatic
    fun getCornerRadius(launcher: Launcher): Float = launcher.getWidgetRadius()
}
