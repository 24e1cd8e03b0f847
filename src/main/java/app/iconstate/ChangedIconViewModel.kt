/*
 * Drives a screen for changing one app's launcher icon, keeping all screen data in a single
 * ChangedIconState flow that each handler updates by copying the current value. UI events enter
 * through onEvent and are routed to private handlers: selecting an app stores it in state, loading
 * builds the icon-pack list with that app first, a chosen bitmap is saved and its path recorded in
 * the icon config repository, and a reset clears that path. After a save or reset, the icon
 * factory cache and the launcher model are notified for the app's package. Icon pack downloads are
 * enqueued as WorkManager work, and their WorkInfo updates are collected into a per-pack progress
 * map, with one coroutine job per pack id. Handlers depend on earlier events: reset and bitmap
 * updates do nothing until SelectIcon has stored an appIconItem, and the list only starts with the
 * app entry if one was selected before loading.
 */
package app.iconstate

import android.content.Context
import android.graphics.Bitmap
import android.os.Process
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.icon2.AppIconItem
import app.icon2.IconPackEvent
import app.icon2.IconPackModel
import app.iconconfig.AppShortcut
import app.iconconfig.IconConfigRepository
import app.iconfiles.IconFileRepository
import app.services2.IconFactoryProvider
import app.services2.IconProvider
import app.services2.ServiceLocator
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.settings.changed_app_icon.download.DownloadChangeIconWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.category.LauncherUtils

/**
 * The context parameter is used only to take its application context, and iconSize is the pixel
 * size passed to every reload of an app icon.
 */
class ChangedIconViewModel(
    context: Context,
    private val iconConfigRepository: IconConfigRepository,
    private val downloadIconRepository: IconFileRepository,
    private val iconProvider: IconProvider,
    private val appState: IconFactoryProvider,
    private val iconSize: Int
) : ViewModel() {
    /**
     * Only the application context is kept; it is used to enqueue download work and to look up
     * WorkManager, both of which outlive the screen.
     */
    private val appContext = context.applicationContext
    /**
     * Every handler writes a copy of the current value, so fields not named in a copy keep what
     * earlier events set.
     */
    private val _uiState = MutableStateFlow<ChangedIconState>(ChangedIconState())
    val uiStateFlow = _uiState.asStateFlow()

    // Lưu các job download để có thể cancel
    private val downloadJobs = mutableMapOf<Long, Job>()

    companion object {

        // Builds the dependencies from their singletons and the service locator, reading iconSize
        // once from the device profile; ViewModelProvider returns the instance already stored for
        // this owner if there is one, so dependencies built on later calls go unused.
        fun create(owner: ViewModelStoreOwner, context: Context): ChangedIconViewModel {
            val iconConfigRepository = IconConfigRepository.getInstance(context)
            val downloadIconRepository = IconFileRepository(context)
            val iconProvider = ServiceLocator.iconProvider(context)
            val appState = ServiceLocator.launcherAppState(context)
            val iconSize = appState.deviceProfile.iconSize
            val factory = Factory(context,iconConfigRepository,downloadIconRepository, iconProvider, appState, iconSize)
            val viewModel = ViewModelProvider(owner, factory)
            return viewModel.get(ChangedIconViewModel::class.java)
        }
    }

    /**
     * Builds a ChangedIconViewModel with the values captured here, whatever modelClass is
     * requested.
     */
    class Factory(
        private val context: Context,
        private val iconConfigRepository: IconConfigRepository
        ,private val downloadIconRepository: IconFileRepository,
        private val iconProvider: IconProvider,
        private val appState: IconFactoryProvider,
        private val iconSize: Int
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChangedIconViewModel(context, iconConfigRepository,downloadIconRepository, iconProvider, appState, iconSize) as T
        }
    }

    /**
     * Copies the item's drawable and label into their own state fields and clears isLoading, so
     * later handlers can read the selected app from state.
     */
    private fun selectIcon(appIconItem: AppIconItem) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                appIconItem = appIconItem,
                appIconDrawable = appIconItem.drawable,
                appName = appIconItem.appInfo.label.toString(),
                isLoading = false
            )
        }
    }

    private fun loadIconPacks() {
        viewModelScope.launch {
            // Clears any earlier error and raises the list loading flag before fetching.
            _uiState.value = _uiState.value.copy(errorMessage = null,isLoadingIconPacks = true)
            try {
                val iconPacks = downloadIconRepository.fetchIcons()
                Log.d("ChangedIconViewModel", "loadIconPacks:${iconPacks.size}")
                // Order of the list, e.g. with an app selected, three packs and a non-premium
                // user: app item, Dismissed, pack 0, pack 1, Empty, pack 2; with no packs the list
                // holds only the app item, or nothing if no app was selected.
                val items = mutableListOf<IconPackEvent>()

                // First item is the selected app icon
                _uiState.value.appIconItem?.let {
                    items.add(IconPackEvent.IconChangePackItem(it))
                }
                // Dismissed is added only when at least one pack was fetched.
                if (iconPacks.isNotEmpty()){
                    items.add(IconPackEvent.Dismissed)
                }
                // Add packs, insert Empty after the 2nd pack for non-premium users
                iconPacks.forEachIndexed { index, pack ->
                    items.add(IconPackEvent.IconPackItem(pack))
                    // Index 1 exists only when there are at least two packs, so Empty is inserted
                    // at most once, right after the second pack, and never for premium users.
                    if (
                        index == 1
                        && iconPacks.size > 1
                        && !BillingManager.getInstance().isPremium()
                        ) {
                        items.add(IconPackEvent.Empty)
                    }
                }

                _uiState.value = _uiState.value.copy(
                    iconPackListItems = items,
                    isLoadingIconPacks = false
                )
            } catch (e: Exception) {
                // On failure the list is emptied; e.message.toString() yields the text "null" when
                // the exception has no message.
                Log.e("ChangedIconViewModel", "loadIconPacks: ",e )
                _uiState.value = _uiState.value.copy(
                    errorMessage = e.message.toString(),
                    iconPackListItems = emptyList(),
                    isLoadingIconPacks = false
                )
            }
        }
    }

    private fun resetToDefault() {
        // Without a selected app there is nothing to reset, so the call returns without touching
        // state.
        val appIconItem = _uiState.value.appIconItem ?: return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(errorMessage = null)
            try {
                LauncherUtils.createLaunchIntent(appIconItem.appInfo.componentName)

                // Reset to default icon
                val componentName = appIconItem.appInfo.componentName

                // A null result means the component has no stored icon config, which leads to the
                // error message below instead of a reset.
                val shortcut = iconConfigRepository.findForComponent(componentName)

                if (shortcut != null) {
                    // Clearing the path and saving the config removes the custom icon from the
                    // stored record before the icon is reloaded.
                    shortcut.iconPath = null
                    iconConfigRepository.updateSuspend(shortcut)

                    // Reload the drawable from original app icon provider
                    val originalDrawable = withContext(Dispatchers.IO) {
                        iconProvider.loadIcon(appIconItem.appInfo, iconSize, true)
                    }
                    // The item is changed in place, so the same object held in state already
                    // carries the new drawable before the copy below.
                    appIconItem.drawable = originalDrawable

                    // Both calls run on the IO dispatcher for the current user: the factory drops
                    // its cached icons for the package, then the model is told the package
                    // changed.
                    withContext(Dispatchers.IO) {
                        appState.iconFactory.invalidatePackage(
                            appIconItem.appInfo.componentName.packageName,
                            Process.myUserHandle()
                        )
                        appState.model.onPackageChanged(
                            appIconItem.appInfo.componentName.packageName,
                            Process.myUserHandle()
                        )
                    }

                    // Update UI
                    _uiState.value = _uiState.value.copy(
                        appIconItem = appIconItem,
                        appIconDrawable = originalDrawable,
                        successMessage = "Icon đã được đặt lại mặc định"
                    )

                    // Update the app icon in the list
                    applySelectedIcon(appIconItem)
                } else {
                    // Reached only when no stored config exists for the selected component.
                    _uiState.value = _uiState.value.copy(
                        errorMessage = "Không tìm thấy icon config"
                    )
                }
            } catch (e: Exception) {
                Log.e("ChangedIconViewModel", "resetToDefault: ", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = "Không thể đặt lại icon: ${e.message}"
                )
            }
        }
    }

    /**
     * Replaces the first IconChangePackItem with one wrapping a new AppIconItem built from the
     * same appInfo and drawable, so the list holds a different instance from the one mutated by
     * the caller; if the list has no such entry, state is left unchanged.
     */
    private fun applySelectedIcon(selectedItem: AppIconItem) {
        val currentItems = _uiState.value.iconPackListItems.toMutableList()
        val currentIconItemIndex =
            currentItems.indexOfFirst {
                it is IconPackEvent.IconChangePackItem

            }

        if (currentIconItemIndex != -1) {
            currentItems[currentIconItemIndex] =
                IconPackEvent.IconChangePackItem(AppIconItem(selectedItem.appInfo,selectedItem.drawable))

            _uiState.value = _uiState.value.copy(
                iconPackListItems = currentItems
            )
        }
    }

    private fun updateIconFromBitmap(bitmap: Bitmap) {
        // Same precondition as resetToDefault: without a selected app the bitmap is ignored.
        val appIconItem = _uiState.value.appIconItem ?: return

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(errorMessage = null)
            try {
                // The launch intent for the component is what each AppShortcut below is built
                // from.
                val intent =
                    LauncherUtils.createLaunchIntent(appIconItem.appInfo.componentName)

                // Save bitmap to file
                val componentName = appIconItem.appInfo.componentName
                // A failed lookup is logged and treated like a missing config, so a new record is
                // stored instead of the whole update failing.
                var shortcut = try {
                    iconConfigRepository.findForComponent(componentName)
                } catch (e: Exception) {
                    Log.w("ChangedIconViewModel", "updateIconFromBitmap: ", e)
                    null
                }

                // Both branches first save the bitmap through a temporary AppShortcut with no path
                // and take the returned path; a missing config is then stored as a new record, an
                // existing one is updated with the new path.
                if (shortcut == null) {
                    val path = iconConfigRepository
                        .saveBitmapSuspend(AppShortcut(intent, null, null,false), bitmap)
                    iconConfigRepository
                        .storeSuspend(AppShortcut(intent, null, path,false))
                } else {
                    val iconPath =
                        iconConfigRepository
                            .saveBitmapSuspend(AppShortcut(intent, null, null,false), bitmap)
                    shortcut.iconPath = iconPath
                    iconConfigRepository.updateSuspend(shortcut)
                }

                // The drawable is reloaded only after the config has been written.
                val originalDrawable = withContext(Dispatchers.IO) {
                    iconProvider.loadIcon(appIconItem.appInfo, iconSize, true)
                }
                appIconItem.drawable = originalDrawable



                // The bitmap is cached under the component before the model is notified; unlike
                // resetToDefault, these two calls are not moved to Dispatchers.IO and run on the
                // dispatcher of viewModelScope.
                appState.iconFactory.cacheIcon(componentName, bitmap)

                appState.model.onPackageChanged(
                    appIconItem.appInfo.componentName.packageName,
                    Process.myUserHandle()
                )

                // Update UI
                _uiState.value = _uiState.value.copy(
                    appIconItem = appIconItem,
                    appIconDrawable = originalDrawable,
                    successMessage = "Icon đã được cập nhật thành công"
                )

                // Update the app icon in the list
                applySelectedIcon(appIconItem)
            } catch (e: Exception) {
                // Any failure from saving, storing or reloading ends here, and the state keeps the
                // previous drawable.
                Log.e("ChangedIconViewModel", "updateIconFromBitmap: ", e)
                _uiState.value = _uiState.value.copy(
                    errorMessage = "Không thể cập nhật icon: ${e.message}"
                )
            }
        }
    }

    /**
     * Returns what hasIcons reports for the pack id; true means the pack's icons are already
     * present and no work is enqueued.
     */
    private suspend fun downloadIcon(iconPack: IconPackModel): Boolean {
        val iconPath = downloadIconRepository.hasIcons(iconPack.id)
        return iconPath
    }

    /**
     * Cancelling the old job for the same pack id stops only the coroutine that collects its
     * progress; work already enqueued with WorkManager is not cancelled here.
     */
    private fun startIconPackDownload(s: IconPackModel) {
        // Cancel job cũ nếu có
        downloadJobs[s.id]?.cancel()

        val job = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            val iconDownloaded = downloadIcon(s)
            if (iconDownloaded) {
                // isLoading stays true only while other packs are still in the progress map, e.g.
                // pack 7 downloading and pack 3 already present keeps it true.
                _uiState.value = _uiState.value.copy(isLoading = _uiState.value.downloadingProgress.isNotEmpty())
                return@launch
            }
            // An empty zip name is replaced by the current time in milliseconds, so the worker
            // always gets a non-empty file name.
            val zipName = s.iconZipName.ifEmpty{System.currentTimeMillis().toString()}
            val workId = DownloadChangeIconWorker.enqueue(
                appContext,
                url = s.iconZipUrl,
                id = s.id,
                fileName = zipName,
                cartoonUrl =s.iconThumbValue
            )

            // A null work id means nothing was enqueued, so no progress entry is created and
            // loading stops with an error.
            if (workId == null) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "Không thể bắt đầu tải xuống icon pack"
                )
                return@launch
            }

            // Initial state
            val updatedProgress = _uiState.value.downloadingProgress.toMutableMap()
            // The pack is shown as pending at 0 before the first WorkInfo arrives.
            updatedProgress[s.id] = app.download2.DownloadProgress(s.id, 0, app.download2.DownloadState.PENDING)
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                downloadingProgress = updatedProgress
            )

            // Lắng nghe tiến độ và trạng thái WorkInfo
            WorkManager.getInstance(appContext).getWorkInfoByIdFlow(workId)
                .collect { workInfo ->
                    val progress = workInfo.progress.getInt("progress", 0)

                    // The progress value comes from the work's progress data under the key
                    // "progress", defaulting to 0 when the worker has not reported any.
                    when (workInfo.state) {
                        // ENQUEUED maps to PENDING and RUNNING to DOWNLOADING, each writing a new
                        // map copy so the state flow sees a new value.
                        WorkInfo.State.ENQUEUED -> {
                            val map = _uiState.value.downloadingProgress.toMutableMap()
                            map[s.id] = app.download2.DownloadProgress(s.id, progress, app.download2.DownloadState.PENDING)
                            _uiState.value = _uiState.value.copy(isLoading = true, downloadingProgress = map)
                        }
                        WorkInfo.State.RUNNING -> {
                            val map = _uiState.value.downloadingProgress.toMutableMap()
                            map[s.id] = app.download2.DownloadProgress(s.id, progress, app.download2.DownloadState.DOWNLOADING)
                            _uiState.value = _uiState.value.copy(isLoading = true, downloadingProgress = map)
                        }
                        // On success the pack's entry is removed, and loading stays on while
                        // others remain, e.g. packs 3 and 7 downloading and 3 succeeds leaves only
                        // 7 and isLoading true.
                        WorkInfo.State.SUCCEEDED -> {
                            _uiState.value.let { current ->
                                val map = current.downloadingProgress.toMutableMap()
                                map.remove(s.id)
                                _uiState.value = current.copy(isLoading = map.isNotEmpty(), downloadingProgress = map)
                            }
                        }
                        // Failure and cancellation also just remove the entry; no error message is
                        // set.
                        WorkInfo.State.FAILED,
                        WorkInfo.State.CANCELLED -> {
                            val map = _uiState.value.downloadingProgress.toMutableMap()
                            map.remove(s.id)
                            _uiState.value = _uiState.value.copy(isLoading = map.isNotEmpty(), downloadingProgress = map)
                        }
                        else -> Unit
                    }
                }
        }

        // The new job replaces any earlier one for this pack id, so a repeated request cancels and
        // supersedes the previous collector.
        downloadJobs[s.id] = job
    }

    override fun onCleared() {
        super.onCleared()
        // Cancel tất cả download jobs khi ViewModel bị clear (ví dụ: khi Fragment bị destroy)
        downloadJobs.values.forEach { it.cancel() }
        // Emptying the map after cancelling leaves no job references held past the ViewModel's
        // life.
        downloadJobs.clear()
    }

    // Method để check xem IconPack đã được tải chưa
    fun checkIconPackDownloaded(id: Long, onResult: (Boolean) -> Unit) {
        // The callback runs in viewModelScope and is not called if the ViewModel is cleared before
        // hasIcons returns.
        viewModelScope.launch {
            val iconPath = downloadIconRepository.hasIcons(id)
            onResult(iconPath)
        }
    }

    private fun clearMessage(){
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
    /**
     * Clears successMessage only; errorMessage is cleared separately by clearMessage.
     */
    private fun clearProgress(){
        _uiState.value = _uiState.value.copy(successMessage = null)
    }

    /**
     * Each event maps to one private handler; most of them launch a coroutine and return at once,
     * so their results appear later on uiStateFlow.
     */
    fun onEvent(event: ChangedIconEvent) {
        when (event) {
            is ChangedIconEvent.SelectIcon ->
                selectIcon(event.appIconItem)
            is ChangedIconEvent.BitmapSelected ->
                updateIconFromBitmap(event.bitmap)
            is ChangedIconEvent.ResetToDefault ->
                resetToDefault()
            is ChangedIconEvent.DownloadIconPack ->
                startIconPackDownload(event.iconPack)
            is ChangedIconEvent.LoadIconPacks ->
                loadIconPacks()
            is ChangedIconEvent.ClearMessage ->
                clearMessage()
            is ChangedIconEvent.ClearProgress
            -> clearProgress()
        }
    }

}
