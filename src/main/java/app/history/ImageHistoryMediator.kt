/*
 * Keeps the local Room table of AI image history filled from the remote history endpoint for a
 * Paging pager. initialize uses the stored refresh timestamp to decide whether to refresh at
 * start-up. load then fetches one page, and on a refresh it clears the table before inserting, so
 * the first page replaces the old cache.
 */
package app.history

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import app.chat.model.HistoryImageAiEntity
import mapper.toEntity
import network.RemoteException2
import prefs.HistoryPrefs
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.services.ImageAiService
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
class ImageHistoryMediator(
    private val historyDatabase: HistoryDatabase,
    private val imageAiService: ImageAiService,
    private  val context: Context
) : RemoteMediator<Int, HistoryImageAiEntity>() {
    private var lastRefreshTime: Long = 0L
    /**
     * A start-up refresh is skipped when the saved timestamp is less than 24 hours old; otherwise
     * the pager launches one.
     */
    override suspend fun initialize(): InitializeAction {
        val lastLoadTime = HistoryPrefs.getLastRefreshTime(context)

        // Nếu đã load trong vòng 1 ngày thì xài lại cache
        return if (System.currentTimeMillis() - lastLoadTime < 24 * 60 * 60 * 1000) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, HistoryImageAiEntity>
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> 1L
                // Only appending is paged, so a prepend reports the end at once.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    // The page number comes from the last stored id: with pageSize 20 and a last
                    // id of 40, the next request asks for page 3. An empty list starts again at
                    // page 1.
                    if (lastItem == null) 1L else 1L + (lastItem.id / state.config.pageSize)
                }
            }
            val response = imageAiService.fetchHistory(RemoteClient.instance.loadUserData(context), state.config.pageSize, page)
            // Delete and insert run in one transaction, so readers never see the table emptied
            // between them.
            historyDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    lastRefreshTime = System.currentTimeMillis()
                    // Saving the time here lets initialize skip the next start-up refresh for a
                    // day.
                    HistoryPrefs.saveLoadTime(context)
                    historyDatabase.historyImageDao().deleteAll()
                }

                // A null data list inserts nothing, but the load still succeeds.
                val entities = response.data?.map { toEntity(it) }
                if (entities != null) {
                    historyDatabase.historyImageDao().insert(entities)
                }
            }
            // Paging stops when the server reports no next page or a page comes back short: 12
            // items with pageSize 20 ends it, and missing data counts as zero.
            val endReached = response.pagination?.hasNextPage == false || response.data?.size ?: 0 < state.config.pageSize
            MediatorResult.Success(endOfPaginationReached = endReached)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: RemoteException2) {
            MediatorResult.Error(e)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }

    companion object
}
