/*
 * Serves model items to the domain layer by reading a local database and converting stored
 * entities to ModelItem values. Paged reads pair the database paging source with a remote mediator
 * that loads data from the API into that same database, so the pager shows database rows.
 * Selection writes go straight to the DAO.
 */
package com.elsanor.common.ai_lib.data.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.dao.ModelItemEntityDao
import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity
import com.elsanor.common.ai_lib.data.mappers.toModelItem
import com.elsanor.common.ai_lib.data.remote.api.ModelApi
import com.elsanor.common.ai_lib.data.remote.paging.ModelRemoteMediator
import com.elsanor.common.ai_lib.domain.model.ModelItem
import com.elsanor.common.ai_lib.domain.repository.ModelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ModelRepositoryImpl(
    private val context: Context,
    private val modelApi: ModelApi
) : ModelRepository {

    /**
     * The database is fetched once at construction and shared by the DAO field and every remote
     * mediator, so paging reads and mediator writes use one store.
     */
    private val historyDatabase = HistoryDatabase.getDatabase(context)
    private val modelDao: ModelItemEntityDao = historyDatabase.modelItemEntityDao

    override fun getAllModels(): Flow<List<ModelItem>> {
        return modelDao.getAllModelsFlow()
            .map { entities -> entities.map { it.toModelItem() } }
    }

    override suspend fun getModelByCode(code: String): ModelItem? {
        return modelDao.getModelItemByCode(code)?.toModelItem()
    }

    override suspend fun getModelById(id: Int): ModelItem? {
        return modelDao.getModelById(id)?.toModelItem()
    }

    /**
     * Unlike the other readers, this returns the entity unmapped.
     */
    override fun getModelSelect(): Flow<ModelItemEntity?> {
        return modelDao.getModelSelectById()
    }

    /**
     * This is neither suspend nor a flow, so the query runs synchronously on the caller's thread.
     */
    override fun getModelSelectNormal(): ModelItem? {
        return modelDao.getModelSelectByIdNormal()?.toModelItem()
    }

    /**
     * Each call builds a new Pager and mediator. The first load asks for 40 items and later pages
     * for 20. The factory lambda gives a fresh paging source on each invalidation, and flowOn
     * moves upstream work to IO.
     */
    override fun getModelsPaged(): Flow<PagingData<ModelItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 40
            ),
            remoteMediator = ModelRemoteMediator(
                historyDatabase,
                modelApi,
                context
            ),
            pagingSourceFactory = { modelDao.pagingSource() }
        ).flow
            .map { pagingData ->
                pagingData.map { entity ->
                    entity.toModelItem()
                }
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * This has no check here that the id exists.
     */
    override suspend fun saveModelAiSelect(id: Int) {
        modelDao.selectOnlyById(id)
    }

    override suspend fun saveModelAiSelectDefault() {
        modelDao.selectOnlyDefault()
    }
}
