/*
 * Couples a launcher activity and an optional icon with a changeable category id and name.
 */
package com.android.launcher3.settings.elveria

import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable

data class AppLibraryItem(
    val appInfo: LauncherActivityInfo,
    val drawable: Drawable?,
    var categoryId: String?,
    var category: String
) {
}
