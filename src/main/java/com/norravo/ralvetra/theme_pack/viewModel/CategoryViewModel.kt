/*
 * Loads theme categories when created and again on each loadThemeCategories call, and exposes them
 * together with a load status. The repository result is placed behind two fixed entries, All with
 * id 0 and New with id -1, stored in a private state flow and converted to IconCategory for each
 * collector. A false status or any thrown exception yields an empty list and FAILED; success moves
 * the status from LOADING to IDLE.
 */
package com.norravo.ralvetra.theme_pack.viewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.data.IconCategory
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.norravo.ralvetra.theme_pack.repository.ThemeRepository
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val appContext: Context,
    private val themeRepository: ThemeRepository = ThemeAppModule.themeRepository
) : ViewModel() {

    var delayRetryTime = 0L

    init {
        loadThemeCategories()
    }

    private val _allPacksCategory = MutableStateFlow<List<ThemeCategoryResponse>>(emptyList())
    /**
     * map gives a cold flow, so each collector runs toThemeCategory on every emitted list; before
     * the first load finishes it emits an empty list.
     */
    val allCategory: Flow<List<IconCategory>> = _allPacksCategory.asStateFlow().map { list ->
        list.map { it.toThemeCategory(appContext) }
    }

    private val _fetchStatus = MutableStateFlow(WallpaperListUiState.LOADING)
    val fetchStatus: StateFlow<WallpaperListUiState> = _fetchStatus.asStateFlow()


    fun loadThemeCategories() {
        // Dispatched rather than run at once: init calls this before the state flows are set.
        viewModelScope.launch(Dispatchers.Main) {
            // Resetting to LOADING lets a repeated call show loading again, while the previous
            // list stays visible until the new result replaces it.
            _fetchStatus.value = WallpaperListUiState.LOADING
            _allPacksCategory.value = try {
                val categories = themeRepository.getThemeCategoriesWithCache()
                // IDLE is set as soon as the call returns, before the status check; the else
                // branch below then overwrites it with FAILED.
                _fetchStatus.value = WallpaperListUiState.IDLE
                if (categories?.status == true) {
                    val list = buildList<ThemeCategoryResponse> {
                        add(
                            ThemeCategoryResponse(
                                id = 0,
                                title = appContext.getString(R.string.all),
                                icons = null,
                                0,
                                false
                            )
                        )
                        add(
                            ThemeCategoryResponse(
                                id = -1,
                                title = appContext.getString(R.string.new_category),
                                icons = null,
                                0,
                                false
                            )
                        )
                        // A true status with null data still yields the two fixed entries alone.
                        categories.data?.let { addAll(it) }
                    }
                    list
                } else {
                    _fetchStatus.value = WallpaperListUiState.FAILED
                    emptyList()
                }
            } catch (e: Exception) {
                _fetchStatus.value = WallpaperListUiState.FAILED
                emptyList()
            }
        }
    }
}
