/*
 * Fetches one icon by id through the v2 icon pack API and publishes it through state inherited
 * from IconViewModel. The conversion to an icon model runs on the IO dispatcher. The Factory
 * builds the view model from a Context alone, so the API and repository come from their default
 * instances.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.icon_edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.phase2.api.IconPackApiV2
import com.norravo.ralvetra.phase2.api.getById
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LorveVexViewModel(
    val appContext: Context,
    private val iconPackApiV2: IconPackApiV2 = ThemeAppModule.iconPackApiV2,
    private val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : IconViewModel(iconRepository) {

    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return LorveVexViewModel(appContext) as T
        }
    }

    override fun loadIcon(iconId: Int) {
        // A model already present means an earlier load succeeded, so later calls keep the current
        // value.
        if (iconModel.value != null) return
        // An id of -1 loads nothing.
        if (iconId == -1) return

        viewModelScope.launch {
            val icon = iconPackApiV2.getById(appContext, iconId)
            // A null result leaves both fields unchanged.
            if (icon != null) {
                val iconModel = withContext(Dispatchers.IO) {
                    icon.toIconModel()
                }
                // The original and the editable model start as the same converted instance.
                _originalIcon = iconModel
                _iconModel.value = iconModel
            }
        }
    }
}
