/*
 * Builds the list for an app picker screen. On creation it loads a fixed set of typed controls
 * plus every launcher activity for the current user on the IO dispatcher. It then exposes a flow
 * that narrows that list by searchQuery and drops entries already present in installedItems.
 * filteredItems recomputes whenever suggestedItems, searchQuery or installedItems emits.
 */
package app.controlcenter.apps

import android.app.Application
import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.controlcenter.util.ControlCenterPrefs
import com.example.controlcenter.util.ControlIconLoader
import app.controlcenter.model.ControlItem
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AppListViewModel(application: Application) : AndroidViewModel(application) {

    val isSearchVisible = MutableStateFlow(false)
    val recentApps = ControlCenterPrefs.loadRecentApps(contextOfApp)
    /**
     * Entries already chosen; filteredItems hides any suggested entry that matches one of these.
     */
    val installedItems = MutableStateFlow(emptyList<ControlItem>())
    private val suggestedItems = MutableStateFlow(emptyList<ControlItem>())
    val searchQuery = MutableStateFlow("")
    val isLoading = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // isLoading is true only while the IO load runs, so the UI can show progress until
            // suggestedItems is filled.
            isLoading.value = true
            suggestedItems.value = loadSuggestedItems()
            isLoading.value = false
        }
    }


    // Built-in controls first, followed by the launchable apps
    private suspend fun loadSuggestedItems() = withContext(Dispatchers.IO) {
        // The typed controls go in the order added, so 10 sits between 5 and 7 in the unfiltered
        // list.
        val list = ArrayList<ControlItem>()
        list.add(ControlItem(1))
        list.add(ControlItem(2))
        list.add(ControlItem(3))
        list.add(ControlItem(4))
        list.add(ControlItem(5))
        list.add(ControlItem(10))
        list.add(ControlItem(7))
        list.add(ControlItem(8))
        list.add(ControlItem(9))
        // Apps are appended after the controls, so they follow them in the unfiltered list.
        list.addAll(loadInstalledApps())
        list
    }

    private suspend fun loadInstalledApps() = withContext(Dispatchers.IO) {
        val launcherApps = contextOfApp.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userHandle = Process.myUserHandle()
        // A null package asks for the launcher activities of every package for this user.
        val activityInfoList = launcherApps.getActivityList(null, userHandle)
        val list = ArrayList<ControlItem>()
        activityInfoList.forEach { activityInfo ->
            val packageName = activityInfo.componentName.className
            val pkg = activityInfo.componentName.packageName
            val name = activityInfo.label?.toString() ?: ""
            val icon = ControlIconLoader.loadIcon(contextOfApp, pkg, packageName)
            // Type 0 marks an app entry, which filteredItems later matches by className rather
            // than by type.
            val item = ControlItem(0)
            item.className = packageName
            item.packageName = pkg
            item.label = name
            item.icon = icon
            list.add(item)
        }
        list
    }

    /**
     * Read on each access; the application context lives as long as the process, not as long as a
     * screen.
     */
    private val contextOfApp: Context
        get() = getApplication<Application>().applicationContext

    /**
     * This is a getter, so each access builds a new combined flow; a collector should keep the
     * instance it receives.
     */
    val filteredItems: Flow<List<ControlItem>>
        get() = combine(
            suggestedItems,
            searchQuery,
            installedItems
        ) { suggested, query, installed ->
            var filteredSuggested = suggested
            // Both sides are trimmed and lowercased, so the query " Wi " becomes "wi" and matches
            // the title "WiFi". An empty query keeps all entries.
            if (query.isNotEmpty()) {
                filteredSuggested = suggested.filter {
                    it.getTitle(contextOfApp)
                        .trim().lowercase(Locale.ROOT).contains(query.trim().lowercase(Locale.ROOT))
                }
            }
            filteredSuggested.filter {
                // Type 0 is an app, matched by class name; other controls are matched by type
                if (it.type == 0) {
                    // An app is kept only if no installed entry has the same class name. An empty
                    // installed list keeps everything.
                    installed.all { app -> app.className != it.className }
                } else {
                    installed.all { app -> app.type != it.type }
                }
            }
        }
}
