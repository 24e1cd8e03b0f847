/*
 * Checks GalleryRepository against TestMediaProvider, a content provider under the "media"
 * authority that keeps a files table in an in-memory SQLite database. Before each test four rows
 * are inserted, one of them a PDF, with dates in seconds. The repository must return only the
 * image and video rows, dates in milliseconds, sorted either way, and sizes in megabytes. It is a
 * singleton with a gallery cache, so the tests clear that cache before loads that must see current
 * rows.
 */
package com.elsanor.iosgallery.lib.data.repository

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.elsanor.iosgallery.lib.data.model.DataResult
import com.elsanor.iosgallery.lib.data.model.GalleryType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The gallery reads photos and videos from MediaStore's files table: newest first (or oldest
 * first), dates in milliseconds, other files left out. The test puts the media into Robolectric's
 * content resolver under MediaStore's authority.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryRepositoryTest {

    /** MediaStore's files table for the test: answers queries and updates with SQLite over the rows put in. */
    class TestMediaProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // SQLiteDatabase.create(null) opens an in-memory database, so each provider instance
            // starts empty.
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, bucket_display_name TEXT, bucket_id INTEGER, _data TEXT, date_modified INTEGER, date_added INTEGER, mime_type TEXT, duration INTEGER, _size INTEGER, relative_path TEXT)")
            return true
        }
        /**
         * Projection, selection and sort order go to SQLite as given, so the repository's column
         * names must match this table.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            db.query("files", projection, selection, selectionArgs, null, null, sortOrder)
        /**
         * The new row id is appended to the given uri. The test supplies _id itself.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, db.insert("files", null, values).toString())
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = db.delete("files", selection, selectionArgs)
        /** Like MediaStore: an item uri updates that row only, and a new relative_path moves it into that folder's bucket. */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
            // A relative_path of "Pictures/Camera/" loses its trailing slash and keeps its last
            // segment, giving bucket_display_name "Camera".
            values?.getAsString("relative_path")?.let { values.put("bucket_display_name", it.trimEnd('/').substringAfterLast('/')) }
            // A uri ending in a numeric id updates just that row, ignoring the selection. Any
            // other uri uses the selection given.
            val id = uri.lastPathSegment?.toLongOrNull() ?: return db.update("files", values, selection, selectionArgs)
            return db.update("files", values, "_id = ?", arrayOf(id.toString()))
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val files = Uri.parse("content://media/external/file")

    private fun put(id: Long, name: String, album: String, addedSeconds: Long, mime: String) {
        context.contentResolver.insert(files, ContentValues().apply {
            // bucket_id is the album name's hash, so all items of one album share an id.
            put("_id", id); put("_display_name", name); put("bucket_display_name", album); put("bucket_id", album.hashCode())
            // Both dates are the same value in seconds; the repository is expected to multiply by
            // 1000.
            put("_data", "/sdcard/$album/$name"); put("date_modified", addedSeconds); put("date_added", addedSeconds)
            // Videos get a duration of 4000 and everything else 0. Every item is 2,500,000 bytes.
            put("mime_type", mime); put("duration", if (mime.startsWith("video")) 4000 else 0); put("_size", 2_500_000)
        })
    }

    @Before
    fun putMedia() {
        // Registers the provider under the "media" authority that the files uri uses, fresh for
        // each test.
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create("media")
        put(1, "beach.jpg", "Camera", 1_600_000_000, "image/jpeg")
        put(2, "party.mp4", "Camera", 1_700_000_000, "video/mp4")
        // The PDF shares its timestamp with cat.png, so it is left out by type, not by date.
        put(3, "notes.pdf", "Download", 1_650_000_000, "application/pdf")
        put(4, "cat.png", "Screenshots", 1_650_000_000, "image/png")
    }

    @Test
    fun photosAndVideosComeNewestFirst() = runBlocking {
        val repository = GalleryRepository.getInstance(context)
        repository.clearGalleryCache()
        val models = repository.loadGallery()
        // Newest first: party at 1,700,000,000, cat at 1,650,000,000, beach at 1,600,000,000.
        // notes.pdf is left out.
        assertEquals(listOf("party.mp4", "cat.png", "beach.jpg"), models.map { it.name })
        assertEquals(listOf(GalleryType.VIDEO, GalleryType.PHOTO, GalleryType.PHOTO), models.map { it.type })
        // 1,700,000,000 seconds times 1000 gives 1,700,000,000,000 milliseconds.
        assertEquals(1_700_000_000_000L, models[0].createdTime)
        assertEquals("Screenshots", models[1].album)

        repository.clearGalleryCache()
        // Oldest first gives ids 1, 4, 2, so only the order flips and the filter stays.
        assertEquals(listOf(1L, 4L, 2L), repository.loadGallery(isDescTime = false).map { it.id })
    }

    @Test
    fun infoOfOnePhotoGivesItsSizeInMegabytes() = runBlocking {
        // !! fails the test if no info comes back for id 4.
        val info = GalleryRepository.getInstance(context).loadGalleryInfo(4)!!
        // 2,500,000 bytes reads as 2.5, so a megabyte is counted here as 1,000,000 bytes.
        assertEquals(2.5f, info.size, 0.001f)
        assertEquals(1_650_000_000_000L, info.createdTime)
    }

    @Test
    fun addingToAnAlbumMovesOnlyThePhotosNotInItYet() = runBlocking {
        val repository = GalleryRepository.getInstance(context)
        repository.clearGalleryCache()
        val models = repository.loadGallery()
        // Asks to put all three listed items into Camera, two of which are already there.
        val result = repository.updateAlbum(models, "Camera")
        repository.clearGalleryCache()
        assertTrue(result is DataResult.Success)
        assertEquals(listOf("Camera", "Camera", "Camera"), repository.loadGallery().map { it.album })
        // Only cat.png was moved (given Camera's folder); the two Camera items were skipped.
        val moved = context.contentResolver.query(files, arrayOf("_id"), "relative_path IS NOT NULL", null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        // Only row 4 has a relative_path afterwards, since only items outside Camera were written.
        assertEquals(listOf(4L), moved)
    }
}
