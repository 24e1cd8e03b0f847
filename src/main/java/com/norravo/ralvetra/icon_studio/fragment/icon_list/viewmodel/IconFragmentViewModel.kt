/*
 * Fetches icon pack categories in the user's language from a remote API and exposes them, with
 * loading state and a pro-upgrade flag, as flows for the UI. loadCategory runs once on creation
 * and may be called again to retry; it moves uiState through LOADING to IDLE or FAILED and
 * replaces the category list. notifyProUpgraded re-reads the pro status so observers can react
 * after a purchase.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.api.IconPackApi
import com.norravo.ralvetra.icon_studio.data.IconCategory
import com.norravo.ralvetra.icon_studio.data.dto.IconPackCategoryDto
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.getLang
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class IconFragmentViewModel(
    private val appContext: Context,
) : ViewModel() {
    private val _uiState = MutableStateFlow(UiState.IDLE)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    var delayRetryTime: Long = 0

    /**
     * Read once at construction; it only changes when notifyProUpgraded is called.
     */
    private val _proUpgraded = MutableStateFlow(IconPackConstants.isAtLeastPro())
    val proUpgraded: StateFlow<Boolean> = _proUpgraded

    private val _allPacksCategory = MutableStateFlow<List<IconPackCategoryDto>>(listOf())
    /**
     * A plain Flow, not a StateFlow, so each collector runs the DTO-to-IconCategory mapping on
     * every emitted list.
     */
    val allCategory: Flow<List<IconCategory>> = _allPacksCategory.asStateFlow().map { categoryDtoList ->
        categoryDtoList.map { it.toIconCategory() }
    }

    init {
        loadCategory()
    }

    fun loadCategory() {
        viewModelScope.launch {
            _uiState.value = UiState.LOADING
            // The try expression's value becomes the new list, so any failure replaces earlier
            // categories with an empty list.
            _allPacksCategory.value = try {
                val result = IconPackApi.getApi().getAllIconPackCategories(
                    lang = appContext.getLang()
                )
                // IDLE is set before the status check; a null result or a false status then
                // overrides it with FAILED.
                _uiState.value = UiState.IDLE
                if (result?.status == true) {
                    // The "All" entry always comes first, followed by the fetched categories
                    val list = mutableListOf(
                        IconPackCategoryDto(
                            0,
                            appContext.getString(R.string.all),
                            null,
                            false,
                            0,
                        )
                    )
                    // With null data the list holds only the "All" entry.
                    result.data?.let { list.addAll(it) }
                    list
                } else {
                    _uiState.value = UiState.FAILED
                    listOf()
                }
            } catch (e: Exception) {
                _uiState.value = UiState.FAILED
                listOf()
            }
        }
    }

    fun notifyProUpgraded() {
        viewModelScope.launch {
            val isP = IconPackConstants.isAtLeastPro()
            // A StateFlow only notifies collectors when the value differs from the current one.
            _proUpgraded.emit(isP)
        }
    }
}
