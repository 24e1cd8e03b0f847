/*
 * Declares the prompt library contract: category groups as paged data, sub-categories and prompts
 * as lists or flows, and per-prompt unlock and report actions.
 */
package com.elsanor.common.ai_lib.domain.repository

import androidx.paging.PagingData
import com.elsanor.common.ai_lib.data.local.entity.PromptCategoryEntity
import com.elsanor.common.ai_lib.domain.model.PromptCategoryItem
import com.elsanor.common.ai_lib.domain.model.PromptItem
import com.elsanor.common.ai_lib.domain.model.SubPromptCategoryItem
import kotlinx.coroutines.flow.Flow

interface PromptRepository {
    fun getPromptGroupsPaged(): Flow<PagingData<PromptCategoryItem>>

    /**
     * Suspends even though it returns a flow, and the list elements are nullable.
     */
    suspend fun getListSubPromptCategory(): Flow<List<PromptCategoryEntity?>>

    suspend fun getSubCategoriesById(idGroup: Int): List<SubPromptCategoryItem>?

    fun getListPrompt(categoryId: Int): Flow<List<PromptItem>>

    /**
     * The Boolean? result leaves three outcomes: true, false or null.
     */
    suspend fun unLockPromptById(id: Int, deviceId: String): Boolean?

    suspend fun reportPromptById(id: Int)
    suspend fun updateIsUnlockPromptById(id: Int, isUnlockPrompt: Boolean)

}
