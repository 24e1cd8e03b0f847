/*
 * Caches each page of a theme list response as a JSON file under the app's files directory and
 * reads those pages back when a fresh response is unusable or when themes are looked up by id.
 * postProcessThemesResponse is the entry point: it stores successful non-empty pages and otherwise
 * substitutes the cached page. The id lookups scan page files from 1 upward. File work runs on
 * Dispatchers.IO, and read or write errors are logged rather than thrown.
 */
package com.norravo.ralvetra.theme_pack.data.source

import android.content.Context
import android.util.Log
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val MAX_PAGE_CACHE = 50
private const val TAG = "WallpaperDataExtension"
/**
 * Creates the cache folder on first use, so callers need no setup; page 3 maps to
 * ThemeJsonCache/3.json.
 */
private fun getThemeJsonFile(context: Context, page: Int): File {
    val mFolder = File(context.filesDir, "/ThemeJsonCache")
    if (!mFolder.exists()) {
        mFolder.mkdir()
    }
    return File(
        mFolder,
        "/$page.json"
    )
}

suspend fun loadCachedThemeById(context: Context, id: Int): ThemeResponse? {
    return withContext(Dispatchers.IO) {
        try {
            // If listFiles returns null the count becomes 0, so the range 1..0 is empty and the
            // scan finds nothing.
            var totalPage: Int = MAX_PAGE_CACHE
            // One cache file per page, so the file count is the number of cached pages
            try {
                totalPage = File(
                    context.filesDir,
                    "/ThemeJsonCache"
                ).listFiles()?.size ?: 0
            } catch (_: Exception) {}
            for (page in 1..totalPage) {
                val response = readThemeCache(context, page)
                Log.d(TAG, "loadCachedThemeById: start find id $id" )
                // Pages are searched in ascending order, so a theme cached on page 2 and page 5 is
                // returned from page 2.
                val cached = response?.data?.find { it.id == id }
                // Leaves the whole withContext block at the first match, skipping the remaining
                // pages.
                if (cached != null) return@withContext cached
            }
        } catch (e: Exception) {
            Log.w(TAG, "loadCachedThemeById: ", e)
        }
        return@withContext null
    }
}

suspend fun loadCachedThemeByIds(context: Context, ids: Set<Int>): List<ThemeResponse> {
    return withContext(Dispatchers.IO) {
        val result = ArrayList<ThemeResponse>()
        var totalPage: Int = MAX_PAGE_CACHE
        // One cache file per page, so the file count is the number of cached pages
        try {
            totalPage = File(
                context.filesDir,
                "/ThemeJsonCache"
            ).listFiles()?.size ?: 0
        } catch (_: Exception) {}
        for (page in 1..totalPage) {
            try {
                // The try sits inside the loop, so one unreadable page is skipped without ending
                // the scan; an id present on several pages is added once per page.
                val response = readThemeCache(context, page) ?: continue
                Log.d(TAG, "loadCachedThemeById: start find id $ids")
                response.data?.filter { ids.contains(it.id) }?.let { result.addAll(it) }
            } catch (e: Exception) {
                Log.w(TAG, "loadCachedThemeById: ", e)
            }
        }
        result
    }
}

suspend fun postProcessThemesResponse(response: BaseResponse<List<ThemeResponse>?>?,
                                             context: Context,
                                             page: Int): BaseResponse<List<ThemeResponse>?>? {

    return if (response?.status == true && !(response.data.isNullOrEmpty())) {
        // coroutineScope waits for the launched write, so the cache file is complete before the
        // response is returned.
        coroutineScope {
            launch(Dispatchers.IO) {
               writeThemeCache(context, page, response)
            }
        }
        return response
    } else {
        // When the cached page cannot be read, the caller gets the original failed, empty or null
        // response.
        readThemeCache(context, page) ?: response
    }
}

private suspend fun readThemeCache(
    context: Context,
    page: Int
): BaseResponse<List<ThemeResponse>?>? {
    return withContext(Dispatchers.IO) {
        try {
            // A missing page file makes readText throw, which the catch turns into null.
            Gson().fromJson(
                getThemeJsonFile(context, page).readText(),
                object : TypeToken<BaseResponse<List<ThemeResponse>?>?>() {}.type
            )
        } catch (e: Exception) {
            Log.w(TAG, "load theme: ", e)
            null
        }
    }
}

private suspend fun writeThemeCache(
    context: Context,
    page: Int,
    response: BaseResponse<List<ThemeResponse>?>
) {
    withContext(Dispatchers.IO) {
        // Pages above 50 are never written, so page 51 is returned to callers but not cached.
        if (page > MAX_PAGE_CACHE) return@withContext
        try {
            val json = Gson().toJson(response)
            val cacheFile = getThemeJsonFile(context, page)
            // Opening the stream replaces any existing content of the page file, and use closes it
            // even if the write fails.
            val fos = FileOutputStream(cacheFile)
            fos.use { it.write(json.toByteArray()) }
        } catch (e: Exception) {
            Log.w(TAG, "save theme: ", e)
        }
    }
}
