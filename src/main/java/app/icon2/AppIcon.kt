/*
 * Describes one app icon entry; only icon, pkg and packageNameDevice are required, and by default
 * check is true and unlock is false.
 */
package app.icon2

import android.graphics.drawable.Drawable

data class AppIcon(
    val icon: String,
    val pkg: String,
    val appIcon: Drawable? = null,
    val label: String = "",
    val check: Boolean = true,
    val componentName: String = "",
    val cls: String = "",
    val unlock: Boolean = false,
    val iconName : String = "",
    val packageNameDevice: String
)
