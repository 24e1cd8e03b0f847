/*
 * Backs a screen that previews one remote icon pack: it fetches the pack by id, exposes it as a
 * preview item, pages suggested packs, and sends like, favorite and ownership requests. loadIcon
 * or refresh fills _iconModel and _previewModel from the same server response, and save later
 * stores the model the screen passes back. Saving first claims ownership on the server, then waits
 * for an optional zip download through WorkManager, then stores and optionally applies the icon
 * through iconRepository, reporting progress in _uiState and _message. Like and favorite requests
 * share one job slot, so a newer request cancels the older one.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.preview

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.ThemUpdateType
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.paging.SuggestionIconPackPagingSource
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.phase2.api.getById
import com.norravo.ralvetra.theme_pack.viewModel.WorkObserver
import com.norravo.ralvetra.util.DownloadIconWorker
import com.norravo.ralvetra.util.IconPackConstants
import com.quaravex.eventlog.lib.data.EventFactory

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The packId passed here only seeds the suggestion paging source; the pack shown in the preview is
 * chosen by the packId given to loadIcon or refresh.
 */
class IconsRemotePreviewViewModel(
    appContext: Context,
    packId: Int,
    private val iconPackApi: IconPackApi = IconPackApi.api,
    private val iconPackApiV2: IconPackApiV2 = ThemeAppModule.iconPackApiV2
) : IconsPreviewViewModel(appContext) {

    /**
     * Read each time the pager builds a new paging source, so the value current at that moment is
     * the one passed on.
     */
    var delayRetryTime = 0L

    companion object {
        const val TAG = "IconsRemotePreviewViewModel"
    }

    /**
     * Seeded once at construction from IconPackConstants.isAtLeastPro(); nothing in this class
     * writes it afterwards.
     */
    private val _proUpgraded = MutableStateFlow<Boolean>(IconPackConstants.isAtLeastPro())
    /**
     * Set to true by updateFavoritedState and never cleared here, so it records whether a favorite
     * change was sent during this ViewModel's life.
     */
    private var _updateFavoriteIcon = false

    val proUpgraded: StateFlow<Boolean>
        get() = _proUpgraded

    private var _isIconApplied = false
    val isIconApplied: Boolean
        get() = _isIconApplied

    /**
     * Holds the latest like or favorite request so updatePack can cancel it before starting
     * another.
     */
    private var updateJob: Job? = null

    private val _previewModel = MutableStateFlow<IconItem.PreviewItem?>(null)

    val previewModel: StateFlow<IconItem.PreviewItem?>
        get() = _previewModel

    /**
     * cachedIn comes before combine, so the pages are kept in viewModelScope and only the premium
     * mapping is redone when premium status changes. For example, when isPremium turns from false
     * to true, every cached IconItem.Icon is re-emitted with isPremium = true, while other item
     * kinds pass through unchanged.
     */
    private val _suggestionPacks: Flow<PagingData<IconItem>> = Pager(
        PagingConfig(pageSize = 24)
    ) {
        SuggestionIconPackPagingSource(
            appContext,
            packId,
            delayRetryTime = delayRetryTime
        )
    }.flow.cachedIn(viewModelScope).combine(RemoteClient.getUserDataFlow().map {
        // distinctUntilChanged keeps user data updates that leave isPremium unchanged from
        // remapping the pages.
        it.isPremium
    }.distinctUntilChanged()) { pagingData, pro ->
        pagingData.map { item ->
            if (item is IconItem.Icon) {
                item.copy(isPremium = pro)
            } else {
                item
            }
        }
    }

    /**
     * Starts collecting on the first subscriber and then keeps running in viewModelScope; until
     * the first page arrives, collectors see empty paging data.
     */
    val suggestionPacks: StateFlow<PagingData<IconItem>> = _suggestionPacks.flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty()
        )

    val updateFavoriteIcon: Boolean
        get() = _updateFavoriteIcon

    /**
     * Asks the server to mark the pack as owned and returns the user data from the reply, or
     * RemoteClient.getUserData() when the reply carries none. The same millisecond nonce is sent
     * as the timestamp and signed together with the pack id. Returns null when the reply is absent
     * or unsuccessful or the call throws; exceptions are logged, not rethrown.
     */
    suspend fun ownPack(packId: Int): UserData? {
        val nonce = System.currentTimeMillis()
        val did = RemoteClient.getDeviceIdSync(appContext)
        val signature = RemoteClient.getSignature(appContext, "$packId", nonce)
        // Lets a pending cancellation end the call before the network request is made.
        yield()
        try {
            val map = ThemUpdateType.OWN.updateBody(
                packId, 1,
                true
            )
            val response = iconPackApi.updateUserPack(
                signature = signature,
                deviceId = did,
                timestamp = nonce,
                formData = map
            )
            if (response?.isSuccess == true) {
                return response.data ?: RemoteClient.getUserData()
            }
        } catch (e: Exception) {
            Log.e(TAG, "updatePack: ", e)
        }
        return null
    }

    /**
     * Used for like and favorite: the reply's success flag is evaluated but not used, and failures
     * are only logged.
     */
    private fun updatePack(type: ThemUpdateType, packId: Int, boolean: Boolean) {
        // Cancelling first leaves only the newest request's coroutine running.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            val nonce = System.currentTimeMillis()
            val did = RemoteClient.getDeviceIdSync(appContext)
            val signature = RemoteClient.getSignature(appContext, "$packId", nonce)
            yield()
            try {
                val response = iconPackApi.updateUserPack(
                    signature = signature,
                    deviceId = did,
                    timestamp = nonce,
                    formData = type.updateBody(packId, 1, boolean)
                )
                response?.isSuccess
            } catch (e: Exception) {
                Log.e(TAG, "updatePack: ", e)
            }
        }
    }

    override fun loadIcon(packId: Int) {
        if (isInitialized) return
        isInitialized = true
        // -1 means no pack: both flows are cleared and isInitialized stays true, so later calls
        // return early.
        if (packId == -1) {
            _iconModel.value = null
            _previewModel.value = null
            return
        }

        // A failure other than cancellation resets the flag so a later loadIcon call can retry.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                isInitialized = false
            }
        }
        viewModelScope.launch(exceptionHandler) {
            val response = iconPackApiV2.getById(appContext, packId)
            // Brings cached icons in line with the server's credit: rows for this server id whose
            // credit differs are rewritten with the server value. With no response, the lookup
            // uses server id -1 and the credit falls back to 0.
            ThemeAppModule.iconCacheDao.let { dao ->
                val localIcons = dao.getIconsByServerId(response?.id ?: -1)
                    .filter { it.credit != response?.credit }
                    .map {
                        it.copy(credit = response?.credit ?: 0)
                    }
                dao.upsertIcons(localIcons)
            }
            val iconModel = withContext(Dispatchers.IO) {
                response?.toIconModel()
            }
            _iconModel.value = iconModel

            // A null response still yields a preview item, built from an empty IconModel with zero
            // likes and credit and all flags false.
            _previewModel.value = IconItem.PreviewItem(
                iconModel = iconModel ?: IconModel(),
                likeCount = response?.likeNumber ?: 0,
                isLiked = response?.isLiked ?: false,
                isFavorited = response?.isFavorited ?: false,
                isOwned = response?.isOwned ?: false,
                credit = response?.credit ?: 0,
                false
            )
        }
    }

    /**
     * Both the zip name and URL must be present, otherwise nothing is rendered. Renders stored
     * internally are preferred; the URL is used only when the internal lookup returns an empty
     * list.
     */
    override suspend fun loadManualDesignIcon(iconModel: IconModel, limit: Int): List<Bitmap> {
        if (iconModel.iconZipName.isNullOrEmpty()) return emptyList()
        if (iconModel.iconZipUrl.isNullOrEmpty()) return emptyList()
        val localRender = iconRepository.loadManualDesignIconFromInternal(
            iconModel.iconZipName,
            limit
        )
        if (localRender.isNotEmpty()) {
            return localRender
        }
        return iconRepository.loadManualDesignIconFromUrl(
            iconModel.iconZipName,
            iconModel.iconZipUrl,
            limit
        )
    }

    /**
     * Reloads the pack without the isInitialized guard or the icon cache update that loadIcon
     * does, and runs in the caller's coroutine, so exceptions from getById reach the caller.
     */
    suspend fun refresh(packId: Int) {
        if (packId == -1) {
            _iconModel.value = null
            _previewModel.value = null
            return
        }
        val response = iconPackApiV2.getById(appContext, packId)
        val iconModel = withContext(Dispatchers.IO) {
            response?.toIconModel()
        }
        _iconModel.value = iconModel
        _previewModel.value = IconItem.PreviewItem(
            iconModel = iconModel ?: IconModel(),
            likeCount = response?.likeNumber ?: 0,
            isLiked = response?.isLiked ?: false,
            isFavorited = response?.isFavorited ?: false,
            isOwned = response?.isOwned ?: false,
            credit = response?.credit ?: 0,
            false
        )
    }

    /**
     * A null icon returns at once without touching _uiState. Otherwise the state goes to LOADING
     * and ends in FAILED, SUCCESS_SAVE or SUCCESS_SAVE_AND_APPLY; an uncaught exception sets
     * FAILED through the handler.
     */
    override fun save(
        shouldApply: Boolean,
        setAsWallpaper: Boolean,
        icon: IconModel?
    ) {
        val iconModel = icon ?: return
        _uiState.value = UiState.LOADING
        // Declared outside the coroutine so the completion handler can still detach the observer
        // if the coroutine ends while waiting for the work.
        var observe: Observer<WorkInfo?>? = null
        var workInfoLiveData: LiveData<WorkInfo?>? = null
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable is CancellationException) {
                _uiState.value = UiState.IDLE
            } else {
                _uiState.value = UiState.FAILED
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // The final result is reported no earlier than one second after start.
            val timeJob = launch {
                delay(1000)
            }
            // The copy has id 0 and is what gets saved when no local row exists for this server
            // id; iconModel itself keeps its id.
            val model = iconModel.copy(id = 0)
            // Ownership must be granted before anything is downloaded or stored; a null result
            // stops the save with FAILED after the one-second minimum.
            val ownPack = ownPack(model.serverId)

            if (ownPack == null) {
                timeJob.join()
                _message.value = R.string.apply_icon_pack_failed
                _uiState.value = UiState.FAILED
                return@launch
            }
            RemoteClient.updateCredit(ownPack.credit)

            if (iconModel.iconZipUrl.isNullOrEmpty().not()) {
                val workerId = DownloadIconWorker.enqueueDownload(appContext, iconModel.iconZipUrl)
                // A null worker id skips the wait and goes straight to storing the icon.
                if (workerId != null) {
                    // This resumes when the work reaches SUCCEEDED, FAILED or CANCELLED, or ends if the
                    // coroutine is cancelled.
                    val finalState = suspendCancellableCoroutine { cont ->
                        observe = WorkObserver(cont)
                        workInfoLiveData = WorkManager.getInstance(appContext)
                            .getWorkInfoByIdLiveData(workerId)
                            .also {
                                it.observeForever(observe!!)
                            }
                    }
                    // Detaches the observer once a final state arrives; the second removal in the
                    // completion handler has no effect, since LiveData ignores observers it no
                    // longer holds.
                    observe?.let {
                        workInfoLiveData?.removeObserver(it)
                    }
                    // Any final state other than SUCCEEDED ends the save as FAILED, with no
                    // message and without waiting for the one-second timer.
                    if (finalState != WorkInfo.State.SUCCEEDED) {
                        _uiState.value = UiState.FAILED
                        return@launch
                    }
                }
            }
            val iconRepository = this@IconsRemotePreviewViewModel.iconRepository
            val existedIcon = iconRepository.getByServerId(model.serverId)
            // An icon already stored for this server id is reused; otherwise the id-0 copy is
            // saved and the returned row id, narrowed to Int, is used. An id of 0 or less counts
            // as failure below.
            val id =
                if (existedIcon != null) existedIcon.id else iconRepository.saveIcon(model).toInt()
            if (shouldApply && id > 0) {
                // Applying an already stored icon re-saves it with the current time as
                // updatedTime.
                existedIcon?.let {
                    iconRepository.saveIcon(
                        it.copy(
                            updatedTime = System.currentTimeMillis()
                        )
                    )
                }
                iconRepository.applyIconModel(id, setAsWallpaper)
                val event = EventFactory.newImpressionEvent()
                    .screen("set_icon_success")
                event.push(appContext)
            }

            // Waits out the rest of the one second from the start so the final state is not shown
            // sooner.
            timeJob.join()
            val uiState = if (id > 0) {
                _message.value = R.string.save_success
                if (shouldApply) {
                    UiState.SUCCESS_SAVE_AND_APPLY
                } else {
                    UiState.SUCCESS_SAVE
                }
            } else {
                _message.value = R.string.save_failed
                UiState.FAILED
            }
            _uiState.value = uiState
            // Marks the preview as owned once this point is reached, even when the local save
            // failed, because ownPack already succeeded; a null preview stays null.
            if (_previewModel.value?.isOwned == false) {
                _previewModel.value = _previewModel.value?.copy(isOwned = true)
            }
        }.invokeOnCompletion {
            observe?.let {
                workInfoLiveData?.removeObserver(it)
            }
        }
    }

    fun updateFavoritedState(isFavorited: Boolean) {
        _updateFavoriteIcon = true
        // With no preview item, the request goes out with pack id 0. The flag is set before the
        // request, whether or not it succeeds.
        updatePack(ThemUpdateType.FAVORITE, previewModel.value?.id ?: 0, isFavorited)
    }

    fun updateIconApplied(newValue: Boolean) {
        _isIconApplied = newValue
    }

    fun updateLikedState(isLiked: Boolean) {
        updatePack(ThemUpdateType.LIKE, previewModel.value?.id ?: 0, isLiked)
    }

    /**
     * Builds the ViewModel with the default APIs; packId reaches only the suggestion paging
     * source. The cast is unchecked, so it returns this type whatever modelClass is requested.
     */
    class Factory(
        private val appContext: Context,
        private val packId: Int = -1
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconsRemotePreviewViewModel(
                appContext = appContext,
                packId = packId
            ) as T
        }
    }
}
