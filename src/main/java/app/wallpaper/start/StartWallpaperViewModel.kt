/*
 * Loads a start-screen list of themes picked by AppsFlyer campaign parameters, and applies the
 * user's choice, either a plain wallpaper or a full theme. loadThemes fills the themes flow and
 * preselects the first theme when nothing is selected yet. selectItem then moves loadStateFlow
 * from LOADING to SUCCESS while the choice is applied. For a theme, processTheme fetches its
 * remote data once and then runs three coroutines side by side: an update check, an icon-pack
 * download and apply through WorkManager, and a wallpaper insert through a content provider.
 */
package app.wallpaper.start

import app.analytics.AppsFlyerHelper
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import campaign.AppsFlyerParams
import campaign.fetchThemesByIds
import com.norravo.common.viewlib.wallpaper.util.setDefaultWallpaper
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.util.DownloadIconWorker
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperRepository
import com.norravo.ralvetra.wallpaper_pack.model.repository.WallpaperService
import com.google.firebase.analytics.FirebaseAnalytics
import app.iconpack.ThemeConfig
import com.norravo.ralvetra.icon_studio.model.IconModel
import iconpack.IconPackApi
import app.analytics.flow.AppSettings
import app.icons.data.IconRepositoryImpl
import app.icons.data.ThemeRemoteRepository
import theme.item.ListItem
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.resume

/**
 * Holds selection and load state as StateFlows for the UI; the selected icon and wallpaper ids are
 * plain holders that no loading step reads.
 */
class StartWallpaperViewModel(private val appContext: Context) : ViewModel() {
    /**
     * Nullable, and every use goes through a safe call, so a null value silently skips both the
     * page fetch and the update check.
     */
    private var iconRepository: ThemeRemoteRepository? = ThemeRemoteRepository(appContext)
    private var themeRepository = WallpaperRepository(appContext, WallpaperService.getInstance())
    private var jalroVikRepository = IconRepository.getInstance(appContext)
    private var wallpaperHelper = IconRepositoryImpl(appContext)
    private var settingsStore = IconPackApi.getInstance()
    /**
     * Set either by selectItem or, when still null, by loadThemes preselecting the first loaded
     * theme.
     */
    var selectedItem: SelectableItem? = null
        private set
    private val _themes = MutableStateFlow<List<ListItem>>(emptyList())
    val themes: StateFlow<List<ListItem>> = _themes.asStateFlow()

    private val _loadState = MutableStateFlow(LoadState.INIT)
    val loadStateFlow: StateFlow<LoadState> = _loadState.asStateFlow()

    private val _selectedIconId = MutableStateFlow<Int?>(null)
    val selectedIconIdFlow: StateFlow<Int?> = _selectedIconId.asStateFlow()

    private val _selectedWallpaperId = MutableStateFlow<Int?>(null)
    val selectedWallpaperIdFlow: StateFlow<Int?> = _selectedWallpaperId.asStateFlow()
    /**
     * Only markLoaded changes this, and nothing in this class resets it to false.
     */
    var isLoaded = false
        private set

    fun markLoaded() {
        isLoaded = true
    }

    fun markComplete() {
        _loadState.value = LoadState.COMPLETE
    }

    fun setSelectedIconId(iconId: Int) {
        _selectedIconId.value = iconId
    }

    fun setSelectedWallpaperId(wallpaperId: Int) {
        _selectedWallpaperId.value = wallpaperId
    }

    /**
     * Selections are compared by id only; picking the same id again while LOADING or SUCCESS is
     * ignored, but after INIT or COMPLETE the same item is applied again.
     */
    fun selectItem(item: SelectableItem) {
        if (selectedItem?.id == item.id &&
            (_loadState.value == LoadState.LOADING || _loadState.value == LoadState.SUCCESS)
        ) return

        selectedItem = item
        _loadState.value = LoadState.LOADING

        // Main.immediate starts the work at once when selectItem is already called on the main
        // thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            when (item) {
                is SelectableItem.WallpaperItem -> applyWallpaper(item)
                is SelectableItem.ThemeItem2 -> {
                    // SUCCESS is set both on a normal return and after an exception, so the UI
                    // leaves LOADING either way; wallpapers reach SUCCESS only through the
                    // callback in applyWallpaper.
                    try {
                        processTheme(item)
                        _loadState.value = LoadState.SUCCESS
                    } catch (e: Exception) {
                        e.printStackTrace()
                        _loadState.value = LoadState.SUCCESS
                    }
                }
            }
        }
    }

    fun loadThemes() {
        viewModelScope.launch {
            _loadState.value = LoadState.LOADING
            val list = withContext(Dispatchers.IO) {
                try {
                    val latestParams = AppsFlyerHelper.getLatestParams()
                    // The value may arrive as a list or as one string; for example "12, 34;56"
                    // splits on comma, space and semicolon into "12", "", "34", "56", and
                    // toIntOrNull drops the empty piece, giving [12, 34, 56].
                    val appsFlyerParamValue = latestParams[AppsFlyerParams.paramKey()]
                    // Danh sách id theme lấy từ tham số AppsFlyer
                    var ids = when (appsFlyerParamValue) {
                        is List<*> -> appsFlyerParamValue.mapNotNull { it.toString().toIntOrNull() }
                        null -> emptyList()
                        else -> appsFlyerParamValue
                            .toString()
                            .split(',', ' ', ';')
                            .mapNotNull { it.trim().toIntOrNull() }
                    }
                    // Falls back to the default ids when the parameter is missing or no piece
                    // parses as an integer.
                    if (ids.isEmpty()) ids = AppsFlyerParams.defaultThemeIds()
                    if (AppSettings.getInstance().isDebug()) {
                        Log.d(TAG, "LatestParams: $latestParams")
                        Log.d(TAG, "appsFlyerParamKey ${AppsFlyerParams.paramKey()} /value: $appsFlyerParamValue")
                    }
                    // A timeout throws TimeoutCancellationException, which the catch below turns
                    // into an empty list, the same as a fetch error.
                    withTimeout(3000) { fetchThemesByIds(ids) }
                } catch (e: Exception) {
                    Log.e(TAG, "fetchThemes: $e")
                    emptyList()
                }
            }
            // The analytics event records whether themes arrived or the screen falls back to
            // wallpapers.
            if (list.isEmpty())
                logEvent("start_custom_data_init", bundleOf("data_type" to "wallpaper"))
            else logEvent("start_custom_data_init", bundleOf("data_type" to "themes"))
            _themes.value = list
            if (selectedItem == null && list.isNotEmpty()) {
                // Assumes the first list entry is a ListItem.ThemeItem2; any other entry type
                // would fail the cast.
                selectedItem = SelectableItem.ThemeItem2(list.get(0) as ListItem.ThemeItem2)
            }
            // Returns to INIT rather than SUCCESS, so the selectItem guard does not block applying
            // the preselected theme.
            _loadState.value = LoadState.INIT
        }
    }

    /**
     * SUCCESS is set only when setDefaultWallpaper invokes its callback; otherwise the state stays
     * LOADING.
     */
    private fun applyWallpaper(item: SelectableItem.WallpaperItem) {
        appContext.setDefaultWallpaper(item.wallpaper) {
            _loadState.value = LoadState.SUCCESS
            Log.d(TAG, "Wallpaper set successfully")
        }
    }

    private suspend fun processTheme(item: SelectableItem.ThemeItem2) {
        // A null or non-positive id returns at once, and selectItem then reports SUCCESS with
        // nothing applied.
        val themeId = item.themeItem.theme.id ?: -1
        if (themeId <= 0) return

        // Lấy dữ liệu theme một lần duy nhất từ Remote
        val response = withContext(Dispatchers.IO) {
            // Null comes back on a 3-second timeout, a null repository or a page without a theme,
            // and each of these ends processing.
            withTimeoutOrNull(3000L) {
                iconRepository?.fetchPage(themeId)?.theme
            }
        } ?: return

        // processTheme returns only after all three children finish. The icon child waits at most
        // about 3 seconds for its download before finishing.
        joinAll(
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        withTimeout(3000L) {
                            // The update check runs in parallel with applying icons and wallpaper;
                            // its timeout or failure is only logged.
                            iconRepository?.checkUpdate(ThemUpdateType.OWN, themeId, true)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "handleRemoteWallpaper: ", e)
                    }
                }
            },
            viewModelScope.launch {
                val iconResponse = response.iconPack ?: return@launch
                if (iconResponse.id == null) return@launch

                // The id is forced to 0 because applyIconModelToSystem uses the value returned by
                // save as the header id when no pack with the same iconPackId exists.
                val iconModel = iconResponse.toIconModel().copy(id = 0)

                // Packs without a download URL are applied straight away, with no worker.
                if (iconModel.downloadUrl.isNullOrEmpty()) {
                    applyIconModelToSystem(iconModel)
                    return@launch
                }

                // 1. Tạo một Job riêng cho việc download/apply
                val job = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                    try {
                        val workId = withContext(Dispatchers.IO) {
                            DownloadIconWorker.enqueueDownload(
                                context = appContext,
                                url = iconModel.downloadUrl!!
                            )
                        }

                        workId?.let { uuid ->
                            val finalState = appContext.awaitWorkCompletion(uuid)

                            // Only SUCCEEDED applies the pack; FAILED, CANCELLED or a null work id
                            // leave the system icons unchanged.
                            if (finalState == androidx.work.WorkInfo.State.SUCCEEDED) {
                                Log.d(TAG, "download success")
                                withContext(Dispatchers.IO) {

                                    applyIconModelToSystem(iconModel)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The timeout cancels only this join, not the job, so the icon step may finish
                // later in the background.
                try {
                    // 2. Chờ job tối đa 3s, quá hạn thì ném TimeoutCancellationException
                    withTimeout(3000L) {
                        job.join()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d(TAG, "Timeout waiting for icon download, proceeding anyway")
                }
            },
            viewModelScope.launch {
                val wallpaper = response.wallpaper ?: return@launch

                val resultUri = withContext(Dispatchers.IO) {
                    val resolver = appContext.contentResolver
                    // Sends the wallpaper URL under the key "path" to the wallpaper_pack path of
                    // the theme provider named from ThemeConfig.packageName.
                    val authority = "content://${ThemeConfig.packageName}.theme.provider/wallpaper_pack"
                    val uri = Uri.parse(authority)

                    val values = ContentValues().apply {
                        put("path", wallpaper.url)
                    }
                    resolver.insert(uri, values)
                }

                // The provider reports success through a last path segment of "success"; any other
                // result, including null, is simply not logged.
                if (resultUri?.lastPathSegment == "success") {
                    Log.d(TAG, "Theme wallpaper set successfully")
                }
            }
        )

    }

    /**
     * Debug builds log the event locally instead of sending it to Firebase, and any Throwable from
     * analytics is swallowed so the caller never fails because of it.
     */
    private fun logEvent(name: String, bundle: Bundle) {
        try {
            if(AppSettings.getInstance().isDebug()){
                Log.d(TAG, "logEvent: $name ${bundle}")
            }else
                FirebaseAnalytics.getInstance(appContext).logEvent(name, bundle)
        } catch (e: Throwable) {
        }
    }

    /**
     * Reuses a stored pack with the same iconPackId and refreshes its timestamp, or else saves a
     * new one. For example, an existing row with id 7 is re-saved and applyIconHeader(7, false)
     * follows; a new pack whose save returns 12 leads to applyIconHeader(12, false). A null or
     * non-positive id stops before applying.
     */
    private suspend fun applyIconModelToSystem(dataIcon: IconModel) {
        val exist: IconModel? = jalroVikRepository?.getByIconPackId(dataIcon.iconPackId)

        val iconHeaderId = if (exist != null) { exist.id } else { jalroVikRepository?.save(dataIcon)?.toInt() ?: 0 }

        if (iconHeaderId <= 0) return

        if (exist != null) { jalroVikRepository?.save(exist.copy(timestamp = System.currentTimeMillis())) }

        jalroVikRepository?.applyIconHeader(iconHeaderId, false)

        Log.d(TAG, "applyIconModelToSystem")
    }



    /**
     * Hàm mở rộng đơn giản hóa việc chờ WorkManager
     */
    private suspend fun Context.awaitWorkCompletion(workId: UUID): androidx.work.WorkInfo.State? {
        // Suspends until the work reaches SUCCEEDED, FAILED or CANCELLED and ignores states that
        // are still running, with no timeout of its own. observeForever must be called on the main
        // thread, which the Dispatchers.Main caller provides.
        return suspendCancellableCoroutine { continuation ->
            val workManager = WorkManager.getInstance(this)
            val liveData = workManager.getWorkInfoByIdLiveData(workId)

            val observer = object : androidx.lifecycle.Observer<androidx.work.WorkInfo> {
                override fun onChanged(value: androidx.work.WorkInfo) {
                    val state = value.state
                    if (state == androidx.work.WorkInfo.State.SUCCEEDED ||
                        state == androidx.work.WorkInfo.State.FAILED ||
                        state == androidx.work.WorkInfo.State.CANCELLED
                    ) {
                        // The isActive check keeps the continuation from being resumed after it
                        // was cancelled or already resumed.
                        if (continuation.isActive) {
                            continuation.resume(state)
                        }
                        liveData.removeObserver(this)
                    }
                }
            }

            liveData.observeForever(observer)

            // Tự động gỡ bỏ observer nếu Coroutine bị hủy
            continuation.invokeOnCancellation {
                // Cancellation removes the observer, so a cancelled wait does not leave a LiveData
                // observer registered forever.
                liveData.removeObserver(observer)
            }
        }
    }

    companion object {
        private var TAG = "StartWallpaperViewModel"
    }
}
