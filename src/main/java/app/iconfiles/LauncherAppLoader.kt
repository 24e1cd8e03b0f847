/*
 * Gathers the launchable activities of the current user together with their icons, on the IO
 * dispatcher. The constructor keeps the application context and resolves the icon provider and
 * profile id from ServiceLocator once. If a null context was passed, all three stay null and
 * loading returns an empty list.
 */
package app.iconfiles

import android.content.Context
import app.icon2.AppIconItem
import app.services2.AppIconProvider
import app.services2.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.category.LauncherUtils

class LauncherAppLoader(
    context: Context?,
) {
    private val context = context?.applicationContext
    private val appProvider: AppIconProvider? = this.context?.let { ctx -> ServiceLocator.instance.iconProvider.invoke(ctx) }
    private val profileId = this.context?.let { ctx -> ServiceLocator.instance.launcherAppState.invoke(ctx).profile.id }

    suspend fun loadInstalledApps(): List<AppIconItem> = withContext(Dispatchers.IO) {
        // A non-null context alone is not enough, since the provider or profile id may still be
        // null.
        if (context == null || appProvider == null || profileId == null) {
            return@withContext emptyList()
        }
        val filtered = mutableListOf<AppIconItem>()
        try {
            val launcherApps = ServiceLocator.instance.launcherAppCompat.invoke(context)
            val myUserHandle = android.os.Process.myUserHandle()
            val appList = launcherApps.getActivityList(null, myUserHandle)

            // Null entries are dropped and splash clock activities are skipped, while every other
            // activity gets its icon loaded for profileId. Example: three activities, one of them
            // the splash clock, yield two items.
            for (appInfo in appList.filterNotNull()) {
                if (!LauncherUtils.isSplashClockActivity(
                        context,
                        appInfo.componentName.packageName,
                        appInfo.componentName.className
                    )
                ) {
                    val iconDrawable = appProvider.loadIcon(appInfo, profileId, true)
                    filtered.add(AppIconItem(appInfo, iconDrawable))
                }
            }
        } catch (_: Exception) {
            // Apps collected before the failure are still returned
        }
        return@withContext filtered
    }
}
