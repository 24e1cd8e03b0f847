/*
 * Base Paging RemoteMediator that fetches numbered pages from a server, converts them to entities
 * and stores them through subclass hooks. It also decides whether to refresh by comparing the
 * current time with a timestamp kept in preferences under lastUpdateKey. initialize chooses
 * whether the pager refreshes at startup. load handles REFRESH by fetching page 1 and APPEND by
 * reading the cache config of the last loaded item to find the next page. PREPEND never loads
 * anything.
 */
package remote.mediator

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import app.cache.dao.CacheDao
import ads3.AppConfig
import config.CacheConfig
import network.RemoteException2
import errors.NetworkError
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import ralvetra.ThemePreferences
import com.norravo.ralvetra.base.model.BaseResponse
import java.io.IOException
import java.net.UnknownHostException

@OptIn(ExperimentalPagingApi::class)
abstract class CachedRemoteMediator<E : Any, T : Any, B : Any>(
    context: Context,
    private val configDao: CacheDao,
    private val lastUpdateKey: String
) : RemoteMediator<T, E>() {

    private val appContext: Context = context.applicationContext

    /**
     * Returns 0 when nothing has been saved, so the first initialize sees a huge difference and
     * always refreshes.
     */
    private val lastUpdate: Long
        get() {
            return ThemePreferences.getInstance(appContext).getPreferences().getLong(lastUpdateKey, 0L)
        }

    private fun saveLastUpdate(lastUpdateTimeToSave: Long) {
        ThemePreferences.getInstance(appContext).put(lastUpdateKey, lastUpdateTimeToSave)
    }

    protected fun getContext(): Context{
        return appContext
    }

    override suspend fun initialize(): InitializeAction {
        // Dev mode uses ten minutes; otherwise the configured value applies but never below one
        // hour, so a configured 30 minutes becomes 60.
        val cacheTimeout = if (AppSettings.getInstance().isDevMode()) 10 * 60 * 1000L
        else AppConfig.getInstance().getLongOrDefault("theme_cache_timeout", 60 * 60 * 1000L)
            .coerceAtLeast(60 * 60 * 1000L)
        val diffToLastUpdate = System.currentTimeMillis() - lastUpdate
        Log.d(
            "BaseRemoteMediator",
            "initialize: last updated $lastUpdate cache timeout $cacheTimeout $diffToLastUpdate"
        )
        // Example: a refresh 20 minutes ago with a one-hour timeout skips the initial refresh and
        // the cached data is shown.
        return if (diffToLastUpdate < cacheTimeout) {
            InitializeAction.SKIP_INITIAL_REFRESH
        } else {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        type: LoadType, state: PagingState<T, E>
    ): MediatorResult {
        Log.d("BaseRemoteMediator", "load: type $type ${state.pages.size} ${state.lastItemOrNull() != null}")
        try {
            val endOfPaginationReached: Boolean
            when (type) {
                // Reporting end of pagination stops the pager from requesting earlier pages.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.REFRESH -> {
                    // A failed fetch is treated as an unsuccessful response
                    val response = try {
                        fetchPage(1)
                    } catch (e: Exception) {
                        BaseResponse<List<B>>(status = false)
                    }

                    val items = response?.data
                    // Only a successful, non-empty response replaces the cache and records the
                    // timestamp, so a failed or empty refresh is retried by the next initialize.
                    if (response?.status == true && items?.isNotEmpty() == true) {
                        saveResults(
                            1, items.map { toEntity(it) }, true
                        )
                        saveLastUpdate(System.currentTimeMillis())
                    } else if (state.lastItemOrNull().let { lastItem ->
                            if (lastItem != null) { //user scrolled down
                                configDao.getConfigById(getItemKey(lastItem))
                            } else {
                                fetchRemoteKey()
                            }
                        } == null) {
                        // Errors are returned only when there is no cached config to fall back on;
                        // otherwise the refresh reports success and existing cached pages stay
                        // visible. A null response skips this check and fails the next one with
                        // NetworkError.
                        if (response?.status == false) return MediatorResult.Error(
                            UnknownHostException()
                        )
                        if (response?.data.isNullOrEmpty()) return MediatorResult.Error(
                            NetworkError()
                        )
                    }
                    // A refresh never ends pagination, so the pager goes on to APPEND.
                    endOfPaginationReached = false
                }

                LoadType.APPEND -> {
                    // The cache config of the last loaded item holds the page it came from and
                    // whether that page was the last one. With no loaded items, the subclass
                    // supplies the key instead.
                    val config = state.lastItemOrNull().let { lastItem ->
                        if (lastItem != null) {
                            (configDao.getConfigById(getItemKey(lastItem)))
                        } else {
                            fetchRemoteKey()
                        }
                    }

                    if (config == null) return MediatorResult.Success(true)

                    Log.d(
                        "BaseRemoteMediator",
                        "load: append config page ${config.getPage()} ${config.isLastPage()}"
                    )

                    if (config.isLastPage()) return MediatorResult.Success(true)

                    val page = config.getPage() + 1
                    val response = fetchPage(page)
                    if (response?.status == true) {
                        Log.d("BaseRemoteMediator", "load: appended page $page")
                        val itemList = response.data?.map { toEntity(it) }
                        if (itemList?.isEmpty() == false) {
                            saveResults(
                                page, itemList, false
                            )
                        } else {
                            // Marking the config as the last page makes later appends stop at the
                            // isLastPage check.
                            configDao.markConfigLastPage(config.getId())
                        }
                        // A page with fewer than 24 items ends pagination. For example, 10 items
                        // on page 3 stops loading, while a full page of 24 asks for page 4.
                        endOfPaginationReached = (response.data?.size ?: 0) < 24
                    } else {
                        // A failed status ends pagination quietly instead of returning an error.
                        endOfPaginationReached = true
                    }
                }
            }

            Log.d("BaseRemoteMediator", "load: done $endOfPaginationReached")
            return MediatorResult.Success(endOfPaginationReached)
        } catch (e: IOException) {
            Log.w("BaseRemoteMediator", "load: ", e)
            return MediatorResult.Error(e)
        } catch (e: RemoteException2) {
            Log.w("BaseRemoteMediator", "load: ", e)
            return MediatorResult.Error(e)
        }
    }

    /**
     * Id used to look up the item's cache config with configDao.getConfigById.
     */
    abstract  fun getItemKey(entity: E): Int

    /**
     * A null return counts as a failed response.
     */
    abstract suspend fun fetchPage(page: Int): BaseResponse<List<B>>?

    abstract suspend fun fetchRemoteKey(): CacheConfig?

    abstract fun toEntity(remote: B?): E?

    abstract suspend fun saveResults(page: Int, itemList: List<E?>?, refresh: Boolean)

    companion object
}
