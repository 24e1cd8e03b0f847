package com.android.launcher3.settings.changed_app_icon.model

import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable

/**
 * Equality covers both fields, so changing drawable changes equals and hashCode.
 */
data class AppIconItem(val appInfo: LauncherActivityInfo, var drawable: Drawable) {
    /** The name the user gave the app on the rename screen; null shows its own label. */
    var alterName: String? = null
}
