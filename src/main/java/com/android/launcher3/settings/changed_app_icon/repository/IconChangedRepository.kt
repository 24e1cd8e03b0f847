/*
 * Loads the launchable activities for the current user on the IO dispatcher. It pairs each
 * non-clock entry with an icon from IconProvider at the device profile's fill DPI.
 */
package com.android.launcher3.settings.changed_app_icon.repository

import android.content.Context
import android.os.Process
import com.android.launcher3.IconProvider
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Utilities
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconChangedRepository(val context: Context) {
    private val iconProvider = IconProvider.newInstance(context)
    /**
     * Read once at construction, so every load from this repository uses the same icon density.
     */
    private val dpi =
        LauncherAppState.getInstance(context).invariantDeviceProfile.fillResIconDpi

    suspend fun loadListApp(): List<AppIconItem> = withContext(Dispatchers.IO) {
        val listApp = ArrayList<AppIconItem>()
        // Any exception ends the scan and returns the items gathered so far, possibly an empty
        // list.
        try {
            LauncherAppsCompat.getInstance(context).getActivityList(null, Process.myUserHandle())
                .forEach { info ->
                    if (info != null && !Utilities.isClock(
                            context, info.componentName.packageName, info.componentName.className
                        )
                    ) {
                        val icon = iconProvider.getIcon(info, dpi, true)
                        listApp.add(AppIconItem(info, icon))
                    }
                }
        } catch (_: Exception) {

        }
        listApp
    }
}
