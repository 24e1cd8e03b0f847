/*
 * Builds ImageResultViewModel instances for a SavedStateRegistryOwner. Each one gets both
 * repositories, the context and the SavedStateHandle that AbstractSavedStateViewModelFactory
 * creates for its key, so its saved values outlive process recreation.
 */
package com.elsanor.common.ai_lib.ui.image_result

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.elsanor.common.ai_lib.domain.repository.ImageAiRepository
import com.elsanor.common.ai_lib.domain.repository.ImageHistoryRepository

class ImageResultViewModelFactory(
    private val repository: ImageAiRepository,
    private val imageHistoryRepository: ImageHistoryRepository,
    private val context: Context,
    owner: SavedStateRegistryOwner
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom accepts ImageResultViewModel or any supertype of it; any other
        // requested class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(ImageResultViewModel::class.java)) {
            return ImageResultViewModel(repository, imageHistoryRepository, context, handle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
