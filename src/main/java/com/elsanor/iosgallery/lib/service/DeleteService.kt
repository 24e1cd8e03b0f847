/*
 * Runs gallery trash requests as a started service. onStartCommand passes each intent to handle on
 * a new thread, then sends the local change broadcast and stops for that start id, even when
 * handling threw. handle reads uri or path strings for the file actions, and paired id and type
 * arrays for MediaStore deletion. filesDir/Trash is the store shared by all file actions.
 */
package com.elsanor.iosgallery.lib.service

import android.app.Service
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elsanor.iosgallery.lib.data.model.GalleryType
import java.io.File
import java.io.FileInputStream

const val TRASH_FOLDER = "Trash"

const val ACTION_SAVE_TO_TRASH = "action_save_to_trash"

const val ACTION_RESTORE_FROM_TRASH = "action_restore_from_trash"

const val ACTION_DELETE_PERMANENTLY = "action_delete_permanently"

const val ACTION_MOVE_TO_TRASH = "action_move_to_trash"

const val ACTION_DELETE_FROM_INTERNAL = "action_delete_from_internal"

const val ACTION_TRASH_DATA_CHANGED = "action_trash_data_changed"

const val ACTION_DUPLICATE_IMAGE = "action_duplicate_image"

const val ACTION_DUPLICATE_SUCCESS = "action_duplicate_success"

/**
 * Trash work for the gallery, off the main thread; each request ends with a local
 * ACTION_TRASH_DATA_CHANGED broadcast (see registerInternalChangedReceiver).
 * - ACTION_SAVE_TO_TRASH / ACTION_MOVE_TO_TRASH, "extra_uri": copies each photo (content uri or
 *   path) into filesDir/Trash; moving also deletes it from MediaStore.
 * - ACTION_RESTORE_FROM_TRASH, "extra_uri": trash files go back to MediaStore (Pictures or Movies)
 *   and leave the trash.
 * - ACTION_DELETE_FROM_INTERNAL, "extra_uri": trash files are deleted for good.
 * - ACTION_DELETE_PERMANENTLY, "extra_id" and "extra_type" (GalleryType ordinals): the photos or
 *   videos are deleted from MediaStore.
 */
class DeleteService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or action returns at once, so no thread runs and no broadcast is sent.
        val action = intent?.action ?: return START_NOT_STICKY
        // Each start gets its own thread, so several requests can run at the same time.
        Thread {
            try {
                handle(action, intent)
            } catch (e: Exception) {
                Log.e("DeleteService", "onStartCommand: $action", e)
            }
            // This sits outside the try, so listeners hear of a change even when handle failed.
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent(ACTION_TRASH_DATA_CHANGED))
            // stopSelf with this id stops the service only if no later start has arrived.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    /**
     * mkdirs runs on every call, so the folder exists before any copy into it.
     */
    private fun trashFolder() = File(filesDir, TRASH_FOLDER).apply { mkdirs() }

    private fun handle(action: String, intent: Intent) {
        // A missing extra gives an empty array, so the uri-based actions do nothing.
        val uris = intent.getStringArrayExtra("extra_uri") ?: arrayOf()
        when (action) {
            ACTION_SAVE_TO_TRASH, ACTION_MOVE_TO_TRASH -> uris.forEach { source ->
                val uri = Uri.parse(source)
                // Uses the last segment, or the current time when there is none. A content uri
                // ending in 42 with type image/jpeg becomes 42.jpg, while a.png keeps its name.
                val name = (uri.lastPathSegment ?: "${System.currentTimeMillis()}").substringAfterLast('/').let { base ->
                    val ext = if (uri.scheme == "content" && !base.contains('.')) contentResolver.getType(uri)
                        ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } else null
                    if (ext != null) "$base.$ext" else base
                }
                // For a non-content uri the file path is used, and the raw string when the uri has
                // no path.
                val input = if (uri.scheme == "content") contentResolver.openInputStream(uri) else FileInputStream(uri.path ?: source)
                // If the resolver returns no stream, nothing is copied.
                input?.use { from -> File(trashFolder(), name).outputStream().use { from.copyTo(it) } }
                if (action == ACTION_MOVE_TO_TRASH) {
                    // Only a move removes the original: content uris through the resolver,
                    // anything else as a file.
                    if (uri.scheme == "content") contentResolver.delete(uri, null, null) else File(uri.path ?: source).delete()
                }
            }

            // These strings are absolute trash file paths. Missing files and directories are
            // dropped.
            ACTION_RESTORE_FROM_TRASH -> uris.map { File(it) }.filter { it.isFile }.forEach { file ->
                val mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(file.extension.lowercase()) ?: "image/jpeg"
                val video = mime.startsWith("video/")
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mime)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, if (video) "Movies" else "Pictures")
                }
                val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // If the insert fails, this file is skipped and stays in the trash.
                val target = contentResolver.insert(collection, values) ?: return@forEach
                contentResolver.openOutputStream(target)?.use { to -> file.inputStream().use { it.copyTo(to) } }
                file.delete()
            }

            // The delete result is ignored, so missing paths pass without notice.
            ACTION_DELETE_FROM_INTERNAL -> uris.forEach { File(it).delete() }

            ACTION_DELETE_PERMANENTLY -> {
                val ids = intent.getLongArrayExtra("extra_id") ?: longArrayOf()
                val types = intent.getIntArrayExtra("extra_type") ?: intArrayOf()
                // Ids and types pair by index. With ids [5, 9] and only VIDEO's ordinal in types,
                // 5 is deleted from Video and 9 from Images.
                ids.forEachIndexed { index, id ->
                    val collection = if (types.getOrNull(index) == GalleryType.VIDEO.ordinal)
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    contentResolver.delete(ContentUris.withAppendedId(collection, id), null, null)
                }
            }
        }
    }
}
