/*
 * Keeps a local paged cache in step with a paged remote API for the Paging library. initialize()
 * compares the time of the last successful page-1 refresh, kept in shared preferences, with a
 * cache timeout, and decides whether Paging should refresh first. load() treats REFRESH as a
 * page-1 check that replaces the cache or falls back to what is cached, and treats APPEND as a
 * fetch of the page after the one recorded in the CacheConfig of the last loaded item. Subclasses
 * supply the API call, the conversion to cache rows, the cache write and the lookup of configs.
 */
package com.norravo.ralvetra.base.cache

import android.content.Context
import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.ralvetra.base.cache.dao.CacheConfigDao
import com.norravo.ralvetra.base.cache.entity.CacheConfig
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.base.source.NoDataException
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.AppPref
import com.quaravex.eventlog.lib.common.EventConfig
import java.io.IOException
import java.net.UnknownHostException
import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
abstract class BaseRemoteMediator<RemoteData, LocalData : Any>(
    protected val appContext: Context,
    private val configDao: CacheConfigDao,
    private val lastUpdateKey: String
) : RemoteMediator<Int, LocalData>() {

    companion object {
        private const val TAG = "BaseRemoteMediator"
    }

    /**
     * Read from and written to AppPref under lastUpdateKey. It reads as 0 when nothing has been
     * stored, so the first initialize() always asks for a refresh.
     */
    private var lastUpdated: Long
        get() = AppPref.shared(appContext).getPreferences().getLong(lastUpdateKey, 0L)
        set(value) {
            AppPref.shared(appContext).set(lastUpdateKey, value)
        }


    /**
     * A null result, or a status that is not true, counts as a failed load in load().
     */
    abstract suspend fun loadFromApi(page: Int): BaseResponse<List<RemoteData>>?

    abstract suspend fun getMaxPageConfig(): CacheConfig?

    abstract suspend fun updateCache(page: Int, list: List<LocalData>, isRefresh: Boolean)

    abstract fun RemoteData.toCacheData(): LocalData

    /**
     * Gives the CacheConfig id whose page number and last-page flag describe the page this item
     * came from.
     */
    abstract fun getConfigId(data: LocalData): Int


    override suspend fun initialize(): InitializeAction {
        // Debug builds expire the cache after 10 minutes. Otherwise the remote value is raised to
        // at least one hour, so a configured 30 minutes becomes 60.
        val cacheTimeout = if (EventConfig.getInstance().isDebug) {
            10 * 60 * 1000L
        } else {
            AppConfig.getInstance().getNumber("theme_cache_timeout", 1 * 60 * 60 * 1000L)
                .coerceAtLeast(1 * 60 * 60 * 1000L)
        }
        // For example, a refresh 20 minutes ago gives an expire value of 1,200,000 ms, which is
        // below the one-hour floor, so the initial refresh is skipped.
        val expire = System.currentTimeMillis() - lastUpdated
        Log.d(TAG, "initialize: last updated $lastUpdated cache timeout $cacheTimeout $expire")
        return if (expire < cacheTimeout) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, LocalData>
    ): MediatorResult {
        try {
            Log.d(
                TAG,
                "load: type $loadType ${state.pages.size} ${state.lastItemOrNull() != null}"
            )
            val lastConfig = when (loadType) {
                LoadType.REFRESH -> {
                    //Try check update
                    val response: BaseResponse<List<RemoteData>>? = try {
                        //Check updated config page 1
                        loadFromApi(1)
                    } catch (e: Exception) {
                        // Any failure on page 1 becomes a status-false response, so the code below
                        // falls back to the cached configs instead of throwing.
                        BaseResponse(false)
                    }
                    // Fresh page-1 data replaces the cache (isRefresh true) and restarts the
                    // timeout clock.
                    if (response != null && response.status == true && !response.data.isNullOrEmpty()) {
                        val converted = response.data.map { it.toCacheData() }
                        updateCache(1, converted, true)
                        lastUpdated = System.currentTimeMillis()
                    } else {
                        //Check last page config
                        val lastItem = state.lastItemOrNull()
                        val configLastPage = if (lastItem == null) {
                            //No item is saved
                            getMaxPageConfig()
                        } else {
                            configDao.getConfigById(getConfigId(lastItem))
                        }
                        // When a config is found, the refresh succeeds on the cached data alone.
                        if (configLastPage == null) {
                            //Error
                            if (response?.status == false) {
                                // Only an explicit false status reports a network error. A null
                                // response falls through to NoDataException.
                                return MediatorResult.Error(UnknownHostException())
                            }
                            //Nothing cached and nothing loaded
                            if (response?.data.isNullOrEmpty()) {
                                return MediatorResult.Error(NoDataException())
                            }
                        }
                    }
                    Log.d(TAG, "load: done ${false}")
                    // REFRESH always returns here, so the load-more code below runs only for
                    // APPEND.
                    return MediatorResult.Success(endOfPaginationReached = false)
                }

                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)

                LoadType.APPEND -> {
                    //check latest config page
                    val configItem = state.lastItemOrNull()
                    val config = if (configItem == null) {
                        //No config saved
                        getMaxPageConfig()
                    } else {
                        configDao.getConfigById(getConfigId(configItem))
                    }

                    // With no item and no max-page config there is nothing to continue from, so
                    // pagination ends.
                    if (config == null) return MediatorResult.Success(true)

                    Log.d(TAG, "load: append config page ${config.page} ${config.isLastPage}")

                    if (config.isLastPage) {
                        //No more cache can be loaded
                        return MediatorResult.Success(true)
                    }
                    config
                }
            }

            //Load more
            val loadKey = lastConfig.page + 1
            val response = loadFromApi(loadKey)
            return if (response != null && response.status == true) {
                Log.d(TAG, "load: appended page $loadKey")
                val data = response.data
                val converted = data?.map { it.toCacheData() }
                // An empty page marks the previous config as the last page, so the next APPEND
                // stops at the isLastPage check.
                if (!converted.isNullOrEmpty())
                    updateCache(loadKey, converted, false)
                else configDao.updateLastPage(lastConfig.id)
                // Fewer than 24 items ends pagination. A full page of 24 keeps it open, while 10
                // items or null data ends it.
                MediatorResult.Success(
                    endOfPaginationReached = (data?.size
                        ?: 0) < 24 // Số lượng item nhỏ hơn theme page size
                ).apply {
                    Log.d(TAG, "load: done $endOfPaginationReached")
                }
            } else {
                // A failed APPEND ends pagination quietly instead of reporting an error.
                MediatorResult.Success(endOfPaginationReached = true).apply {
                    Log.d(TAG, "load: done $endOfPaginationReached")
                }
            }
        } catch (e: IOException) {
            // Only IOException, which includes UnknownHostException, and HttpException become
            // MediatorResult.Error here. Other exceptions from the abstract members pass up to the
            // caller.
            Log.w(TAG, "load: ", e)
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            Log.w(TAG, "load: ", e)

            return MediatorResult.Error(e)
        }
    }
}
