/*
 * Drives an icon-set preview screen by combining the launcher app list from IconPreviewRepository
 * with the selected IconModel into a stream of PreviewState values. Bitmaps are drawn on the IO
 * dispatcher in stages so the screen fills in step by step, and a new app list or model cancels
 * drawing still running for the previous pair. The write actions set uiState to LOADING, run on
 * viewModelScope, then move it to a result state and may post a string resource id in message;
 * resetUiState and resetMessage clear these. loadIcon and loadTempIconModel share one
 * isInitialized flag, so only the first successful call of either loads a model.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.preview

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewRepository
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.util.drawIconsByStyle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Open, with protected members, so subclasses can override loadIcon, loadManualDesignIcon and
 * save; both repositories default to their getInstance(appContext) results.
 */
open class IconsPreviewViewModel(
    protected val appContext: Context,
    protected val repository: IconPreviewRepository = IconPreviewRepository.getInstance(
        appContext
    ),
    protected val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : ViewModel() {

    /**
     * Set before the async load starts, so a second call made while loading returns at once; only
     * a failed load clears it again.
     */
    protected var isInitialized = false

    // Apps
    protected val _activityInfos = MutableStateFlow<List<LauncherActivityInfo>>(emptyList())
    protected val activityInfos: StateFlow<List<LauncherActivityInfo>> = _activityInfos

    // Loading state for 2-step loading
    val isLoadingFlow = MutableStateFlow(false)

    // Icon style (selected)
    protected val _iconModel = MutableStateFlow<IconModel?>(null)
    val iconModel: StateFlow<IconModel?> = _iconModel

    /**
     * combine emits whenever either source changes, and transformLatest cancels the inner flow of
     * the previous pair. With no model, a single state carries the app list and the bitmaps from
     * iconRepository.loadDefaultIcon(0). stateIn with Lazily starts on the first collector, then
     * keeps running in viewModelScope, beginning from an empty PreviewState.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val previewState: Flow<PreviewState> = activityInfos.combine(iconModel) { list, model ->
        Pair(list, model)
    }.transformLatest { (list, model) ->
        emitAll(
            model?.let {
                // With a model but no apps yet, for example before getAllApps returns in init,
                // nothing is emitted and the earlier state remains.
                if (list.isNotEmpty()) {
                    flow {
                        isLoadingFlow.value = true

                        // Step 1: Quick load - either ZIP icons or limited default icons
                        if (!it.iconZipUrl.isNullOrEmpty() && !it.iconZipName.isNullOrEmpty()) {
                            // For ZIP icons, emit without icons first to show loading
                            emit(
                                PreviewState(
                                    iconModel = model,
                                    infos = list,
                                )
                            )

                            // Then emit actual icons
                            val manualIcons = loadManualDesignIcon(it, 0)
                            // The second emission replaces the bitmap-less state, so the screen
                            // can show loading first and the ZIP icons after.
                            emit(
                                PreviewState(
                                    iconModel = model,
                                    infos = list,
                                    bitmaps = manualIcons
                                )
                            )
                            isLoadingFlow.value = false
                        } else {
                            // For default icons, emit without icons first
                            emit(
                                PreviewState(
                                    iconModel = model,
                                    infos = list,
                                )
                            )

                            // Step 1: Quick load (24 items) - show immediately
                            val quickLoadSize = 24
                            // Example: with 30 apps, the first 24 are drawn and emitted, then
                            // takeLast(6) draws the rest and appends them after the first 24, so
                            // bitmaps keep the order of infos. With 24 apps or fewer, the quick
                            // batch is the whole list and step 2 is skipped.
                            val quickIcons = it.drawIconsByStyle(
                                appContext,
                                list.take(quickLoadSize)
                            )
                            emit(
                                PreviewState(
                                    iconModel = model,
                                    infos = list,
                                    bitmaps = quickIcons
                                )
                            )

                            // Step 2: Load remaining icons if needed
                            if (list.size > quickLoadSize) {
                                val allIcons = mutableListOf<android.graphics.Bitmap>()
                                allIcons.addAll(quickIcons)

                                val remainingApps = list.takeLast(list.size - quickLoadSize)
                                val remainingIcons = it.drawIconsByStyle(
                                    appContext,
                                    remainingApps
                                )
                                allIcons.addAll(remainingIcons)

                                emit(
                                    PreviewState(
                                        iconModel = model,
                                        infos = list,
                                        bitmaps = allIcons
                                    )
                                )
                            }

                            isLoadingFlow.value = false
                        }
                    }
                } else emptyFlow()
            } ?: flowOf(PreviewState(
                infos = list,
                bitmaps = iconRepository.loadDefaultIcon(0),
            ))
        )
    }.flowOn(Dispatchers.IO).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = PreviewState()
    )

    // UI
    protected val _uiState = MutableStateFlow(UiState.IDLE)
    /**
     * Starts IDLE; the screen reads result states such as SUCCESS_SAVE and calls resetUiState
     * after handling them.
     */
    val uiState: StateFlow<UiState> = _uiState

    // Message string resource shown to the user
    protected val _message = MutableStateFlow<Int?>(null)
    /**
     * Holds a string resource id, or null when there is nothing to show.
     */
    val message: StateFlow<Int?> = _message

    init {
        // Loaded once per ViewModel, and until it arrives the app list is empty.
        viewModelScope.launch { _activityInfos.value = repository.getAllApps() }
    }

    open fun loadIcon(externalId: Int) {
        if (isInitialized) return
        isInitialized = true
        // An id of -1 leaves no model selected, so previewState shows default icons; the flag
        // stays set.
        if (externalId == -1) {
            _iconModel.value = null
            return
        }

        // The handler resets the flag on a real failure so a later call can retry, while
        // cancellation leaves it set.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                isInitialized = false
            }
        }) {
            _iconModel.value = iconRepository.getIcon(externalId)

        }
    }

    /**
     * Loads the temporary icon model, only once.
     */
    fun loadTempIconModel() {
        if (isInitialized) return
        isInitialized = true

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                isInitialized = false
            }
        }) {
            _iconModel.value = iconRepository.getTempModel()
        }
    }

    /**
     * Returns an empty list when the model has no ZIP name or the repository returns null.
     */
    open suspend fun loadManualDesignIcon(icon: IconModel, limit: Int): List<Bitmap> {
        val zipName = icon.iconZipName ?: return emptyList()
        return iconRepository.loadManualDesignIconFromInternal(zipName, limit) ?: emptyList()
    }

    // Save vs Save As vs Apply
    open fun save(apply: Boolean = false, withWallpaper: Boolean, current: IconModel? = _iconModel.value) {
        if (current == null) return
        _uiState.value = UiState.LOADING
        // Any exception while saving or applying returns the UI to IDLE without a message.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            // This child coroutine only waits, and the join below makes LOADING last at least
            // about one second even when saving is quick.
            val countdown = launch { delay(1000L) }
            val insertedId = iconRepository.saveIcon(current)
            // Applying happens only after saveIcon returns a positive id, and that id, not the
            // model's own, is passed on after toInt.
            if (apply && insertedId > 0) {
                iconRepository.applyIconModel(insertedId.toInt(), withWallpaper)
            }
            countdown.join()
            // A positive id means success and posts save_success; anything else posts save_failed
            // and goes back to IDLE.
            val end = if (insertedId > 0) {
                _message.value = R.string.save_success
                if (apply) UiState.SUCCESS_SAVE_AND_APPLY else UiState.SUCCESS_SAVE
            } else {
                _message.value = R.string.save_failed
                UiState.IDLE
            }
            _uiState.value = end
        }
    }


    fun saveAs(name: String, apply: Boolean = false, withWallpaper: Boolean) {
        val current = _iconModel.value ?: return
        // The copy has its id set to 0, type LOCAL and the given name. Unlike save, there is no
        // minimum loading time here.
        val copy = current.copy(id = 0, name = name, type = IconModel.Type.LOCAL) ?: return
        _uiState.value = UiState.LOADING
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            // Note that _iconModel is not updated with the copy or its new id.
            val insertedId = iconRepository.saveIcon(copy)
            if (apply && insertedId > 0) {
                iconRepository.applyIconModel(insertedId.toInt(), withWallpaper)
            }
            val end = if (insertedId > 0) {
                _message.value = R.string.save_success
                if (apply) UiState.SUCCESS_SAVE_AND_APPLY else UiState.SUCCESS_SAVE
            } else {
                _message.value = R.string.save_failed
                UiState.IDLE
            }
            _uiState.value = end
        }
    }

    fun applyOnly(withWallpaper: Boolean, current: IconModel? = _iconModel.value) {
        _uiState.value = UiState.LOADING
        // A failure ends in FAILED and a cancellation in IDLE; no message is posted on either
        // path.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value =
                if (throwable is CancellationException) UiState.IDLE else UiState.FAILED
        }) {
            // The model is saved first and then applied by the id that saveIcon returns.
            val savedId = current?.let { iconRepository.saveIcon(it) }
            // With no model, savedId is null and -1 is passed as the id.
            iconRepository.applyIconModel(savedId?.toInt() ?: -1, withWallpaper)
            _uiState.value = UiState.SUCCESS_APPLY
        }
    }

    fun rename(name: String) {
        val current = iconModel.value ?: return
        // The rename keeps the current id and goes through saveIcon, and _iconModel is updated
        // with the new name once saved.
        val copy = current.copy(name = name, type = IconModel.Type.LOCAL) ?: return
        _uiState.value = UiState.LOADING
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            iconRepository.saveIcon(copy)
            _iconModel.value = copy
            _message.value = R.string.icon_renamed
            // A rename reports the same SUCCESS_SAVE state as a plain save, along with its own
            // message.
            _uiState.value = UiState.SUCCESS_SAVE
        }
    }

    fun delete() {
        val current = iconModel.value ?: return
        _uiState.value = UiState.LOADING
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            // The deleted model stays in _iconModel; the screen is left to react to
            // SUCCESS_DELETE.
            iconRepository.deleteIcon(current)
            _message.value = R.string.item_deleted
            _uiState.value = UiState.SUCCESS_DELETE
        }
    }

    fun resetToFree() {
        // Does nothing without a model; a changed value makes previewState redraw through combine.
        _iconModel.value = iconModel.value?.toFreeIconModel()
    }

    // Returns the UI state to idle
    fun resetUiState() {
        _uiState.value = UiState.IDLE
    }

    fun resetMessage() {
        _message.value = null
    }

    fun setId(id: Int, name: String) {
        val current = _iconModel.value ?: return
        // Changes only the in-memory model without saving. StateFlow skips an equal value, so a
        // copy equal to the current model triggers no redraw.
        _iconModel.value = current.copy(id = id, name = name)
    }

    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds the base class with default repositories, whatever modelClass asks
            // for; the cast is unchecked.
            return IconsPreviewViewModel(appContext) as T
        }
    }
}
