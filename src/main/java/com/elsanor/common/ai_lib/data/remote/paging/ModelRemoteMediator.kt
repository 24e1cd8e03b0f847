/*
 * Keeps the local Room table of model items in step with a paged remote model list for Paging.
 * initialize uses a stored timestamp to decide whether to refresh at start. load fetches pages
 * twice the configured page size and writes each one inside a single database transaction. A
 * refresh reconciles the table by deleting, updating or inserting rows, while an append only
 * inserts.
 */
package com.elsanor.common.ai_lib.data.remote.paging

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity
import com.elsanor.common.ai_lib.data.mappers.toModelItemEntity
import com.elsanor.common.ai_lib.data.remote.api.ModelApi
import com.elsanor.common.ai_lib.data.remote.model.ModelResponse
import com.elsanor.common.ai_lib.extentions.PrefExtensions
import java.io.IOException
import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class ModelRemoteMediator(
    private val historyDatabase: HistoryDatabase,
    private val modelApi: ModelApi,
    private val mContext: Context
) : RemoteMediator<Int, ModelItemEntity>() {

    private var lastRefreshTime: Long = 0

    override suspend fun initialize(): InitializeAction {
        val currentTime = System.currentTimeMillis()
        // The initial refresh is skipped when fewer than REFRESH_INTERVAL ms have passed since the
        // stored time. For example, stored 1,000,000 and now 1,200,000 gives a 200,000 gap, which
        // is under 300,000, so the refresh is skipped.
        return if (currentTime - PrefExtensions.getLastModelAIRefreshTime(mContext) < REFRESH_INTERVAL) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ModelItemEntity>
    ): MediatorResult {
        try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> 1 // Start from the first page
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true) // No need to handle prepend
                // The page is derived from the last item's id. With pageSize 20, last id 85 gives
                // 85 / 40 = 2, plus 1, so page 3 is requested. An empty state falls back to page
                // 1.
                LoadType.APPEND -> state.lastItemOrNull()?.id?.div(state.config.pageSize * 2)?.plus(1) ?: 1
            }

            // The request limit is pageSize * 2, the same divisor used to compute the APPEND key.
            val response = modelApi.getListModels(loadKey, state.config.pageSize * 2)

            historyDatabase.withTransaction {
                // isDefault becomes true only when the remote flag equals 1. Missing data yields
                // null, not an empty list.
                val entities = response.data?.models?.map { it.toModelItemEntity().copy(isDefault = it.isDefault == 1) }

                if (loadType == LoadType.REFRESH) {
                    lastRefreshTime = System.currentTimeMillis()
                    val localItems = historyDatabase.getModelItemEntityDao().getAllModels()
                    val newItems = entities ?: emptyList()
                    
                    // Existing rows are keyed by id, so each new item is routed to update or
                    // insert.
                    val existingItemsSet = localItems.associateBy { it.id }
                    val newItemsSet = newItems.map { it.id }.toSet()

                    // Any local row whose id is absent from the refreshed first page is removed.
                    val itemsToDelete = localItems.filter { it.id !in newItemsSet }

                    if (itemsToDelete.isNotEmpty()) {
                        historyDatabase.getModelItemEntityDao().deleteModels(itemsToDelete)
                        // The stored refresh time is written only when at least one row was
                        // deleted.
                        PrefExtensions.setLastModelAIRefreshTime(mContext)
                    }

                    for (newItem in newItems) {
                        if (existingItemsSet[newItem.id] != null) {
                            historyDatabase.getModelItemEntityDao().update(newItem)
                        } else {
                            historyDatabase.getModelItemEntityDao().insert(newItem)
                        }
                    }
                    
                } else {
                    entities?.let {
                        historyDatabase.getModelItemEntityDao().insertAll(it)
                    }
                }
            }

            // Pagination ends only when hasNextPage is explicitly false. A null data or pagination
            // field keeps it going.
            return MediatorResult.Success(endOfPaginationReached = response.data?.pagination?.hasNextPage == false)
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        } catch (e: Exception) {
            return MediatorResult.Error(e)
        }
    }

    companion object {
        private const val REFRESH_INTERVAL = 300000 // 5 minutes in milliseconds
    }
}
