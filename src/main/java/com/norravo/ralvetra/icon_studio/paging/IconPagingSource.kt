/*
 * Pages icon rows out of the Room database by offset and limit, and turns each row into an
 * IconItem.Icon. The first load counts the rows and caches the total in itemCount. Later loads
 * reuse that total, then refresh Room's table versions and return Invalid if the source was
 * invalidated in the meantime. An observer added on the first load invalidates the source when the
 * observed table changes, and clear removes it. Keys are absolute row positions, so prevKey and
 * nextKey say where the neighbouring block starts.
 */
package com.norravo.ralvetra.icon_studio.paging

import android.annotation.SuppressLint
import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.paging.util.INVALID
import com.norravo.ralvetra.icon_studio.data.IconDatabase
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class IconPagingSource(
    private val appContext: Context,
    val db: IconDatabase = IconDatabase.getIconDatabase(appContext),
) : PagingSource<Int, IconItem.Icon>() {
    /**
     * Ensures the observer is added only once, even when loads run concurrently.
     */
    private val registered = AtomicBoolean(false)

    private val observer = object : InvalidationTracker.Observer("icon_studio") {
        override fun onInvalidated(tables: Set<String>) {
            this@IconPagingSource.invalidate()
        }
    }

    /**
     * -1 means no count has been read yet; the first load stores the total here and later loads
     * reuse it.
     */
    private val itemCount = AtomicInteger(-1)

    private fun getLimit(params: LoadParams<Int>, key: Int): Int {
        // A prepend near the start shrinks the page so it does not overlap rows already loaded:
        // key 15 with loadSize 20 loads only 15 rows.
        return if (params is LoadParams.Prepend && key < params.loadSize) {
            key
        } else {
            params.loadSize
        }
    }

    private fun getOffset(params: LoadParams<Int>, key: Int, itemCount: Int): Int {
        var startIndex = key

        return when (params) {
            is LoadParams.Append -> startIndex
            is LoadParams.Prepend -> {
                // Key 15 with loadSize 20 gives offset 0; key 50 gives offset 30, so rows 30 to 49
                // end just before the key.
                if (startIndex < params.loadSize) {
                    0
                } else {
                    startIndex - params.loadSize
                }
            }
            is LoadParams.Refresh -> {
                // A refresh key past the end is pulled back to the last page: 100 items, loadSize
                // 30 and key 120 give offset 70.
                if (startIndex >= itemCount) {
                    startIndex = max(0, itemCount - params.loadSize)
                }

                startIndex
            }
        }
    }

    /**
     * Lets Paging refresh at a distant position instead of loading every page in between.
     */
    override val jumpingSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IconItem.Icon> =
        withContext(Dispatchers.IO) {
            if (registered.compareAndSet(false, true)) {
                db.invalidationTracker.addObserver(observer)
            }

            return@withContext try {
                val initCount = itemCount.get()
                if (initCount == -1) {
                    initialLoad(params)
                } else {
                    nonInitialLoad(params, initCount)
                }
            } catch (e: Exception) {
                // Any exception, including a failed query or count, becomes LoadResult.Error.
                LoadResult.Error(e)
            }
        }

    private suspend fun initialLoad(params: LoadParams<Int>): LoadResult<Int, IconItem.Icon> {
        val count = queryItemCount()
        itemCount.set(count)
        val list = queryRaw(params, count)
        return wrapToPage(params, count, list, list.size)
    }

    @SuppressLint("RestrictedApi")
    private suspend fun nonInitialLoad(
        params: LoadParams<Int>,
        tempCount: Int,
    ): LoadResult<Int, IconItem.Icon> {
        val list = queryRaw(params, tempCount)

        // Runs pending invalidation checks now, so a change made during the query marks this
        // source invalid before its page is returned.
        db.invalidationTracker.refreshVersionsSync()

        return if (invalid) {
            // Room's shared Invalid result tells Paging to drop this source and create a new one.
            INVALID as LoadResult.Invalid<Int, IconItem.Icon>
        } else {
            wrapToPage(params, tempCount, list, list.size)
        }
    }

    private suspend fun queryItemCount(): Int {
        return db.getIconDao().getIconPackCount()
    }

    private suspend fun queryRaw(params: LoadParams<Int>, itemCount: Int): List<IconItem.Icon> {
        val key = params.key ?: 0
        val limit = getLimit(params, key)
        val offset = getOffset(params, key, itemCount)

        // A failed query is passed on so that load reports it as an error
        val list = db.getIconDao().getAllByOffset(limit, offset)
        return list.map {
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        IconItem.Icon(it)
                    }
                }
            }
        }.awaitAll()
    }

    private fun wrapToPage(
        params: LoadParams<Int>,
        itemCount: Int,
        data: List<IconItem.Icon>,
        dataSize: Int,
    ): LoadResult<Int, IconItem.Icon> {
        val key = params.key ?: 0
        val limit = getLimit(params, key)
        val offset = getOffset(params, key, itemCount)

        val nextPosToLoad = offset + dataSize

        return LoadResult.Page(
            data = data,
            prevKey = if (offset > 0 && data.isNotEmpty()) offset else null,
            nextKey = if (data.isNotEmpty() && dataSize >= limit && nextPosToLoad < itemCount) {
                nextPosToLoad
            } else {
                null
            },
            itemsBefore = offset,
            itemsAfter = max(0, itemCount - nextPosToLoad),
        )
    }

    /**
     * Call when the source is discarded, so the database no longer keeps the observer.
     */
    fun clear() {
        db.invalidationTracker.removeObserver(observer)
    }

    override fun getRefreshKey(state: PagingState<Int, IconItem.Icon>): Int? {
        // Centres the refresh on the anchor: anchor 50 with initialLoadSize 30 restarts at 35, and
        // never below 0.
        return state.anchorPosition?.let { anchorPosition ->
            max(
                0,
                anchorPosition - state.config.initialLoadSize / 2,
            )
        }
    }
}
