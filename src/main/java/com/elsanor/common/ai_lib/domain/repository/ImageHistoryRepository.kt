/*
 * Declares storage for generated image history: paged reading, insertion, deletion, and report
 * flags keyed by row id or image URL.
 */
package com.elsanor.common.ai_lib.domain.repository

import androidx.paging.PagingData
import com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity
import com.elsanor.common.ai_lib.domain.model.ImageGenerationItem
import kotlinx.coroutines.flow.Flow

interface ImageHistoryRepository {
    fun getImageHistoryPaged(): Flow<PagingData<ImageGenerationItem>>
    suspend fun insertImage(image: HistoryImageAiEntity)
    /**
     * Takes both the local row id and the server id, and onError defaults to null, so callers may
     * omit it.
     */
    suspend fun deleteImage(imageId: Long, idServer: String, onError: ((String) -> Unit)? = null)
    suspend fun markImageAsReported(imageUrl: String)
    suspend fun isImageReported(imageUrl: String): Boolean
    suspend fun updateReport(id: Long, isReported: Boolean)
}
