/*
 * Singleton repository that reads device images and videos from MediaStore and keeps app-side
 * gallery settings in SharedPreferences. loadGallery queries MediaStore through makeCursor, turns
 * each row into a GalleryModel and stores the result in cachedModels, newest first.
 * preloadGalleryCache fills that cache, clearGalleryCache and updateAlbum empty it, and later
 * loadGallery calls with withCache read from it. Favorite ids, custom album names and a
 * permission-prompt flag live in the private "gallery_pref" file. Flows re-emit favorites or
 * albums whenever their key changes there.
 */
package com.elsanor.iosgallery.lib.data.repository

import android.content.ContentProviderOperation
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.elsanor.iosgallery.lib.data.model.AlbumModel
import com.elsanor.iosgallery.lib.data.model.DataResult
import com.elsanor.iosgallery.lib.data.model.GalleryInfo
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

class GalleryRepository private constructor(val context: Context) {

    companion object {
        /**
         * Created on the first getInstance or getNullableInstance call that has a context, then
         * reused by every later call.
         */
        private var _instance: GalleryRepository? = null

        private const val TAG = "GalleryRepository"

        fun getInstance(context: Context): GalleryRepository {
            if (_instance == null) {
                // The application context is kept rather than the caller's context, so the
                // singleton does not hold on to an Activity.
                _instance = GalleryRepository(context.applicationContext)
            }
            return _instance!!
        }

        /**
         * Returns null only while no instance exists and the given context is null; once created,
         * the instance is returned even for a null context.
         */
        fun getNullableInstance(context: Context?): GalleryRepository? {
            if (_instance == null && context != null) {
                _instance = GalleryRepository(context.applicationContext)
            }
            return _instance
        }
    }

    /**
     * Newest-first list from the last full loadGallery, or null when not loaded or cleared.
     */
    private var cachedModels: List<GalleryModel>? = null

    suspend fun loadAlbums(): List<AlbumModel> = withContext(Dispatchers.IO) {
        // Always returns an empty list.
        return@withContext emptyList()
    }

    /**
     * Queries MediaStore Files for images and videos, optionally narrowed by an extra SQL
     * condition, and returns null if the query throws.
     */
    private fun makeCursor(isDescTime: Boolean, where: String? = null) : Cursor? {
        val projections = arrayOf("_id", "_display_name", "bucket_display_name",
            "bucket_id", "_data", "date_modified", "date_added", "mime_type", "duration")
        var where = where
        where = if (where != null)  "(mime_type LIKE ? OR mime_type LIKE ?) AND $where" else "(mime_type LIKE ? OR mime_type LIKE ?)"
        // _id is the second sort key in the same direction, so rows with the same date_added keep
        // a fixed order.
        val order = if (isDescTime) "DESC" else "ASC"
        return try {
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projections,
                where,
                arrayOf("image/%", "video/%"),
                "date_added $order, _id $order"
            )
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "loadGallery: ", e)
            null
        }
    }

    /**
     * @param isDescTime is sort by date desc?
     */
    suspend fun loadGallery(isDescTime: Boolean = true, withCache: Boolean = false): List<GalleryModel> = withContext(Dispatchers.IO) {
        // The cache is always newest first, so an ascending request gets a reversed copy.
        if (withCache && cachedModels != null) {
            return@withContext if (isDescTime) return@withContext cachedModels!! else cachedModels!!.reversed()
        }
        val list = arrayListOf<GalleryModel>()
        // date_added in MediaStore is in seconds, so the cutoff is in seconds as well.
        val current = System.currentTimeMillis() / 1000
        // Rows dated after now are queried separately so they can go at the end of a newest-first
        // list. With now = 1000 and items added at 900, 1200 and 800, descending order gives 900,
        // 800, 1200 and ascending order gives 1200, 800, 900.
        val cursorAfterCurrent = makeCursor(isDescTime, "date_added > $current")
        val cursorBeforeCurrent = makeCursor(isDescTime, "date_added <= $current")
        try {
            // Checks for cancellation after the two queries; on cancellation both cursors are
            // closed before the exception is rethrown.
            yield()
        } catch (e: CancellationException) {
            cursorAfterCurrent?.close()
            cursorBeforeCurrent?.close()
            throw e
        }
        // Joining the cursors in the opposite order for ascending makes the ascending list the
        // exact reverse of the descending one, which the cache step relies on.
        val cursor = MergeCursor(if (isDescTime) arrayOf(cursorBeforeCurrent, cursorAfterCurrent) else arrayOf(cursorAfterCurrent, cursorBeforeCurrent))
        while (cursor.moveToNext()) {
            // Checked on every row so a cancelled load stops early and still closes the merged
            // cursor.
            if (isActive.not()) {
                cursor.close()
                throw CancellationException()
            }
            // Any row that fails to read is logged and skipped, so one bad entry does not stop the
            // whole load. A null mime_type also fails here, at startsWith.
            try {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                val name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                val bucketId = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"))
                val bucketBid = cursor.getLong(cursor.getColumnIndexOrThrow("bucket_id"))
                val data = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                // MediaStore times are in seconds and are multiplied by 1000 to get milliseconds.
                val modified = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified")) * 1000
                val added = cursor.getLong(cursor.getColumnIndexOrThrow("date_added")) * 1000
                val mimetype = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"))
                val duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"))
                val model = GalleryModel(
                    id = id,
                    name = name ?: "",
                    album = bucketId ?: "",
                    uri = data,
                    modifiedTime = modified,
                    createdTime = added,
                    type = if (mimetype.startsWith("image/")) GalleryType.PHOTO else GalleryType.VIDEO,
                    duration = duration,
                    albumId = bucketBid,
                    mineType = mimetype,
                )
                list.add(model)
            } catch (e: Exception) {
                Log.e(TAG, "loadGallery: ", e)
            }
        }
        cursor.close()
        // The child coroutine finishes before withContext returns, so the cache is set by the time
        // the caller gets the list. A reversed ascending list stores the newest-first order.
        launch {
            cachedModels = if (isDescTime) list else list.reversed()
        }
        return@withContext list
    }

    suspend fun loadGalleryInfo(id: Long): GalleryInfo? = withContext(Dispatchers.IO) {
        var info: GalleryInfo? = null
        try {
            // Looks up a single image or video row by _id; the id is passed as the third selection
            // argument.
            val cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf("_id", "_display_name", "date_added", "mime_type", "_size"),
                "(mime_type LIKE ? OR mime_type LIKE ?) AND _id = ?",
                arrayOf("image/%", "video/%", id.toString()),
                null
            )
            cursor?.use {
                val nameIndex = it.getColumnIndexOrThrow("_display_name")
                val addedIndex = it.getColumnIndexOrThrow("date_added")
                val mimetypeIndex = it.getColumnIndexOrThrow("mime_type")
                val sizeIndex = it.getColumnIndexOrThrow("_size")

                // With no matching row, info stays null.
                if (it.moveToFirst()) {
                    try {
                        val name = it.getString(nameIndex)
                        val added = it.getLong(addedIndex) * 1000
                        val mimetype = it.getString(mimetypeIndex)
                        val size = it.getLong(sizeIndex)
                        // Bytes are divided by 1,000,000, so 2,500,000 bytes becomes 2.5 (decimal
                        // megabytes). The added time is converted to milliseconds.
                        info = GalleryInfo(id, name, size / 1000000f, mimetype, added)
                    } catch (e: Exception) {
                        Log.e(TAG, "loadGallery: ", e)
                    }

                }
            }
        } catch (e: Exception) {
            Log.e(this@GalleryRepository.javaClass.simpleName, "loadGallery: ", e)
        }
        return@withContext info
    }

    fun preloadGalleryCache() {
        // Runs in a new scope not tied to any lifecycle. loadGallery moves the work to IO, and
        // withCache makes this a no-op once the cache is filled.
        CoroutineScope(Dispatchers.Main).launch {
            loadGallery(withCache = true)
        }
    }

    fun clearGalleryCache() {
        cachedModels = null
    }

    /**
     * Moves items to an album by rewriting each one's RELATIVE_PATH to DCIM/<package>/<album>/ in
     * one batch.
     */
    suspend fun updateAlbum(models: List<GalleryModel>, album: String): DataResult<Int> = withContext(Dispatchers.IO) {
        val operations = arrayListOf<ContentProviderOperation>()
        // Items already in the target album are left out of the batch.
        models.filter { it.album != album }.forEach { model ->
            val uri = Uri.withAppendedPath(
                if(model.type == GalleryType.PHOTO)  MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                model.id.toString()
            )
            val op = ContentProviderOperation.newUpdate(uri)
                .withValue(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/${context.packageName}/$album/")
                .build()
            operations.add(op)
        }
        try {
            // When every model is already in the album, success reports models.size, not zero.
            if(operations.isEmpty()) return@withContext DataResult.Success(models.size)
            val results = context.contentResolver
                .applyBatch(MediaStore.AUTHORITY, operations)
            // The moved items' album changed: the photo screen's next load reads them again.
            clearGalleryCache()
            // Counts a null per-operation count as 0 and sums the rest, e.g. two updates of 1 row
            // each give 2.
            DataResult.Success(results.map { it.count ?: 0 }.sum())
        } catch (e: Exception) {
            DataResult.Failed(e)
        }
    }

    /**
     * Shared store for the favorite ids, the custom album names and the media-request flag; the
     * keys are defined at the end of the file.
     */
    fun getSharedPref() : SharedPreferences = context.getSharedPreferences("gallery_pref", Context.MODE_PRIVATE)

    suspend fun loadHiddens(): List<GalleryModel> = withContext(Dispatchers.IO) {
        return@withContext emptyList()
    }

    suspend fun updateFavorite(id: Long): Boolean = withContext(Dispatchers.IO) {
        val favoriteIds = loadFavoriteIds()
        // Toggles one id: with favorites [3, 5], id 5 gives [3] and id 7 gives [3, 5, 7].
        val newIds = if (favoriteIds.contains(id)) favoriteIds - id else favoriteIds + id
        // Ids are stored as strings because SharedPreferences has no set of longs. commit writes
        // synchronously, and its result is returned.
        getSharedPref().edit()
            .putStringSet(FAVORITE_PREF, newIds.map { it.toString() }.toSet())
            .commit()
    }

    fun getFavoriteIdsFlow(): Flow<Set<Long>> = callbackFlow<Set<Long>> {
        val pref = getSharedPref()
        // Emits the current favorites at once, so collectors don't wait for the first change.
        trySend(loadFavoriteIds().toSet())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == FAVORITE_PREF) {
                // Launch a new coroutine within the callbackFlow's scope to send the update.
                // `this.trySend` is safe to call here as it's on the flow's builder scope.
                CoroutineScope(coroutineContext).launch {
                    trySend(loadFavoriteIds().toSet())
                }
            }
        }

        pref.registerOnSharedPreferenceChangeListener(listener)
        // The listener stays registered until the collector stops.
        awaitClose {
            pref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun loadFavoriteIds(): List<Long> = withContext(Dispatchers.IO) {
        // Stored entries that do not parse as Long are dropped.
        getSharedPref().getStringSet(FAVORITE_PREF, emptySet())?.mapNotNull { it.toLongOrNull() } ?: emptyList()
    }

    suspend fun removeFavorite(modelsIds: Set<Long>): Boolean = withContext(Dispatchers.IO) {
        val favoriteIds = loadFavoriteIds()
        // Ids that are not favorites are ignored; the set is written back even when nothing
        // changed.
        val newIds = favoriteIds.filterNot { modelsIds.contains(it) }
        getSharedPref().edit()
            .putStringSet(FAVORITE_PREF, newIds.map { it.toString() }.toSet())
            .commit()
    }

    suspend fun loadCustomAlbums() : Set<String> = withContext(Dispatchers.IO) {
        (getSharedPref().getStringSet(ALBUM_PREF, emptySet())?.toMutableSet() ?: mutableSetOf<String>()).apply {
            // "Recents" is added to every result even when it is not stored, and any later write
            // from rename, remove or add stores it too.
            add("Recents")
        }
    }

    fun getCustomAlbumFlows(): Flow<Set<String>> = callbackFlow<Set<String>> {
        val pref = getSharedPref()
        // Emits the current album set at once, then again on each change to ALBUM_PREF.
        trySend(loadCustomAlbums())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == ALBUM_PREF) {
                // Launch a new coroutine within the callbackFlow's scope to send the update.
                // `this.trySend` is safe to call here as it's on the flow's builder scope.
                CoroutineScope(coroutineContext).launch {
                    trySend(loadCustomAlbums())
                }
            }
        }

        pref.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            pref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun renameCustomAlbum(old: String, new: String): Boolean = withContext(Dispatchers.IO) {
        val albums = loadCustomAlbums()
        if (albums.contains(old)) {
            // Renaming to a name already in the set merges the two: {A, B, Recents} with A renamed
            // to B gives {B, Recents}.
            val newAlbums = albums.map { if (it == old) new else it }.toSet()
            getSharedPref().edit()
                .putStringSet(ALBUM_PREF, newAlbums)
                .commit()
        } else {
            false
        }
    }

    suspend fun removeCustomAlbum(name: String): Boolean = withContext(Dispatchers.IO) {
        val albums = loadCustomAlbums()
        // Removing "Recents" writes a set without it, but loadCustomAlbums adds it back on the
        // next read.
        if (albums.contains(name)) {
            val newAlbums = albums.filter { it != name }.toSet()
            getSharedPref().edit()
                .putStringSet(ALBUM_PREF, newAlbums)
                .commit()
        } else {
            false
        }
    }

    suspend fun addCustomAlbum(name: String): Boolean = withContext(Dispatchers.IO) {
        Log.d(TAG, "addCustomAlbum: $name")
        val albums = loadCustomAlbums()
        // An existing name, including "Recents", is refused and returns false without writing.
        if (albums.contains(name)) {
            false
        } else {
            getSharedPref().edit()
                .putStringSet(ALBUM_PREF, (albums + name).toSet())
                .commit()
        }
    }

    suspend fun addToFavorite(models: List<Long>): Boolean = withContext(Dispatchers.IO) {
        val favorites = loadFavoriteIds()
        // Duplicates collapse when the list becomes a string set.
        val newFavorites = favorites + models
        getSharedPref().edit()
            .putStringSet(FAVORITE_PREF, newFavorites.map { it.toString() }.toSet())
            .commit()
    }

    fun canRequestMedia(): Boolean {
        // Defaults to true until doNotRequestMediaAgain stores false.
        return getSharedPref().getBoolean(CAN_REQUEST_MEDIA_MANAGE, true)
    }

    fun doNotRequestMediaAgain() {
        // apply writes in the background, unlike the commit calls used for favorites and albums.
        getSharedPref().edit().putBoolean(CAN_REQUEST_MEDIA_MANAGE, false).apply()
    }
}

/**
 * Keys in the "gallery_pref" file; the flows match on these exact strings.
 */
const val ALBUM_PREF = "preference_custom_album_list"
const val FAVORITE_PREF = "preference_favorite_list"
const val CAN_REQUEST_MEDIA_MANAGE = "CAN_REQUEST_MEDIA_MANAGE"
