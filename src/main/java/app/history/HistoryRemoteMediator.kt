/*
 * Keeps the local model list in the Room database in step with the paged remote model service for
 * a Paging source. initialize decides whether a refresh runs at start, from the time AvatarStorage
 * reports for the last sync. load works out a page number, fetches twice the configured page size,
 * and writes the result in one database transaction. A refresh reconciles stored rows with the
 * response, while an append only adds rows.
 */
package app.history

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import app.ai.AvatarStorage
import app.chat.model.ModelItemEntity
import app.mapper.toEntity
import app.network.RemoteException2
import app.services.TertiaryService
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
class HistoryRemoteMediator(
    private val database: HistoryDatabase,
    private val modelApi: TertiaryService,
    private val context: Context
) : RemoteMediator<Int, ModelItemEntity>() {

    private var lastRefreshTime = 0L

    override suspend fun initialize(): InitializeAction {
        // If the last sync is under five minutes old, the first refresh is skipped and the cached
        // rows are shown as they are.
        val cacheTimeout = 5 * 60 * 1000L // 5 minutes
        return if (System.currentTimeMillis() -
            AvatarStorage.lastSyncTime(context) < cacheTimeout) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ModelItemEntity>
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> 1
                // Pages are only fetched forward, so prepending always ends at once.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // The next page is derived from the last loaded item's id; with pageSize 10 and
                // last id 45, 45 / 20 + 1 gives page 3.
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    if (lastItem == null) 1
                    else (lastItem.id / (state.config.pageSize * 2) + 1)
                }
            }

            val response = modelApi.getModels(page = page, size = state.config.pageSize * 2)

            // Deletes, updates and inserts run in one transaction, so readers never see a
            // half-applied page.
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    lastRefreshTime = System.currentTimeMillis()
                    val dao = database.modelItemDao()
                    val existingItems = dao.getAll()
                    // A missing model list counts as empty, so a refresh then removes every stored
                    // row.
                    val newItems =
                        response.data?.models?.map { it.toEntity().copy(isDefault = it.isDefault == 1) }
                            ?: emptyList()
                    val existingItemMap = existingItems.associateBy { it.id }

                    val newIds = newItems.map { it.id }.toSet()
                    // Stored rows whose ids are absent from the response are removed, and avatars
                    // are refreshed only when something was deleted.
                    val itemsToDeleteIds = existingItems.filter { it.id !in newIds }
                    if (itemsToDeleteIds.isNotEmpty()) {
                        dao.deleteAll(itemsToDeleteIds)
                        AvatarStorage.refreshAvatars(context)
                    }

                    newItems.forEach { newItem ->
                        if (existingItemMap[newItem.id] != null) {
                            dao.update(newItem)
                        } else {
                            dao.insert(newItem)
                        }
                    }

                } else {
                    // If the response has no models, an append writes nothing.
                    val entities = response.data?.models?.map { it.toEntity().copy( isDefault = it.isDefault == 1) }
                    if (entities != null) {
                        database.modelItemDao().insertAll(entities)
                    }
                }
            }

            // Paging ends only when hasNextPage is explicitly false; a missing pagination block
            // lets appends continue.
            MediatorResult.Success(endOfPaginationReached = response.data?.pagination?.hasNextPage == false)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: RemoteException2) {
            MediatorResult.Error(e)
        } catch (e: Exception) {
            // Any failure becomes an error result for Paging to report, instead of being thrown
            // from load.
            MediatorResult.Error(e)
        }
    }

    companion object
}
