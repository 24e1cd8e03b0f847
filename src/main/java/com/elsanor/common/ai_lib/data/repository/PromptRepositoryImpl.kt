/*
 * Serves prompt data to the domain layer by combining a local database with the remote promptApi.
 * Category groups are paged from a local paging source, and PromptRemoteMediator fills that
 * database from the API. Prompt lists and sub-categories are read directly from the two DAOs.
 * Suggested prompts are downloaded in the background by a one-time WorkManager job. An unlock goes
 * to the API first, and only a confirmed result marks the prompt unlocked locally.
 */
package com.elsanor.common.ai_lib.data.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.mappers.toPrompt
import com.elsanor.common.ai_lib.data.mappers.toPromptCategoryItem
import com.elsanor.common.ai_lib.data.mappers.toPromptSuggestCategoryItem
import com.elsanor.common.ai_lib.data.remote.api.PromptApi
import com.elsanor.common.ai_lib.data.remote.model.UnlockPromptRequest
import com.elsanor.common.ai_lib.data.remote.paging.PromptRemoteMediator
import com.elsanor.common.ai_lib.domain.model.PromptCategoryItem
import com.elsanor.common.ai_lib.domain.model.PromptItem
import com.elsanor.common.ai_lib.domain.model.SubPromptCategoryItem
import com.elsanor.common.ai_lib.domain.repository.PromptRepository
import com.elsanor.common.ai_lib.worker.DownloadPromptsWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PromptRepositoryImpl(
    private val context: Context,
    private val promptApi: PromptApi,
) : PromptRepository {

    /**
     * The database is opened once at construction. Both DAOs and the remote mediator share this
     * instance.
     */
    private val historyDatabase = HistoryDatabase.getDatabase(context)

    private val promptCategoryDao = historyDatabase.promptCategoryDao
    private val promptDao = historyDatabase.promptDao
    fun downloadSuggestedPrompts(
        categoryIds: List<Int>
    ) {
        // The ids travel to the worker as an int array under "category_ids", so the worker must
        // read that same key. For example, listOf(3, 7) becomes intArrayOf(3, 7), and an empty
        // list still enqueues a job.
        val inputData = Data.Builder()
            .putIntArray("category_ids", categoryIds.toIntArray())
            .build()

        val workRequest = OneTimeWorkRequest.Builder(DownloadPromptsWorker::class.java)
            .setInputData(inputData)
            .build()

        // Enqueueing returns at once, so this method reports neither success nor failure of the
        // download.
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    override fun getListPrompt(categoryId: Int): Flow<List<PromptItem>> {
        // Each emission from the DAO flow is remapped, so collectors get a fresh list whenever
        // matching rows change.
        return promptDao.getAllToCategoryId(categoryId).map { entities ->
            entities.map { it.toPrompt(categoryId) }
        }
    }

    override suspend fun getListSubPromptCategory() = promptCategoryDao.getAllModelsFlow()
    override fun getPromptGroupsPaged(): Flow<PagingData<PromptCategoryItem>> {
        // The first load asks for 40 items and later loads ask for 20 each. The mediator writes
        // fetched pages into the database, and the paging source reads them back, so displayed
        // groups come from the local table.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 40
            ),
            remoteMediator = PromptRemoteMediator(
                db = historyDatabase,
                api = promptApi,
                context
            ),
            pagingSourceFactory = {
                promptCategoryDao.pagingSource()
            }
        ).flow.map { data ->
            data.map { it.toPromptCategoryItem() }
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getSubCategoriesById(idGroup: Int): List<SubPromptCategoryItem>? {
        // This yields null when no group matches idGroup or when its subCategories is null.
        return promptCategoryDao.getSubCategoriesById(idGroup)?.subCategories?.map {
            it.toPromptSuggestCategoryItem()
        }
    }

    override suspend fun reportPromptById(id: Int) = withContext(Dispatchers.IO) {
        promptDao.reportPromptById(id)
    }

    override suspend fun unLockPromptById(
        id: Int,
        deviceId: String,
    ): Boolean? {
        // A confirmed unlock returns true, a false or null status returns false, and any exception
        // returns null.
        return try {
            val response =
                promptApi.unlockSuggested(
                    UnlockPromptRequest(
                        id = id,
                        deviceId = deviceId
                    )
                )
            // The local row is updated only after the server reports a true status.
            if (response.status == true) updateIsUnlockPromptById(id, true)
            response.status == true
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun updateIsUnlockPromptById(
        id: Int,
        isUnlockPrompt: Boolean,
    ) = withContext(Dispatchers.IO) {
        promptDao.updateIsUnlockPromptById(id)
    }
}
