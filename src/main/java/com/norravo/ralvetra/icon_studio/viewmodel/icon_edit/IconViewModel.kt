/*
 * Holds the icon being edited as a state flow, started either from the repository by id or as a
 * new model built from a style, and keeps a snapshot of it to detect edits. Edits go through
 * onUpdate and the setters. save, saveAs and applyTheme write to the repository, set uiState to
 * LOADING and then to a success value, or back to IDLE if the work throws. Loading happens once:
 * both loadIcon overloads return early when a model is already present.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.icon_edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.IconStyleFactory
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.util.IconPackConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

open class IconViewModel(
    private val iconRepository: IconRepository
) :
    ViewModel() {

    class Factory(private val iconRepository: IconRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconViewModel(iconRepository) as T
        }
    }

    /**
     * Baseline snapshot set only by the loadIcon overloads and compared against by isChanged.
     */
    protected var _originalIcon: IconModel? = null

    var selectedTab: Int = 0
        set(value) {
            field = value
        }


    protected val _iconModel: MutableStateFlow<IconModel?> = MutableStateFlow(null)
    val iconModel: StateFlow<IconModel?> = _iconModel



    /**
     * Stays null until a model is loaded. Lazily starts collecting at the first subscriber and
     * keeps collecting for the life of viewModelScope.
     */
    val iconStyle: StateFlow<IconStyle.Style?> = iconModel.map {
        it?.style?.style
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)


    fun isChanged(): Boolean {
        // The current model gets the baseline's id, so an id change alone, as from setIdAndName,
        // is not counted as an edit. If the baseline is null, id 0 is used instead. With both
        // values null the result is false.
        return iconModel.value?.copy(id = _originalIcon?.id ?: 0) != _originalIcon
    }

    private val _proUpgraded = MutableStateFlow(IconPackConstants.isAtLeastPro())
    val proUpgraded: StateFlow<Boolean> = _proUpgraded

    open fun loadIcon(id: Int) {
        // A second call never replaces the model that is already being edited.
        if (iconModel.value != null)
            return
        if (id == -1)
            return
        viewModelScope.launch {
            // A null result leaves both the model and the baseline unset, so a later call can try
            // again.
            iconRepository.getIcon(id)?.let {
                _originalIcon = it
                _iconModel.value = it
            }
        }
    }

    fun loadIcon(style: IconStyle.Style) {
        if (iconModel.value != null)
            return
        val iconModel = IconModel(
            style = IconStyleFactory.create(style)
        )
        // The baseline is the same instance as the model, so isChanged stays false until the first
        // edit.
        _originalIcon = iconModel
        _iconModel.value = iconModel
    }


    fun notifyProUpgraded() {
        viewModelScope.launch {
            _proUpgraded.emit(IconPackConstants.isAtLeastPro())
        }
    }
    
var animType: AnimType = AnimType.SLIDE

    protected val _uiState = MutableStateFlow(UiState.IDLE)
    val uiState: StateFlow<UiState> = _uiState


    /**
     * updater gets the current model and value, and its result replaces the model. Nothing happens
     * when no model is loaded.
     */
    fun onUpdate(value: Int, updater: (IconModel, Int) -> IconModel) {
        iconModel.value?.let {
            _iconModel.update { _ ->
                updater(it, value)
            }
        }
    }

    fun resetFreeIconModel() {
        _iconModel.value = _iconModel.value?.toFreeIconModel()
    }

    fun save() {
        val iconModel: IconModel = iconModel.value ?: return

        _uiState.value = UiState.LOADING

        // If saveIcon throws, the handler resets uiState to IDLE. SUCCESS_SAVE is set only after
        // saveIcon returns.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            iconRepository.saveIcon(iconModel)
            _uiState.value = UiState.SUCCESS_SAVE
        }
    }

    fun saveAs(name: String) {
        val iconModel: IconModel = iconModel.value ?: return

        _uiState.value = UiState.LOADING

        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            // Storing a copy with id 0 and type LOCAL leaves the in-memory model and the baseline
            // unchanged.
            iconRepository.saveIcon(
                iconModel.copy(
                    id = 0,
                    name = name,
                    type = IconModel.Type.LOCAL
                )
            )
            _uiState.value = UiState.SUCCESS_SAVE
        }
    }

    /**
     * Saves the model and makes it the launcher's icon pack, with its wallpaper when it has one.
     */
    fun applyTheme() {
        val iconModel: IconModel = iconModel.value ?: return

        _uiState.value = UiState.LOADING

        viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
            _uiState.value = UiState.IDLE
        }) {
            iconRepository.saveIcon(iconModel)
            // Uses the id the model held before saving. Any id that saveIcon assigns is not read
            // here. The wallpaper flag is true only when wallpaper is neither null nor empty.
            iconRepository.applyIconModel(iconModel.id, !iconModel.wallpaper.isNullOrEmpty())
            _uiState.value = UiState.SUCCESS_SAVE_AND_APPLY
        }
    }

    fun setIdAndName(id: Int, name: String) {
        _iconModel.value = _iconModel.value?.copy(id = id, name = name)
    }

    fun updateWallpaperUrl(url: String): Boolean {
        // With no model loaded, null never equals url, so the method returns true while the model
        // stays null.
        return if (iconModel.value?.wallpaper == url) {
            false
        } else {
            _iconModel.value = _iconModel.value?.copy(wallpaper = url)
            true
        }

    }
}
