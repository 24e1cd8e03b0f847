/*
 * Declares access to AI models: paged and full lists as flows, lookups by id or code, and storing
 * or reading the selected model.
 */
package com.elsanor.common.ai_lib.domain.repository

import androidx.paging.PagingData
import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity
import com.elsanor.common.ai_lib.domain.model.ModelItem
import kotlinx.coroutines.flow.Flow

interface ModelRepository {
    fun getModelsPaged(): Flow<PagingData<ModelItem>>

    fun getAllModels(): Flow<List<ModelItem>>

    /**
     * Unlike the lookup by code, this returns a non-null ModelItem.
     */
    suspend fun getModelById(id: Int): ModelItem


    fun getModelSelectNormal(): ModelItem?
    suspend fun getModelByCode(code: String): ModelItem?

    suspend fun saveModelAiSelect(id: Int)

    suspend fun saveModelAiSelectDefault()

    fun getModelSelect(): Flow<ModelItemEntity?>
}
