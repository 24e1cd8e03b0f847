/*
 * Declares the image AI contract: category and per-category image lists as flows, a single
 * generation request, and a category data load.
 */
package com.elsanor.common.ai_lib.domain.repository

import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationResponse
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import kotlinx.coroutines.flow.Flow

interface ImageAiRepository {
    fun getCategoryImageAiFlow(): Flow<List<CategoryImageAiItem>>
    fun getImagesByCategoryFromCache(categoryId: Int): Flow<List<ImageAiItem>>
    suspend fun generateImage(request: ImageGenerationRequest): ImageGenerationResponse
    /**
     * Returns nothing, and the interface exposes category data only through the flow methods.
     */
    suspend fun getDataCategoryImage()
}
