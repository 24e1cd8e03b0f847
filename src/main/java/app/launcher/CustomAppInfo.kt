/*
 * Bundles a launcher activity with its display icon, name, category and shortcut config, and
 * treats the activity alone as its identity.
 */
package app.launcher

import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable
import app.iconconfig.AppShortcut

internal class CustomAppInfo(
    private val appInfo: LauncherActivityInfo,
    val drawable: Drawable,
    val alterName: String,
    private val categoryId: String?,
    private val category: String?,
    private val isDefaultLib: Boolean,
    val iconConfig: AppShortcut?
) {
    /**
     * Icon, name and category are ignored here, so two instances for the same activity compare
     * equal even if built from different configs; hashCode uses the same field to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is CustomAppInfo && other.appInfo == appInfo
    }

    override fun hashCode(): Int {
        return appInfo.hashCode()
    }

    override fun toString(): String {
        return "CustomAppInfo(appInfo=$appInfo, drawable=$drawable, alterName=$alterName, " +
            "categoryId=$categoryId, category=$category, isDefaultLib=$isDefaultLib, iconConfig=$iconConfig)"
    }
}
