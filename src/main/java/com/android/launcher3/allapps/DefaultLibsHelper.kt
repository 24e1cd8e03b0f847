/*
 * Derives the all-apps side lists from the current app list. updateExistedApp pushes a list into a
 * state flow, and a main-thread collector started at construction restarts on each new list. For
 * every list it feeds suggestions and search indexing in parallel, and it recomputes the
 * recent-added and hidden lists on the IO dispatcher. The listen methods let callers observe those
 * results, and the suggestion algorithm's state, as fresh ArrayList copies; each returns a
 * Runnable that cancels only that subscription, while clear cancels every coroutine in the scope.
 */
package com.android.launcher3.allapps

import android.content.Context

import com.alretra.dortanix.R
import android.content.pm.LauncherActivityInfo
import android.os.Process
import android.os.UserHandle
import com.android.launcher3.AppInfo
import com.android.launcher3.IconCache
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Utilities
import com.android.launcher3.appsearch.v2.di.SearchModule
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.compat.UserManagerCompat
import com.android.launcher3.settings.hiddenapp.getSafePackage
import com.norravo.iconconfig.room.IconConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Sentinel section names that mapDefaultNameIfNeed turns into localized titles; any other text
 * passes through unchanged.
 */
const val SUGGESTION_APPS_KEY = "never_duplicate_suggestion_apps_key"
const val RECENT_ADDED_APPS_KEY = "never_duplicate_recent_added_apps_key"
const val NATIVE_ADS_KEY = "never_duplicate_native_ads_key"
const val HIDDEN_APPS_KEY = "never_duplicate_hidden_apps_key"

fun mapDefaultNameIfNeed(context: Context, text: String): String {
    return when (text) {
        SUGGESTION_APPS_KEY -> {
            context.applicationContext.getString(R.string.suggestions)
        }
        RECENT_ADDED_APPS_KEY -> {
            context.applicationContext.getString(R.string.recent_added)
        }
        NATIVE_ADS_KEY -> {
            context.applicationContext.getString(R.string.sponsored)
        }
        HIDDEN_APPS_KEY -> {
            context.applicationContext.getString(R.string.hidden)
        }
        else -> {
            text
        }
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
class DefaultLibsHelper(val launcher: Launcher) {
    fun interface Callback {
        fun onDone(apps: ArrayList<AppInfo>)
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Set by updateExistedApp; a StateFlow ignores a value equal to the current one, so re-posting
     * an equal list does not rerun the loaders.
     */
    private val existedApps = MutableStateFlow<List<AppInfo>>(emptyList())
    internal val recentAddedApps = MutableStateFlow<List<AppInfo>>(emptyList())
    internal val hiddenApps = MutableStateFlow<List<AppInfo>>(emptyList())

    init {
        scope.launch {
            // collectLatest cancels the child launches still running for an older list when a new
            // one arrives, so stale recent or hidden results are not published; the yield calls in
            // the loaders give that cancellation points to take effect.
            existedApps.collectLatest { apps ->
                launch {
                    SearchModule.appSuggestionAlgorithm.initOnUpdateAllApps(ArrayList(apps))
                }
                launch {
                    SearchModule.appSearchRepository.updateDataToSearch(
                        apps.map { SearchItem.AppResultItem(it) }
                    )
                }

                launch {
                    recentAddedApps.value = recentAddedApps()
                }

                launch {
                    hiddenApps.value = loadHiddenApps()
                }
            }
        }
    }

    internal suspend fun loadHiddenApps(): ArrayList<AppInfo> {
        return withContext(Dispatchers.IO) {
            val hiddenAppList = arrayListOf<AppInfo>()
            val launcherApps = LauncherAppsCompat.getInstance(launcher)
            val userManagerCompat = UserManagerCompat.getInstance(launcher)
            val hiddenAppsFromDb = IconConfigRepository.getInstance(launcher).getHiddenApp()
            // Only the packages of stored hidden entries are used; each expands to every launcher
            // activity it has for this user, so a package with none adds nothing.
            val packages = hiddenAppsFromDb.map { it.intent.getSafePackage() }
            val isQuietEnabled = userManagerCompat.isQuietModeEnabled(Process.myUserHandle())
            val currentUser: UserHandle = Process.myUserHandle()
            val iconCache: IconCache = LauncherAppState.getInstance(launcher).iconCache
            for (packageStr in packages) {
                val activityList: List<LauncherActivityInfo>? =
                    launcherApps.getActivityList(packageStr, currentUser)
                if (!activityList.isNullOrEmpty()) {
                    for (activityInfo: LauncherActivityInfo in activityList) {
                        yield()
                        val hiddenApp = AppInfo(activityInfo, currentUser, isQuietEnabled)
                        hiddenApp.isHidden = true
                        if (Utilities.ATLEAST_OREO) {
                            hiddenApp.category = activityInfo.applicationInfo.category
                        }
                        hiddenAppList.add(hiddenApp)
                        // The list already holds this object, so the filled-in title and icon are
                        // what get returned.
                        iconCache.getTitleAndIcon(hiddenApp, activityInfo, true)
                    }
                }
            }
            hiddenAppList
        }
    }

    internal suspend fun recentAddedApps(): ArrayList<AppInfo> {
        return withContext(Dispatchers.IO) {
            val pm = launcher.packageManager
            val allApps = existedApps.value
            val appInfo = arrayListOf<Pair<AppInfo, Long>>()

            allApps.forEach {
                // Packages whose info cannot be read get time 0 and sort last.
                val lastInstallTime = try {
                    pm.getPackageInfo(it.targetComponent.packageName, 0).firstInstallTime
                } catch (ignored: Exception) {
                    0L
                }
                yield()
                appInfo.add(it to lastInstallTime)
            }

            // Newest install first: times 300, 100, 200 order as 300, 200, 100.
            val recentApps = appInfo.sortedByDescending { it.second }.map { it.first }

            if (recentApps.isNotEmpty()) {
                // At most two grid rows: with 5 columns, the 10 newest apps.
                ArrayList(recentApps.take(launcher.deviceProfile.inv.numColumns * 2))
            } else {
                arrayListOf()
            }
        }
    }

    /**
     * Cancels the scope's children, including the init collector, so lists stop updating; the
     * scope itself stays usable for later listen calls.
     */
    fun clear() {
        scope.coroutineContext.cancelChildren()
    }

    /**
     * The callback gets the current value at once, since StateFlow replays it, then each change.
     */
    fun listenHiddenApps(callback: Callback): Runnable {
        val job = scope.launch {
            hiddenApps.collectLatest {
                callback.onDone(ArrayList(it))
            }
        }
        return Runnable {
            job.cancel()
        }
    }

    fun listenRecentAddedApps(callback: Callback): Runnable {
        val job = scope.launch {
            recentAddedApps.collectLatest {
                callback.onDone(ArrayList(it))
            }
        }
        return Runnable {
            job.cancel()
        }
    }

    fun listenSuggestionApps(callback: Callback): Runnable {
        val job = scope.launch {
            // Passes on only the AppInfo entries, capped at 20.
            SearchModule.appSuggestionAlgorithm.suggestionListState.collectLatest { suggestion ->
                callback.onDone(
                    ArrayList(
                        suggestion.filterIsInstance<AppInfo>().take(20)
                    )
                )
            }
        }
        return Runnable {
            job.cancel()
        }
    }

    fun updateExistedApp(apps: List<AppInfo>) {
        existedApps.value = apps
    }
}
