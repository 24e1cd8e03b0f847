/*
 * Loads saved app shortcut configs and turns each into a CustomAppInfo for display. On the IO
 * dispatcher, loadCustomApps drops shortcuts whose target package can't be resolved or isn't
 * installed. It then matches the rest to a launchable activity for the current user and passes
 * each to createAppInfo. That step takes the icon and label from the config when set and from the
 * system otherwise, and reads the category from preferences, falling back to a package default.
 */
package app.launcher

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Process
import app.iconconfig.AppShortcut
import app.iconconfig.IconConfigRepository
import app.json.types.resolvePackageName
import app.services2.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.category.LauncherPrefs
import launcher.category.LauncherUtils

internal class AppInfoLoader(private val context: Context) {
    private val repository = IconConfigRepository.getInstance(context)
    private val packageManager = context.packageManager
    private val launcherApps = ServiceLocator.launcherAppCompat(context)
    private val iconProvider = ServiceLocator.launcherIcons(context)
    private val iconFactory = ServiceLocator.launcherAppState(context).iconFactory
    private val prefs = LauncherPrefs.getPreferences(context)

    suspend fun loadCustomApps(): List<CustomAppInfo> = withContext(Dispatchers.IO) {
        val shortcuts = repository.loadAllSuspend()

        // Keep only shortcuts whose target package is still installed
        return@withContext shortcuts.filter {
            try {
                val packageName = it.intent.resolvePackageName()
                if (packageName != null) {
                    // getPackageInfo throws when the package isn't installed; the catch turns
                    // that, and any other failure, into exclusion.
                    packageManager.getPackageInfo(packageName, 0)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }.mapNotNull {
            // A shortcut whose component is not among the package's launchable activities for this
            // user is dropped, so one stale entry doesn't fail the whole list.
            val appInfo = launcherApps.getActivityList(
                it.intent.resolvePackageName(),
                Process.myUserHandle()
            ).find { activity ->
                activity.componentName == it.intent.component
            } ?: return@mapNotNull null
            createAppInfo(appInfo, it)
        }
    }

    private suspend fun createAppInfo(
        appInfo: LauncherActivityInfo,
        iconConfig: AppShortcut?
    ): CustomAppInfo {
        // A config icon path wins; if it is absent or the load gives null, a bitmap is built from
        // the activity's own icon info.
        val bitmap = iconConfig?.iconPath?.let { repository.loadBitmapAsync(it) }
            ?: iconProvider.createBitmap(iconFactory.createIconInfo(appInfo), 1f, true, false)
        val alterName = iconConfig?.alterName ?: appInfo.label.toString()
        // Category lookup has two steps, package to category id and then id to category name; a
        // missing id or name falls through to the default branch.
        var categoryId = prefs.getString(
            "category_id_of_package_${appInfo.componentName.packageName}",
            null
        )
        var category = categoryId?.let {
            prefs.getString("name_of_category_id_$it", null)
        }
        // isDefaultLib is true whenever no stored name was found, even if an id was stored, and
        // that stored id is then overwritten.
        val isDefaultLib = category == null
        if (category == null) {
            val categoryInt =
                LauncherUtils.getDefaultCategoryIdOfPackage(context, appInfo.componentName.packageName)
            // A result of -2 defers to the app's own ApplicationInfo.category; any other value is
            // used as is.
            val categoryInt2 = if (categoryInt == -2) {
                appInfo.applicationInfo.category
            } else {
                categoryInt
            }
            categoryId = categoryInt2.toString()
            // getCategoryTitle returns null for ids without a known title, so category can still
            // be null here.
            category = ApplicationInfo.getCategoryTitle(context, categoryInt2)?.toString()
        }
        return CustomAppInfo(
            appInfo, BitmapDrawable(bitmap), alterName, categoryId, category, isDefaultLib, iconConfig
        )
    }
}
