/*
 * Drives a theme detail screen: it loads one theme by id, pages suggestions for it and applies the
 * theme's icon pack. loadThemeItemPreview fetches the detail, brings cached credit values up to
 * date and fills the thumbnail list. themePreview combines the suggestion pages, that detail and
 * the premium flag, stacks header rows above the grid and publishes how many there are through
 * startGridIndex. applyTheme marks the theme owned on the server, downloads the icon zip through
 * WorkManager, then saves and applies the icon model, reporting each stage in uiState. The
 * DetailViewModel members at the end adapt these flows for a shared detail screen and fold
 * loading, data and apply state into saveState.
 */
package com.norravo.ralvetra.theme_pack.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.phase2.api.ThemeApiV2
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.theme_pack.data.model.ThumbPreview
import com.norravo.ralvetra.theme_pack.data.source.ThemePagingSource
import com.norravo.ralvetra.theme_pack.repository.ThemeRepository
import com.norravo.ralvetra.util.DownloadIconWorker
import com.norravo.ralvetra.util.getLang
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import model.DetailItem
import viewmodel.DetailViewModel
import kotlinx.coroutines.suspendCancellableCoroutine


private const val TAG = "ThemePreviewViewModel"

/**
 * themeApiV2 and repository default to the ThemeAppModule singletons; themeId selects both the
 * detail request and the suggestion source.
 */
class ThemePreviewViewModel(
    private val appContext: Context,
    private val themeId: Int,
    private val themeApiV2: ThemeApiV2 = ThemeAppModule.themeApiV2,
    protected val iconRepository: IconRepository,
    private val repository: ThemeRepository = ThemeAppModule.themeRepository,
) : ViewModel(), DetailViewModel {


    /**
     * Set from outside through updateThemeApplied; together with updateTheme it makes themeEntry
     * true.
     */
    private var _isThemeApplied = false
    val isThemeApplied get() = _isThemeApplied

    fun updateThemeApplied(newValue: Boolean) {
        _isThemeApplied = newValue
    }

    /**
     * Read once at construction from remote config, so a true hide_native_theme_preview keeps the
     * native row out for this view model's whole life.
     */
    private val showNative = !AppConfig.getInstance().getBoolean("hide_native_theme_preview")

    /**
     * Number of header rows before the first suggestion, written on each themePreview emission; it
     * stays 0 until the first one.
     */
    private val _startGridIndex = MutableStateFlow(0)
    val startGridIndex = _startGridIndex.asStateFlow()

    private val _themeItemPreview = MutableStateFlow<ThemeResponse?>(null)
    val themePreviewItem: StateFlow<ThemeResponse?> get() = _themeItemPreview
    /**
     * Filled by a child job of loadThemeItemPreview; because it is a plain var, themePreview joins
     * loadThumbsItemJob before reading it.
     */
    private var _thumbsItemPreview = listOf<ThumbPreview>()

    private val _loadingThemeItem = MutableStateFlow(false)
    val loadingThemeItem = _loadingThemeItem.asStateFlow()

    /**
     * cachedIn keeps loaded pages for all collectors within viewModelScope; the factory reads
     * delayRetryTime when each new ThemePagingSource is built, so setDelay only affects sources
     * created afterwards.
     */
    private val themePagingData = Pager(
        config = PagingConfig(pageSize = 24),
        pagingSourceFactory = { ThemePagingSource(appContext, themeId, delayRetryTime) }
    ).flow.cachedIn(viewModelScope)

    private var loadThemeItemJob: Job? = null

    private var loadThumbsItemJob: Job? = null

    /**
     * Latest like, favourite or own request; updateTheme cancels the previous one before replacing
     * it.
     */
    var updateJob: Job? = null
        private set

    val themePreview: Flow<PagingData<ThemePreviewItem>>

    init {
        // Runs first so that loadThemeItemJob is already set when the combine block below joins
        // it.
        loadThemeItemPreview()
        themePreview = combine(
            themePagingData,
            themePreviewItem,
            RemoteClient.userDataFlow.map { it.isPremium }
        ) { items, themeItemPreview, isSuggest ->
            // counts the header items inserted in front of the grid
            var separatorIndex = 0
            // Rows without thumbs are dropped, and each remaining response becomes a ThemeSuggest
            // carrying the premium flag, bound here as isSuggest.
            var paged = items
                .filter { it.thumbs != null }
                .map<ThemeResponse, ThemePreviewItem> { ThemePreviewItem.ThemeSuggest(it, isSuggest) }
                .insertHeaderItem(item = ThemePreviewItem.Header(R.string.you_might_like))
            separatorIndex++

            val nativeKey = NATIVE_KEY
            val adManager = AdManagerProvider.getInstance().getCachedNativeManager(nativeKey)
            // The ad row is added only when the manager is not in no-ads mode and remote config
            // does not hide it; loadNative starts with an empty callback on every emission, and
            // another remote flag picks the MEDIUM or SMALL layout.
            if (!adManager.isNoAds() && showNative) {
                adManager.loadNative {

                }
                // Each insertHeaderItem prepends, so later inserts sit above earlier ones; the
                // final order is thumbs, detail, native ad, "you might like" header, then the
                // suggestions.
                paged = paged.insertHeaderItem(
                    item = ThemePreviewItem.Native(
                        key = nativeKey,
                        if (AppConfig.getInstance().getBoolean("use_medium_native_theme_preview"))
                            NativeType.MEDIUM
                        else NativeType.SMALL
                    )
                )
                separatorIndex++
            }

            // Waits for the detail request in flight, which also guarantees that loadThumbsItemJob
            // has been assigned before the next join; once the job is done, join returns at once.
            loadThemeItemJob?.join()
            themeItemPreview?.let {
                paged = paged.insertHeaderItem(
                    item = ThemePreviewItem.ThemeDetail(it, isSuggest)
                )
                separatorIndex++
            }

            loadThumbsItemJob?.join()
            if (_thumbsItemPreview.isNotEmpty()) {
                paged = paged.insertHeaderItem(
                    item = ThemePreviewItem.ThumbsPreview(_thumbsItemPreview)
                )
                separatorIndex++
            }
            // Example: with the ad shown, a loaded detail and thumbs, the count is 4, so the first
            // suggestion sits at index 4; with no ad, no detail and no thumbs it is 1.
            _startGridIndex.value = separatorIndex
            paged
        }
    }

    /**
     * Set to true by the first updateTheme call made with a theme loaded and never reset in this
     * class; it feeds themeEntry.
     */
    private var _updateTheme = false

    val updateTheme get() = _updateTheme

    protected val _uiState = MutableStateFlow(UiState.IDLE)
    val uiState: StateFlow<UiState> get() = _uiState

    protected val _message = MutableStateFlow<Int?>(null)
    val message: StateFlow<Int?> get() = _message

    /**
     * Returns null when no theme is loaded or the server call is not a success; otherwise it
     * returns the response's user data, falling back to the current RemoteClient.userData. A theme
     * without an id is sent as 0.
     */
    private suspend fun ownTheme(): UserData? {
        return if (_themeItemPreview.value == null) null
        else {
            val response = repository.updateThemeWithResponse(
                ThemUpdateType.OWN,
                _themeItemPreview.value?.id ?: 0,
                true
            )
            Log.d(
                "ThemePreviewViewModel",
                "ownTheme: data before ${RemoteClient.userData.credit} after ${response?.data?.credit}",
            )
            if (response?.isSuccess == true) {
                response.data ?: RemoteClient.userData
            } else null
        }
    }

    fun applyTheme() {
        // Kept outside the coroutine so invokeOnCompletion can detach the observer even when the
        // job fails or is cancelled while waiting on the download.
        var observer: WorkObserver? = null
        var liveData: LiveData<WorkInfo?>? = null
        // Set before launch so observers see LOADING at once; the exception handler turns any
        // uncaught throw into FAILED.
        _uiState.value = UiState.LOADING
        val job = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.e("ThemePreviewViewModel", "applyTheme: ", throwable)
                _uiState.value = UiState.FAILED
            },
        ) {
            val data = ownTheme()
            // One-second timer started once ownTheme returns; the no-ownership path and the final
            // result join it, so those outcomes appear at least about a second later.
            val delayJob = launch {
                delay(1000)
            }
            if (data != null) {
                // The credit from the ownership result is pushed to RemoteClient before any
                // download starts.
                RemoteClient.updateCredit(data.credit)
            } else {
                delayJob.join()
                _uiState.value = UiState.FAILED
                return@launch
            }
            // toIconModel runs on the IO dispatcher; a null result logs a
            // missing_icon_pack_theme_<id> impression and ends as FAILED.
            val iconModel = withContext(Dispatchers.IO) {
                _themeItemPreview.value?.iconPack?.toIconModel()
            }
            if (iconModel == null) {
                _themeItemPreview.value?.id?.let {
                    EventFactory.newImpressionEvent().screen("missing_icon_pack_theme_$it")
                        .push(appContext)
                }
                _uiState.value = UiState.FAILED
                return@launch
            } else {
                // The copy has id 0 and the theme's wallpaper URL, or an empty string when there
                // is none; it is what gets saved when no matching stored row is reused.
                val newModel = iconModel.copy(
                    id = 0,
                    wallpaper = _themeItemPreview.value?.wallpaper?.url ?: ""
                )
                val url = iconModel.iconZipUrl
                // With no zip URL, workId is null, so no download runs and the code goes straight
                // to saving.
                val workId = if (!url.isNullOrEmpty()
                ) DownloadIconWorker.enqueueDownload(appContext, url)
                else null
                workId?.let {
                    // Stays suspended until WorkObserver sees SUCCEEDED, FAILED or CANCELLED, or
                    // until the scope is cancelled.
                    val state = suspendCancellableCoroutine { cont ->
                        observer = WorkObserver(cont)
                        liveData =
                            WorkManager.getInstance(appContext)
                                .getWorkInfoByIdLiveData(it)
                        // observeForever has no lifecycle owner, so the observer has to be removed
                        // by hand, both here after resuming and in invokeOnCompletion.
                        liveData?.observeForever(observer!!)
                    }
                    observer?.let { current ->
                        liveData?.removeObserver(current)
                    }
                    // Any other terminal state, FAILED or CANCELLED, ends as FAILED without
                    // touching the icon repository.
                    if (state != WorkInfo.State.SUCCEEDED) {
                        _uiState.value = UiState.FAILED
                        return@launch
                    }
                }

                val iconModelInDb = iconRepository.getByServerId(iconModel.serverId)
                // The stored row is reused only when its wallpaper matches; otherwise newModel is
                // saved and its returned id is used. For example, a stored row with id 7 and the
                // same wallpaper gives 7, while a different wallpaper saves a new row.
                val id = if (iconModelInDb?.wallpaper == newModel.wallpaper) {
                    iconModelInDb?.id ?: iconRepository.saveIcon(newModel).toInt()
                } else {
                    iconRepository.saveIcon(newModel).toInt()
                }
                // A non-positive id means nothing is applied and the final state is FAILED; on
                // success, the row found by serverId gets a fresh updatedTime, then the icon model
                // is applied and set_theme_success is logged.
                if (id > 0) {
                    iconModelInDb?.let {
                        iconRepository.saveIcon(
                            iconModelInDb.copy(updatedTime = System.currentTimeMillis())
                        )
                    }
                    iconRepository.applyIconModel(id, true)
                    EventFactory.newImpressionEvent()
                        .screen("set_theme_success").push(appContext)
                }
                delayJob.join()
                val uiState = if (id > 0) {
                    // Marks the cached theme owned locally so readers of themePreviewItem update
                    // without a reload; this change also makes themePreview emit again.
                    if (true != _themeItemPreview.value?.isOwned) {
                        _themeItemPreview.value =
                            _themeItemPreview.value?.copy(isOwned = true)
                    }
                    _message.value = R.string.save_success
                    UiState.SUCCESS_SAVE_AND_APPLY
                } else UiState.FAILED
                _uiState.value = uiState
            }
        }
        // Runs on any completion, including cancellation while suspended on the work, so the
        // forever-observer does not outlive the job.
        job.invokeOnCompletion {
            observer?.let {
                liveData?.removeObserver(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the native ad cached under the same key that themePreview inserts.
        AdManagerProvider.getInstance().getCachedNativeManager("theme_preview")
            .clearAd()
    }

    /**
     * Retry delay handed to each new ThemePagingSource; written by setDelay.
     */
    var delayRetryTime = 0L

    /**
     * Each call replaces loadThemeItemJob; passing false, as updateTheme does, reloads without
     * switching loadingThemeItem to true. The request is signed with the current time, which is
     * also sent as the timestamp.
     */
    fun loadThemeItemPreview(loading: Boolean = true) {
        loadThemeItemJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                _loadingThemeItem.value = false
            }
        ) {
            _loadingThemeItem.value = loading
            try {

                val currentTimeTemp = System.currentTimeMillis()

                val deviceId = RemoteClient.getDeviceIdSync(appContext)
                val response = themeApiV2.getDetail(
                    id = themeId,
                    signature = RemoteClient.getSignature(
                        appContext, "", currentTimeTemp
                    ),
                    deviceId = deviceId,
                    timestamp = currentTimeTemp,
                    lang = getLang(appContext),
                )

                // Only the first entry of a non-empty data list is used; an empty or missing list
                // leaves the current preview as it is.
                response?.data?.takeIf { it.isNotEmpty() }?.firstOrNull()?.let { responseTheme ->
                    val themeInDb =
                        ThemeAppModule.themeCacheDao.getThemesByServerId(responseTheme.id ?: 0)
                    // Keeps only the cached rows whose credit differs, copied with the server
                    // credit (0 when null). For example, cached credits 5 and 8 against a server
                    // credit of 8 upsert only the first row, now set to 8.
                    val themeAfterUpdate = themeInDb.mapNotNull {
                        return@mapNotNull if (it.credit != responseTheme.credit) {
                            it.copy(credit = responseTheme.credit ?: 0)
                        } else null
                    }
                    ThemeAppModule.themeCacheDao.upsertThemes(themeAfterUpdate)
                    _themeItemPreview.value = responseTheme.toOldResponse()
                    // Built in a separate job whose errors are only logged, leaving the list
                    // unchanged; each thumb keeps its position as its index.
                    loadThumbsItemJob = viewModelScope.launch(
                        CoroutineExceptionHandler { _, e ->
                            Log.w("ThemePreviewViewModel", "init thumbs : ", e)
                        }
                    ) {
                        _thumbsItemPreview =
                            responseTheme.thumbs?.mapIndexed { index, s -> ThumbPreview(index, s) }
                                ?: listOf()
                    }


                }
            } catch (e: Exception) {
                // Any failure, including cancellation, is logged here and swallowed, so loading is
                // still set to false below.
                Log.e("Loading Theme error", "An unexpected error occurred: ${e.message}")
            }

            _loadingThemeItem.value = false
        }
    }

    companion object {
        private const val NATIVE_KEY = "theme_preview"
    }

    fun resetMessage() {
        _message.value = null
    }

    fun resetUiState() {
        _uiState.value = UiState.IDLE
    }

    /**
     * updateType 1 is like, 2 is favourite and anything else is own; a call before the theme has
     * loaded does nothing. After a true result and a 500 ms pause, the detail reloads without the
     * loading flag.
     */
    fun updateTheme(updateType: Int, value: Boolean) {
        val model = _themeItemPreview.value ?: return
        _updateTheme = true
        updateJob?.cancel()
        updateJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.d("ThemePreviewViewModel", "updateTheme: ", throwable)
            }
        ) {
            val data = when (updateType) {
                1 -> {
                    repository
                        .updateTheme(ThemUpdateType.LIKE, model.id ?: 0, value)
                }

                2 -> repository
                    .updateTheme(
                        ThemUpdateType.FAVORITE,
                        model.id ?: 0,
                        value
                    )

                else -> repository.updateTheme(ThemUpdateType.OWN, model.id ?: 0, value)
            }
            delay(500)
            if (data) {
                loadThemeItemPreview(false)
            }
        }
    }

    // The theme's detail screen (ThemePreviewActivity, a BaseDetailActivity) reads these.

    override val detailItem: StateFlow<DetailItem?> = themePreviewItem
        .map { theme -> theme?.let { DetailItem.ThemeItem(it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Each ThemePreviewItem row is passed through as a DetailItem without change.
     */
    override val previewItems: Flow<PagingData<DetailItem>> =
        themePreview.map { rows -> rows.map<ThemePreviewItem, DetailItem> { it } }

    /** The first row of the suggestion grid. */
    override val spanCountFlow: Flow<Int> = startGridIndex

    /**
     * Loading the theme, then shown (IDLE), or FAILED when a load ends without it; an apply's states
     * over that, its failure as APPLY_FAILED.
     */
    override val saveState: StateFlow<UiState> = combine(loadingThemeItem, themePreviewItem, uiState) { loading, theme, state ->
        when {
            // The checks run in order of precedence. For example, uiState FAILED gives
            // APPLY_FAILED whatever the loading flag, while uiState IDLE with loading false and a
            // null theme gives FAILED.
            state == UiState.FAILED -> UiState.APPLY_FAILED
            state != UiState.IDLE -> state
            loading -> UiState.LOADING
            theme == null -> UiState.FAILED
            else -> UiState.IDLE
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.LOADING)

    /**
     * True once a like, favourite or own update has been sent, or once the theme has been marked
     * applied.
     */
    override val themeEntry: Boolean get() = updateTheme || isThemeApplied

    override fun setDelay(delay: Long) {
        delayRetryTime = delay
    }

    /**
     * Reloads only the detail, with the loading flag set; the suggestion pages are not refreshed
     * here.
     */
    override fun refresh() = loadThemeItemPreview()

    override fun resetSaveState() = resetUiState()

    /** The screen's follow (1) is the theme's favourite, its like (2) the theme's like. */
    override fun toggleOption(option: Int, value: Boolean) = updateTheme(if (option == 1) 2 else 1, value)
}
