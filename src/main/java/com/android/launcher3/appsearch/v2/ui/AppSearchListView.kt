package com.android.launcher3.appsearch.v2.ui

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.android.launcher3.appsearch.v2.di.SearchModule
import com.android.launcher3.appsearch.v2.di.SearchResultViewModel
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.service.model.SearchPermissionsData
import com.android.launcher3.appsearch.v2.ui.adapter.OptionsCallback
import com.android.launcher3.appsearch.v2.ui.adapter.SearchAdapter
import com.android.launcher3.appsearch.v2.ui.decoration.GroupBackgroundDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The result list of the search page. Each query goes to SearchResultViewModel's result flow,
 * which merges the apps, photos, contacts and calendar events found with the web, store and maps
 * options; the merged list is shown by SearchAdapter. The results also go to the result
 * listener: null for an empty query, so the container shows its suggestions instead.
 */
class AppSearchListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs), OptionsCallback {

    private val launcher = Launcher.getLauncher(context)
    private var resultListener: Consumer<List<SearchItem>?>? = null
    private var fileAccessCallback: Runnable? = null
    private val scope = MainScope()
    private var resultJob: Job? = null
    private val viewModel by lazy { SearchResultViewModel(context.applicationContext) }
    private val queryFlow = MutableStateFlow<String?>(null)
    private val showMoreApp = MutableStateFlow(false)
    private val permissionFlow = MutableStateFlow(
        SearchPermissionsData(mediaOK = hasMediaAccess(), contactOK = false, calendarOK = false, fileOK = false)
    )

    /** The rows report the access they find on each bind; the sources follow it. */
    private val searchAdapter = SearchAdapter(
        launcher,
        onMediaPermissionChanged = ::setMediaAccess,
        onContactPermissionChanged = ::setContactsAccess,
        onCalendarPermissionChanged = ::setCalendarAccess,
        onFilePermissionChanged = { granted -> permissionFlow.update { it.copy(fileOK = granted) } },
        onDialogOpen = { fileAccessCallback?.run() },
        callback = this,
        onMoreAppResultCallback = { showMore -> showMoreApp.value = showMore },
    )

    init {
        // Photos share a row, at most 4 across (as GroupBackgroundDecoration lays them out);
        // every other row takes the full width.
        val columns = launcher.deviceProfile.column.coerceIn(1, 4)
        val manager = GridLayoutManager(context, columns)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (searchAdapter.getItemAt(position) is SearchItem.GalleryResultItem) 1 else columns
        }
        layoutManager = manager
        adapter = searchAdapter
        addItemDecoration(GroupBackgroundDecoration(launcher,
            groupProvider = { searchAdapter.getItemAt(it)?.groupItem ?: "" }))
        reset()
    }

    fun setResultListener(listener: Consumer<List<SearchItem>?>) {
        resultListener = listener
    }

    /** Run when a file row asks for storage access. */
    fun setFileAccessCallback(callback: Runnable) {
        fileAccessCallback = callback
    }

    fun setCalendarAccess(granted: Boolean) {
        SearchModule.calendarSearchRepository.onUpdatePermission(granted)
        permissionFlow.update { it.copy(calendarOK = granted) }
    }

    fun setContactsAccess(granted: Boolean) {
        SearchModule.contactSearchRepository.onUpdatePermission(granted)
        permissionFlow.update { it.copy(contactOK = granted) }
    }

    private fun setMediaAccess(granted: Boolean) {
        SearchModule.gallerySearchRepository.onUpdatePermission(granted)
        permissionFlow.update { it.copy(mediaOK = granted) }
    }

    /** The answer to a row's access request (the rows ask with 16 calendar, 17 photos, 18 contacts). */
    fun onPermissionResult(requestCode: Int, granted: Boolean) {
        when (requestCode) {
            16 -> setCalendarAccess(granted)
            17 -> setMediaAccess(granted)
            18 -> setContactsAccess(granted)
        }
    }

    private fun hasMediaAccess(): Boolean = ContextCompat.checkSelfPermission(context,
        if (Utilities.ATLEAST_TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES
        else android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * Reads the apps to search again: the ones the launcher shows (itself and hidden apps left
     * out), under the titles it shows them with (a name given in the settings). The suggestion
     * algorithm picks the suggested apps among the same apps.
     */
    fun reset() {
        val apps = launcher.appStore.apps
            .map { SearchItem.AppResultItem(AppInfo(it, it.user, false).apply { title = launcher.getTitle(it) }) }
        SearchModule.appSearchRepository.updateDataToSearch(apps)
        SearchModule.appSuggestionAlgorithm.initOnUpdateAllApps(apps.map { it.appInfo })
    }

    /** A blank query stops the app search; the result flow then reports null. */
    fun updateQuery(query: String) {
        if (query.isBlank()) {
            SearchModule.appSearchRepository.stopSearch()
        }
        queryFlow.value = query
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resultJob?.cancel()
        resultJob = scope.launch {
            viewModel.createResultFlow(queryFlow, permissionFlow, showMoreApp).collect { items ->
                // A list at its top stays there as rows come above its first (the apps arrive last).
                val atTop = !canScrollVertically(-1)
                searchAdapter.submitList(items.orEmpty()) { if (atTop) scrollToPosition(0) }
                resultListener?.accept(items)
            }
        }
    }

    override fun onDetachedFromWindow() {
        resultJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun searchOnWeb() {
        start(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, currentQuery()))
    }

    override fun searchOnStore() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(currentQuery()))))
    }

    override fun searchOnMap() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(currentQuery()))))
    }

    private fun currentQuery(): String = queryFlow.value.orEmpty().trim()

    private fun start(intent: Intent) {
        launcher.startActivitySafely(this, intent, null)
    }
}
