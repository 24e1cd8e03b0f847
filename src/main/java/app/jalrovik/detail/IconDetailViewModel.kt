/*
 * Builds the preview for a selected icon pack item and applies the selected icon. On creation it
 * loads the current icons into items. loadSelectedIcon passes those items to resolveIcon and keeps
 * the result in iconFlow, but only once items is non-empty. applyIcon turns the selected item into
 * an IconModel and, for a remote icon, waits for its download work to finish. It then stores or
 * refreshes the icon in the repository and marks it applied.
 */
package app.jalrovik.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.iconpack.AdConfig2
import app.icons.data.IconRepositoryImpl
import com.norravo.ralvetra.icon_studio.model.IconModel
import app.jalrovik.state.ApplyState
import theme.item.ListItem
import app.ralvetra.preview.ProAdItem
import app.util.resumeSafely
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.util.DownloadIconWorker
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.app.ThemeAppModule
import kotlin.coroutines.suspendCoroutine

/**
 * View model of the icon detail screen: builds the icon preview and applies the selected icon.
 */
open class IconDetailViewModel constructor(
    appContext: Context,
    type: Int,
    private val iconRepositoryV2: IconRepositoryImpl,
    val iconRepository: IconRepository
) : ProAdItem(
    appContext,
    type,
    iconRepositoryV2,
    "enable_native_icon_preview",
    "icon_detail_native_cache",
    -31,
    -11
) {
    /**
     * Starts empty until init fills it. While it is empty, resolveIcon returns an empty
     * PreviewState for any non-null selection.
     */
    protected val items = MutableStateFlow<List<IconModel>>(emptyList())
    /**
     * Holds the cached preview; null means it has not been built yet.
     */
    private var iconFlow = MutableStateFlow<PreviewState?>(null)
    private val loadedIcon = iconFlow.asStateFlow()

    init {
        // This runs on viewModelScope, so a loadSelectedIcon call made first can still see an
        // empty list.
        viewModelScope.launch { items.value = iconRepository.fetchCurrent() }
    }

    override suspend fun loadItems(item: ListItem) = refreshIcons(item as ListItem.IconPackItem)

    override suspend fun loadIcon(item: ListItem) = loadSelectedIcon(item as ListItem.IconPackItem)

    override fun resetSelection() {
        // A null item returns early. A non-null item of another ListItem type fails the cast.
        val current = item.value as ListItem.IconPackItem? ?: return
        current.isNewItem = true
    }

    override suspend fun applyIcon(): Int? {
        var workInfoLiveData: LiveData<WorkInfo>? = null
        var observer: Observer<WorkInfo>? = null
        // Resolves to null, and so returns null, when nothing is selected or the item has no
        // iconResponse.
        val current = withContext(Dispatchers.IO) {
            (item.value as ListItem.IconPackItem?)?.iconResponse?.toIconModel()
        } ?: return null

        // A remote icon is downloaded first; wait until the download work finishes.
        if (!current.url.isNullOrEmpty()) {
            val requestId = DownloadIconWorker.enqueueDownload(ThemeAppModule.appContext, current.url)
            // With a null request id there is nothing to wait for, and the icon is stored straight
            // away.
            if (requestId != null) {
                // Suspends until the download work reports SUCCEEDED, FAILED or CANCELLED; any
                // other state keeps waiting.
                val state = suspendCoroutine<WorkInfo.State> { continuation ->
                    observer = Observer<WorkInfo> { workInfo ->
                        val state = workInfo.state
                        // Non-terminal states such as ENQUEUED or RUNNING do not resume, so the
                        // coroutine stays suspended through them.
                        if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED ||
                            state == WorkInfo.State.CANCELLED) {
                            continuation.resumeSafely(state)
                        }
                    }
                    workInfoLiveData = WorkManager.getInstance(ThemeAppModule.appContext)
                        .getWorkInfoByIdLiveData(requestId)
                    workInfoLiveData?.observeForever(observer!!)
                }
                // Removes the observer once the coroutine resumes, because observeForever would
                // otherwise keep it registered.
                observer?.let { registered -> workInfoLiveData?.removeObserver(registered) }
                // FAILED and CANCELLED both set applyState to FAILED and return -1 without storing
                // anything.
                if (state != WorkInfo.State.SUCCEEDED) {
                    applyState.value = ApplyState.FAILED
                    return -1
                }
            }
        }

        val saved = iconRepository.getByRemoteId(current.remoteId)
        // Reuses the saved icon's id when the remote id is already stored; otherwise it uses the
        // id returned by insert.
        val iconId = saved?.id ?: iconRepository.insert(current).toInt()
        // If insert gives 0 or a negative id, that value is returned without marking anything
        // applied.
        if (iconId <= 0) return iconId
        if (saved != null) {
            // Re-inserts the existing icon with a fresh updatedAt timestamp.
            iconRepository.insert(saved.copy(updatedAt = System.currentTimeMillis()))
        }
        iconRepository.markApplied(iconId, false)
        EventFactory.newImpressionEvent().screen("set_icon_success").push(ThemeAppModule.appContext)
        return iconId
    }

    protected open suspend fun refreshIcons(item: ListItem.IconPackItem) {
        withContext(Dispatchers.IO) {
            // Only icons whose iconType differs from isPro are rewritten. For example, with isPro
            // true, icons stored as false become true, and icons already true are left as they
            // are.
            val icons = ThemeAppModule.iconDao.getIcons(item.id)
                .filter { it.iconType != item.isPro }
                .map { it.copy(iconType = item.isPro) }
            ThemeAppModule.iconDao.insertIcons(icons)
        }
    }

    protected open suspend fun loadSelectedIcon(item: ListItem.IconPackItem): ListItem.IconPackItem =
        withContext(Dispatchers.IO) {
            // The preview is cached in iconFlow once the items are loaded; later calls reuse it,
            // whatever item is passed.
            var state = iconFlow.value
            if (state == null) {
                val icons = items.value
                state = resolveIcon(icons, item.iconResponse.toIconModel())
                // With no items loaded yet, the preview is not cached, so a later call can build
                // it again from the filled list.
                if (icons.isNotEmpty()) iconFlow.value = state
            }
            item.copy(previewState = state)
        }

    // Icons of the same category: the local ones first, else fetched with the icon's url.
    private suspend fun loadCategoryIcons(icon: IconModel, page: Int): List<IconModel> {
        // Returns an empty list unless both category and url are present.
        if (icon.category.isNullOrEmpty()) return emptyList()
        if (icon.url.isNullOrEmpty()) return emptyList()
        val cached = iconRepository.getIconsByCategory(icon.category, page)
        if (cached.isNotEmpty()) return cached
        return iconRepository.fetchIconsByCategory(icon.category, icon.url, page)
    }

    suspend fun resolveIcon(icons: List<IconModel>, selected: IconModel?): PreviewState {
        if (selected == null) {
            val recent = iconRepository.loadIcons(0)
            return PreviewState(pageIcons = icons, ads = recent)
        }

        if (icons.isEmpty()) {
            return PreviewState()
        }
        // When the icon has both url and category, the third argument is page 0 of its category
        // icons instead of the AdConfig2 results.
        if (!selected.url.isNullOrEmpty() && !selected.category.isNullOrEmpty()) {
            PreviewState(selected, icons)
            return PreviewState(selected, icons, loadCategoryIcons(selected, 0))
        }
        val context = ThemeAppModule.appContext
        val pageSize = 24
        val firstAds = AdConfig2.resolve(selected, context, icons.take(pageSize))
        // Resolves in pages of 24. For example, with 30 icons the first 24 and the last 6 are
        // resolved separately and joined; with 24 or fewer there is a single call.
        val allAds = if (icons.size > pageSize) {
            firstAds + AdConfig2.resolve(selected, ThemeAppModule.appContext, icons.drop(pageSize))
        } else {
            firstAds
        }

        return PreviewState(selected, icons, allAds)
    }
}
