/*
 * Pairs a launcher activity's info with a drawable, where only the drawable can be reassigned in
 * place.
 */
package app.icon2

import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable

data class AppIconItem(
    val appInfo: LauncherActivityInfo, var drawable: Drawable
)
