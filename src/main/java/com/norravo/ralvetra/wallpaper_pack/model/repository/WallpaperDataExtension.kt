/*
 * Caches paged wallpaper and collection responses as JSON files in the app's files directory, one
 * file per page number, and reads them back. The two postProcess functions run after a network
 * call: a successful, non-empty response is written to its page file and returned, and anything
 * else is answered from the cached page. The lookup functions scan the cached pages in order from
 * page 1 to find items by id. Pages above MAX_PAGE_CACHE are never written, and read or write
 * errors are logged and turned into null or skipped rather than thrown.
 */
package com.norravo.ralvetra.wallpaper_pack.model.repository

import android.content.Context
import android.util.Log
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates the collection cache folder on first use and maps a page to its own file in it, so page
 * 3 becomes 3.json.
 */
private fun getCollectionJsonFile(context: Context, page: Int): File {
    val collectionFolder = File(context.filesDir, "/CollectionJsonCache")
    if (!collectionFolder.exists()) {
        collectionFolder.mkdir()
    }
    return File(collectionFolder, "/$page.json")
}

/**
 * Same page-to-file mapping as the collection cache, kept in a separate folder so the two kinds of
 * page never overwrite each other.
 */
private fun getWallpaperJsonFile(context: Context, page: Int): File {
    val wallpaperFolder = File(context.filesDir, "/WallpaperJsonCache")
    if (!wallpaperFolder.exists()) {
        wallpaperFolder.mkdir()
    }
    return File(wallpaperFolder, "/$page.json")
}

suspend fun loadCachedCollectionsByIds(
    context: Context,
    ids: Set<Int>
): List<WallpaperCollectionDto> = withContext(Dispatchers.IO) {
    // Get total page count
    val totalPage = try {
        // The page count is the number of files in the folder, so the scan assumes pages were
        // saved from 1 upward; for example, files 1.json, 2.json and 5.json give a count of 3, so
        // only pages 1 to 3 are read.
        File(context.filesDir, "/CollectionJsonCache").listFiles()?.size ?: 0
    } catch (_: Exception) {
        // If listing fails, up to MAX_PAGE_CACHE pages are tried, and absent pages simply read as
        // null.
        MAX_PAGE_CACHE
    }

    // A missing folder makes listFiles return null, so the count is 0 and the result is empty.
    if (totalPage < 1) return@withContext emptyList()

    val foundCollection = mutableListOf<WallpaperCollectionDto>()

    for (page in 1..totalPage) {
        try {
            // A page that can't be read returns null and is skipped, and the try sits inside the
            // loop so one bad page doesn't end the scan.
            val data = readCollectionDtoCache(context, page) ?: continue
            Log.d(TAG, "loadCachedWallpaperById: start find id $ids")
            // Matches from every page are collected, so an id cached on two pages appears twice in
            // the result.
            val filtered = data.data?.filter { ids.contains(it.id) }
            filtered?.let { foundCollection.addAll(it) }
        } catch (e: Exception) {
            Log.w(TAG, "loadCachedWallpaperById: ", e)
        }
    }
    foundCollection
}

/**
 * Returns the first match in page order; here the try wraps the whole loop, so an exception ends
 * the search with null.
 */
suspend fun loadCachedWallpaperById(
    context: Context, id: Int
): WallpaperDto? = withContext(Dispatchers.IO) {
    // Get total page count
    val totalPage = try {
        File(context.filesDir, "/WallpaperJsonCache").listFiles()?.size ?: 0
    } catch (_: Exception) {
        MAX_PAGE_CACHE
    }

    if (totalPage < 1) return@withContext null

    try {
        for (page in 1..totalPage) {
            val data = readWallpaperCache(context, page)
            Log.d(TAG, "loadCachedWallpaperById: start find id $id")
            val find = data?.data?.firstOrNull { it.id == id }
            if (find != null) return@withContext find
        }
    } catch (e: Exception) {
        Log.w(TAG, "loadCachedWallpaperById: ", e)
    }

    null
}

/**
 * Same scan as loadCachedCollectionsByIds, but over the wallpaper cache.
 */
suspend fun loadCachedWallpaperByIds(
    context: Context,
    ids: Set<Int>,
): List<WallpaperDto> = withContext(Dispatchers.IO) {
    // Get total page count
    val totalPage = try {
        File(context.filesDir, "/WallpaperJsonCache").listFiles()?.size ?: 0
    } catch (_: Exception) {
        MAX_PAGE_CACHE
    }

    if (totalPage < 1) return@withContext emptyList()

    val foundCollection = mutableListOf<WallpaperDto>()

    for (page in 1..totalPage) {
        try {
            val data = readWallpaperCache(context, page) ?: continue
            Log.d(TAG, "loadCachedWallpaperById: start find id $ids")
            val filtered = data.data?.filter { ids.contains(it.id) }
            filtered?.let { foundCollection.addAll(it) }
        } catch (e: Exception) {
            Log.w(TAG, "loadCachedWallpaperById: ", e)
        }
    }
    foundCollection
}

suspend fun postProcessCollectionsResponse(
    response: BaseResponse<List<WallpaperCollectionDto>>?, context: Context, page: Int
): BaseResponse<List<WallpaperCollectionDto>>? {
    // A false or missing status, or null or empty data, falls back to the cached page, which can
    // be null even when a response arrived.
    return if (response?.status != true || response.data.isNullOrEmpty()) {
        readCollectionDtoCache(context, page)
    } else {
        // Save data to cache for later
        coroutineScope {
            launch(Dispatchers.IO) {
                writeCollectionCache(context, page, response)
            }
        }
        response
    }
}

suspend fun postProcessWallpapersResponse(
    response: BaseResponse<List<WallpaperDto>>?, context: Context, page: Int
): BaseResponse<List<WallpaperDto>>? {
    return if (response?.status != true || response.data.isNullOrEmpty()) {
        // Unlike the collections variant, a missing cache hands back the original response so the
        // caller still sees its status.
        readWallpaperCache(context, page) ?: response
    } else {
        // Save data to cache for later
        coroutineScope {
            launch(Dispatchers.IO) {
                writeWallpaperCache(context, page, response)
            }
        }
        response
    }
}

private suspend fun readCollectionDtoCache(
    context: Context, page: Int
): BaseResponse<List<WallpaperCollectionDto>>? = withContext(Dispatchers.IO) {
    try {
        val readJson = getCollectionJsonFile(context, page).readText()
        // The anonymous TypeToken keeps the generic list type that Gson needs to build the DTOs,
        // and an empty file makes fromJson return null.
        return@withContext Gson().fromJson(
            readJson,
            object : TypeToken<BaseResponse<List<WallpaperCollectionDto>>>() {}.type
        )
    } catch (e: Exception) {
        Log.w(TAG, "load wallpaper: ", e)
    }
    return@withContext null
}

private suspend fun readWallpaperCache(
    context: Context, page: Int
): BaseResponse<List<WallpaperDto>>? = withContext(Dispatchers.IO) {
    try {
        val readJson = getWallpaperJsonFile(context, page).readText()
        return@withContext Gson().fromJson(
            readJson,
            object : TypeToken<BaseResponse<List<WallpaperDto>>>() {}.type
        )
    } catch (e: Exception) {
        Log.w(TAG, "load wallpaper: ", e)
    }
    return@withContext null
}

private suspend fun writeCollectionCache(
    context: Context, page: Int, response: BaseResponse<List<WallpaperCollectionDto>>
) = withContext(Dispatchers.IO) {
    // Page 51 and above are never written, so a fallback read for them finds nothing.
    if (page > MAX_PAGE_CACHE) return@withContext

    try {
        // Saving Cache
        val wallpaperJson = Gson().toJson(response)
        val jsonFile = getCollectionJsonFile(context, page)
        // FileOutputStream truncates an existing file, so a newer response replaces the old page.
        FileOutputStream(jsonFile).use { fos ->
            fos.write(wallpaperJson.toByteArray())
        }
    } catch (e: Exception) {
        Log.w(TAG, "save wallpaper: ", e)
    }
}

private suspend fun writeWallpaperCache(
    context: Context, page: Int, response: BaseResponse<List<WallpaperDto>>
) = withContext(Dispatchers.IO) {
    if (page > MAX_PAGE_CACHE) return@withContext

    try {
        // Saving Cache
        val wallpaperJson = Gson().toJson(response)
        val jsonFile = getWallpaperJsonFile(context, page)
        FileOutputStream(jsonFile).use { fos ->
            fos.write(wallpaperJson.toByteArray())
        }
    } catch (e: Exception) {
        Log.w(TAG, "save wallpaper: ", e)
    }
}

private const val TAG = "WallpaperDataExtension"
/**
 * Caps which pages are written and also bounds the scan when the folder can't be listed.
 */
private const val MAX_PAGE_CACHE = 50
