/*
 * Keeps a local Room table of prompt categories filled from a paged remote prompt API, as the
 * Paging RemoteMediator for that table. initialize decides at startup whether to refresh: it does
 * so when PrefExtensions reports a language change or when at least a day has passed since the
 * stored refresh time. load turns the load type into a page number and requests twice the
 * configured page size. It writes the results inside a Room transaction, clearing the table and
 * saving the refresh time on REFRESH.
 */
package com.elsanor.common.ai_lib.data.remote.paging

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.local.entity.PromptCategoryEntity
import com.elsanor.common.ai_lib.data.mappers.toPromptCategory
import com.elsanor.common.ai_lib.data.remote.api.PromptApi
import com.elsanor.common.ai_lib.data.remote.model.PromptResponse
import com.elsanor.common.ai_lib.extentions.PrefExtensions
import com.elsanor.common.ai_lib.utils.getLang
import retrofit2.HttpException
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
class PromptRemoteMediator(
    private val historyDatabase: HistoryDatabase,
    private val promptApi: PromptApi,
    private val mContext: Context
) : RemoteMediator<Int, PromptCategoryEntity>() {

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
         */
        private const val REFRESH_INTERVAL = 24 * 60 * 60 * 1000L
    }

    override suspend fun initialize(): InitializeAction {
        val currentTime = System.currentTimeMillis()
        val lastPromptRefreshTime = with(PrefExtensions) { mContext.getLastPromptRefreshTime() }
        val hasChangedLanguage = getLang(mContext)?.let {
            with(PrefExtensions) { mContext.hasLanguageChanged(it) }
        } == true

        // For example, if the last refresh was 25 hours ago, the difference exceeds
        // REFRESH_INTERVAL, so a refresh is launched even with the same language.
        return if (hasChangedLanguage || (currentTime - lastPromptRefreshTime) >= REFRESH_INTERVAL) {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PromptCategoryEntity>
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> {
                    if (getLang(mContext)?.let {
                            with(PrefExtensions) {
                                mContext.hasLanguageChanged(it)
                            }
                        } == true) {
                        // This deletion runs before the network call, so after a language change
                        // the table is left empty even if the fetch fails.
                        historyDatabase.withTransaction {
                            historyDatabase.promptCategoryDao.deleteAll()
                        }
                    }
                    1
                }

                // Only forward paging is supported, so prepend ends immediately.
                LoadType.PREPEND -> {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }

                LoadType.APPEND -> {
                    val lastItem = state.lastItemOrNull()
                    // With no items loaded yet, loading starts from page 1.
                    if (lastItem == null) {
                        1
                    } else {
                        (lastItem.id / (state.config.pageSize * 2)) + 1
                    }
                }
            }
            val response =
                promptApi.getPrompt(page, state.config.pageSize * 2, getLang(mContext))
            // The delete, the refresh-time update and the insert share one transaction, so readers
            // never see a half-replaced table.
            historyDatabase.withTransaction {
                // If data is not a PromptResponse, this cast throws and the generic catch turns it
                // into MediatorResult.Error.
                val data = response.data as PromptResponse?
                if (loadType == LoadType.REFRESH) {
                    historyDatabase.promptCategoryDao.deleteAll()
                    with(PrefExtensions) { mContext.setLastPromptRefreshTime() }
                }
                data?.categories?.map { it.toPromptCategory() }
                    ?.let { historyDatabase.promptCategoryDao.insertAll(it) }
            }
            // Paging ends when data or pagination is missing, or when hasNextPage is false.
            MediatorResult.Success(
                endOfPaginationReached =
                    (response.data as PromptResponse?)?.pagination?.let { it.hasNextPage == false } ?: true
            )
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
