/*
 * Keeps a Room table of prompt categories filled from the remote service, for a Pager that reads
 * that table. initialize decides whether to refresh at start from a stored last-refresh time and a
 * per-user avatar flag. load turns the load type into a page number and requests twice the
 * configured page size. In one transaction it clears the table and stamps the refresh time on
 * refresh, then inserts the mapped categories. Any exception becomes `MediatorResult.Error`.
 */
package app.history

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.ai.AvatarStorage
import app.chat.model.PromptCategoryEntity
import app.media.ViewUtils
import app.services.QuaternaryService
import android.content.Context
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import mapper.toEntity
import network.RemoteException2
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
class PromptRemoteMediator(
    private val database: HistoryDatabase,
    private val promptApi: QuaternaryService,
    private val appContext: Context
) : RemoteMediator<Int, PromptCategoryEntity>() {

    override suspend fun initialize(): InitializeAction {
        val currentTime = System.currentTimeMillis()
        val lastFetchTime = AvatarStorage.getLastRefreshTime(appContext)
        // 24 hours in milliseconds, 86,400,000, which fits in an Int.
        val cacheTimeout = 24 * 60 * 60 * 1000
        val userId = ViewUtils.getUserId(appContext)
        // Skip only when no avatar is saved for the user and the cache is still fresh
        return if (userId?.let { AvatarStorage.isAvatarSaved(appContext, it) } != true && currentTime - lastFetchTime < cacheTimeout) {

            // With no user id, the `let` yields null and `!= true` holds, so a fetch within the
            // last 24 hours is enough to skip.
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {

            // Reached when an avatar is saved for the user or the last fetch is 24 hours old or
            // more.
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PromptCategoryEntity>
    ): MediatorResult {
        try {

            val currentPage = when (loadType) {
                LoadType.REFRESH -> {
                    // This early clear runs only when an avatar is saved. The transaction below
                    // clears again on every refresh.
                    if (ViewUtils.getUserId(appContext)?.let { AvatarStorage.isAvatarSaved(appContext, it) } == true) {
                        database.withTransaction {
                            database.promptCategoryDao().deleteAll()
                        }
                    }
                    1 // Always start from page 1 on refresh
                }
                // No backward paging, so prepend reports its end at once.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    if (lastItem == null) {
                        1 // First page, same as refresh
                    } else {
                        // Integer division over the request size: with pageSize 10 the request
                        // holds 20, and a last id of 40 gives 40 / 20 + 1 = 3.
                        lastItem.id / (state.config.pageSize * 2) + 1
                    }
                }
            }

            // Make API request
            val response = promptApi.getPrompts(currentPage, state.config.pageSize * 2, ViewUtils.getUserId(appContext))

            // Update database in transaction
            database.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    database.promptCategoryDao().deleteAll()
                    // Stamped in the same transaction as the clear, so the next initialize
                    // measures from this refresh.
                    AvatarStorage.setLastRefreshTime(appContext)
                }

                // When categories are null nothing is inserted, so a refresh leaves the table
                // empty.
                response.data?.categories?.let { prompts ->
                    database.promptCategoryDao().insertItems(prompts.map { it.toEntity() })
                }
            }

            // Ends when pagination is absent or hasNextPage is false. A null hasNextPage with
            // pagination present keeps appending.
            return MediatorResult.Success(
                endOfPaginationReached = response.data?.pagination == null || response.data?.pagination?.hasNextPage == false
            )
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: RemoteException2) {
            return MediatorResult.Error(e)
        } catch (e: Exception) {
            return MediatorResult.Error(e)
        }
    }
}
