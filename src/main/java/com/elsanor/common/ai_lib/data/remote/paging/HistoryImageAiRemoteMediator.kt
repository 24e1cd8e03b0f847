package com.elsanor.common.ai_lib.data.remote.paging

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity
import com.elsanor.common.ai_lib.data.mappers.toImageHistoryImageEntity
import com.elsanor.common.ai_lib.data.remote.api.ImageAiService
import com.elsanor.common.ai_lib.extentions.PrefExtensions
import com.elsanor.common.ai_lib.extentions.PrefExtensions.setLastHistoryImageRefreshTime
import java.io.IOException
import retrofit2.HttpException

/**
 * Fetches the device's image-AI history page by page from the remote service into the local
 * history table, which Paging then reads from.
 */
@OptIn(ExperimentalPagingApi::class)
class HistoryImageAiRemoteMediator(
    private val historyDatabase: HistoryDatabase,
    private val imageAiService: ImageAiService,
    private val context: Context
) : RemoteMediator<Int, HistoryImageAiEntity>() {
    
    companion object {
        /**
         * Twenty-four hours in milliseconds (86,400,000), the longest age the stored refresh time
         * may reach before a new initial refresh is launched.
         */
        private const val REFRESH_INTERVAL = 24 * 60 * 60 * 1000
    }
    
    private var lastRefreshTime = 0L

    override suspend fun initialize(): InitializeAction {
        val lastRefreshTime = PrefExtensions.getLastHistoryImageRefreshTime(context)
        // Uses the refresh time saved in preferences, so the check also holds across process
        // restarts; a saved time 3 hours old skips the refresh, while one 25 hours old launches
        // it.
        return if (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL) {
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
            val offset = when (loadType) {
                LoadType.REFRESH -> 1L
                // Nothing is ever loaded before the first item, since only refresh starts a list
                // over from offset 1.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    if (lastItem == null) {
                        1L
                    } else {
                        // The next offset comes from the last loaded item's id and integer
                        // division: pageSize 20 with a last id of 45 gives 1 + 45 / 20 = 3.
                        1L + (lastItem.id / state.config.pageSize)
                    }
                }
            }

            val deviceId = RemoteClient.getDeviceId(context)
            val remoteHistoryImageAi = imageAiService.getHistoryImageAi(
                deviceId,
                state.config.pageSize,
                offset
            )
            // Clearing and refilling run in one transaction, so readers of the table never see it
            // empty partway through a refresh.
            historyDatabase.withTransaction {
                // Reported URLs must be read before deleteAll wipes the rows that hold them.
                val reportedImages = if (loadType == LoadType.REFRESH) {
                    historyDatabase.getHistoryImageAiDao().getReportedImageUrls()
                } else {
                    emptyList()
                }
                
                if (loadType == LoadType.REFRESH) {
                    lastRefreshTime = System.currentTimeMillis()
                    context.setLastHistoryImageRefreshTime()
                    historyDatabase.getHistoryImageAiDao().deleteAll()
                }

                // A null data list inserts nothing; on refresh this leaves the table empty.
                val entities = remoteHistoryImageAi.data?.map { it.toImageHistoryImageEntity() }
                if (loadType == LoadType.REFRESH) {
                    // Rows whose image URL was reported before the refresh keep isReported set to
                    // true.
                    entities?.map { item ->
                        if (reportedImages.contains(item.imageUrl)) {
                            item.copy(isReported = true)
                        } else {
                            item
                        }
                    }?.let { updatedEntities ->
                        historyDatabase.getHistoryImageAiDao().insertAll(updatedEntities)
                    }
                } else {
                    entities?.let { entityList ->
                        historyDatabase.getHistoryImageAiDao().insertOrUpdateAll(entityList)
                    }
                }
            }

            // Paging stops only when hasNextPage is explicitly false; a missing pagination object
            // keeps appending.
            MediatorResult.Success(
                endOfPaginationReached = remoteHistoryImageAi.pagination?.hasNextPage == false
            )
        } catch (e: IOException) {
            // Failures become an error result, so Paging can report them and retry instead of
            // throwing.
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
