/*
 * Serves category suggestion pages: load asks fetchPage for a page and turns the result into a
 * LoadResult.Page with neighbouring keys. fetchPage calls the suggestion API with app info for the
 * category, then shuffles the entries and maps them with toOldResponse. An exception or a null
 * response becomes an empty page with no next key, because load never returns an error result.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import android.util.Log
import app.iconpacks.api.ThemeApi
import appinfo.AppInfoProvider
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import common.getDeviceLanguage
import theme.app.ThemeAppModule
import kotlinx.coroutines.delay
import paging.BaseIconLoader
import app.analytics.flow.AppSettings
import util.ResponseMapper

class WallpaperPagingSource(
    private val appContext: Context,
    private val categoryId: Int = 0,
    private val cacheTimeout: Long = 0L,
    private val themeApiV2: ThemeApi = ThemeAppModule.getPreferenceStore(),
) : BaseIconLoader<ThemeResponse>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ThemeResponse> {
        // A null key means the first load, which starts at page 1.
        val pageNumber = params.key ?: 1
        val response = try {
            fetchPage(pageNumber)
        } catch (ex: Exception) {
            Log.w("WallpaperPagingSource", "load: ", ex)
            null
        }

        if (AppSettings.getInstance().isLoggingEnabled())
            Log.d("WallpaperPagingSource", "load: response $pageNumber ${response?.page} ${response?.status}")

        val data = response?.data ?: emptyList()
        // The page reported by the server takes precedence over the requested one when computing
        // both keys.
        val currentPage = response?.page ?: pageNumber
        // Only pages from 2 upward get a previous key, so page 3 gives 2 and page 1 gives null.
        val prevKey = if (currentPage - 1 in 1..Int.MAX_VALUE) currentPage - 1 else null
        // A next key is set only for a non-null response whose status is not false and that holds
        // at least 24 entries. For example, 24 entries on page 2 give key 3, while 23 entries end
        // paging.
        val nextKey = if (response != null && response.status != false && !response.data.isNullOrEmpty() && response.data.size >= 24) {
            (response.page ?: pageNumber) + 1
        } else {
            null
        }

        return LoadResult.Page(
            data = data,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }

    override suspend fun fetchPage(page: Int): BaseResponse<List<ThemeResponse>?>? {
        // The delay is counted from here and overlaps the request; only the remainder is waited out
        val timeoutStart = if (cacheTimeout > 0) System.currentTimeMillis() else null
        val appInfo =
            AppInfoProvider.getAppInfoFor(appContext, categoryId.toString())
        val response = themeApiV2.getSuggestion(
            cat = categoryId,
            page = page,
            lang = appContext.getDeviceLanguage(),
            pkg = appInfo.packageName,
            app = appInfo.versionName,
            appint = appInfo.versionCode
        )

        if (AppSettings.getInstance().isLoggingEnabled())
            Log.d("WallpaperPagingSource", "load: ${response?.data}")

        // Waits out whatever remains of cacheTimeout after the request, even when the response is
        // null.
        timeoutStart?.let { delay(cacheTimeout - (System.currentTimeMillis() - it)) }

        if (response == null) return null

        // Shuffling happens on every fetch, so the same page can return in a different order.
        return ResponseMapper.mapResponse(response, response.data?.filterNotNull()?.shuffled()?.map { it.toOldResponse() })
    }
}
