package com.norravo.searchmodel.image_search

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.EndsHomes
import testenv.workerParameters

/**
 * The gallery indexing worker stores each photo of MediaStore in image_label_results. The
 * test's MediaStore is a small provider under the "media" authority holding the photos the test
 * puts in. Indexing runs at most once per 30 minutes in a process: each test that indexes starts that
 * window again.
 */
@RunWith(RobolectricTestRunner::class)
class SyncImagesWorkerTest {
    @get:Rule val homes = EndsHomes()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.photos.clear()
        runBlocking { ModuleDatabase.getInstance(app).imageLabelDao().deleteAll() }
    }

    /** Runs the worker as WorkManager does for the unique work "gallery_model_sync". */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        SyncImagesWorker(app, workerParameters()).doWork()
    }

    private fun indexed() = runBlocking { ModuleDatabase.getInstance(app).imageLabelDao().getAllImageLabels() }

    @Test
    fun a_withoutPermissionNothingIsIndexed() {
        FakeMediaStore.photos.add(FakeMediaStore.Photo(7, "Camera", favorite = false, file = photoFile("a.png")))

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(indexed().isEmpty())
    }

    @Test
    fun b_workerIndexesThePhotoOfMediaStore() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        FakeMediaStore.photos.add(FakeMediaStore.Photo(42, "Holidays", favorite = true, file = photoFile("b.png")))
        // Other classes in this process (the photo picker calls GallerySyncManager.onAppResumed) may
        // have started the 30-minute window already.
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.norravo.searchmodel.image_search.MLKitImageLabelingHelperKt"), "processingTime", 0L)

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val rows = indexed()
        assertEquals(1, rows.size)
        assertTrue(rows[0].uri, rows[0].uri.endsWith("/file/42"))
        assertEquals("Holidays", rows[0].albumName)
        assertTrue(rows[0].isFavorited)
    }

    @Test
    fun c_aSecondRunWithinHalfAnHourIndexesNothingNew() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.norravo.searchmodel.image_search.MLKitImageLabelingHelperKt"), "processingTime", 0L)
        FakeMediaStore.photos.add(FakeMediaStore.Photo(43, "Camera", favorite = false, file = photoFile("c.png")))
        assertEquals(ListenableWorker.Result.success(), runWorker())
        FakeMediaStore.photos.add(FakeMediaStore.Photo(44, "Camera", favorite = false, file = photoFile("c2.png")))

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(listOf(true), indexed().map { it.uri.endsWith("/file/43") })
    }

    /**
     * Through the program's own start (GallerySyncManager, as the photo screens call it): once the
     * enqueued sync has succeeded, the image search's cache is refreshed, so a photo indexed by it
     * is found even though the cache was already filled before.
     */
    @Test
    fun d_aPhotoIndexedByTheEnqueuedSyncIsFoundBySearch() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // WorkManager for this test's application (an earlier test class may have made one for its own).
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        val processingTime = Class.forName("com.norravo.searchmodel.image_search.MLKitImageLabelingHelperKt")
        val algorithm = ImageSearchAlgorithm(app)
        GallerySyncManager.init(app, algorithm)
        FakeMediaStore.photos.add(FakeMediaStore.Photo(50, "Camera", favorite = false, file = photoFile("d1.png")))
        org.robolectric.util.ReflectionHelpers.setStaticField(processingTime, "processingTime", 0L)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(1, runBlocking { algorithm.doSearch("Camera") }.size) // the cache is filled now

        FakeMediaStore.photos.add(FakeMediaStore.Photo(51, "Lakeside", favorite = false, file = photoFile("d2.png")))
        org.robolectric.util.ReflectionHelpers.setStaticField(processingTime, "processingTime", 0L)
        GallerySyncManager.enqueueSyncIfReady(app)

        val deadline = System.currentTimeMillis() + 20_000
        var found = emptyList<com.norravo.searchmodel.image_search.ImageLabelResult>()
        while (found.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(100)
            found = runBlocking { algorithm.doSearch("Lakeside") }
        }
        assertEquals(1, found.size)
        assertTrue(found[0].uri, found[0].uri.endsWith("/file/51"))
    }

    /**
     * From the program's own start: a person with photo access types on the launcher's search page.
     * The search asks the photo index for its labels (GallerySyncManager, set up with the search
     * page), finds it empty and starts the indexing; the photo it stores is found by the query.
     */
    @Test
    fun e_aSearchOnTheLauncherIndexesThePhotosAndFindsThem() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.norravo.searchmodel.image_search.MLKitImageLabelingHelperKt"), "processingTime", 0L)
        FakeMediaStore.photos.add(FakeMediaStore.Photo(60, "Riverside", favorite = false, file = photoFile("e.png")))
        val home = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME).setPackage(app.packageName)
        home.setClassName(app, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        val launcher = Robolectric.buildActivity(com.android.launcher3.Launcher::class.java, home).setup().get()
        launcher.stateManager.goToState(com.android.launcher3.LauncherState.ALL_APPS)
        val search = launcher.appSearch
        val list = search.findViewById<androidx.recyclerview.widget.RecyclerView>(com.android.launcher3.R.id.appSearchList)
        fun photos() = (list.adapter as com.android.launcher3.appsearch.v2.ui.adapter.SearchAdapter).currentList
            .filterIsInstance<com.android.launcher3.appsearch.v2.service.model.SearchItem.GalleryResultItem>().map { it.itemIMG.uri }

        fun type(text: String) {
            search.searchEditText.setText(text)
            repeat(25) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
        val deadline = System.currentTimeMillis() + 20_000
        while (photos().isEmpty() && System.currentTimeMillis() < deadline) {
            type("Riverside") // typed again until the index has the photo
            if (photos().isEmpty()) type("")
        }
        assertEquals(1, photos().size)
        assertTrue(photos()[0], photos()[0].endsWith("/file/60"))
    }

    private fun photoFile(name: String): File {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** MediaStore's files table as the worker reads it: id, MIME type, date taken, album, favourite. */
    class FakeMediaStore : ContentProvider() {
        data class Photo(val id: Long, val album: String, val favorite: Boolean, val file: File)

        companion object {
            val photos = mutableListOf<Photo>()
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, mime_type TEXT, datetaken INTEGER, bucket_display_name TEXT, is_favorite INTEGER)")
            for (p in photos) {
                db.insert("files", null, ContentValues().apply {
                    put("_id", p.id); put("mime_type", "image/png"); put("datetaken", p.id * 1000)
                    put("bucket_display_name", p.album); put("is_favorite", if (p.favorite) 1 else 0)
                })
            }
            val id = uri.lastPathSegment?.toLongOrNull()
            val where = listOfNotNull(selection, id?.let { "_id = $it" }).joinToString(" AND ").ifEmpty { null }
            return db.query("files", projection, where, selectionArgs, null, null, sortOrder)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val photo = photos.first { it.id == uri.lastPathSegment?.toLong() }
            return ParcelFileDescriptor.open(photo.file, ParcelFileDescriptor.MODE_READ_ONLY)
        }

        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
