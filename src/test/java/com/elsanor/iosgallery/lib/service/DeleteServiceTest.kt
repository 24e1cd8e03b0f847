/*
 * Drives DeleteService through Robolectric with move-to-trash and delete-from-trash intents, then
 * checks the files that result. A local broadcast receiver, registered before each test, counts
 * ACTION_TRASH_DATA_CHANGED broadcasts. run starts one service command and waits for that count to
 * rise by exactly one, so every request must announce itself once before its outcome is checked.
 * One test works on a plain file path in the cache directory. The other uses a content link
 * answered by the Videos provider, registered under the "media" authority.
 */
package com.elsanor.iosgallery.lib.service

import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Trash: a photo moved to the trash is kept in the app's Trash folder and gone from where it
 * was; emptying the trash deletes it for good. Each request is announced to the gallery screens.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Count of change broadcasts received so far; run only uses it as a before/after difference.
     */
    private var changes = 0

    /**
     * Registering before every test lets each run see the service's broadcasts; the receiver does
     * nothing but add one.
     */
    @Before
    fun countChanges() {
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, i: Intent?) { changes++ }
        }, IntentFilter(ACTION_TRASH_DATA_CHANGED))
    }

    /**
     * Precondition: the intent carries its action and the "extra_uri" array. setClass points it at
     * DeleteService, and the command is started with id 1.
     */
    private fun run(intent: Intent) {
        val before = changes
        Robolectric.buildService(DeleteService::class.java, intent.setClass(context, DeleteService::class.java)).create().startCommand(0, 1)
        // Polls for up to 5 s. Each round sleeps 10 ms and drains the main looper, so a broadcast
        // posted there reaches the receiver.
        val end = System.currentTimeMillis() + 5000
        while (changes == before && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one broadcast per request: a timeout with none, or a second one, fails here.
        assertEquals(before + 1, changes)
    }

    @Test
    fun moveToTrashThenDeleteFromTrash() {
        // The photo is 3 bytes, so the length check below shows the trashed copy kept its content.
        val photo = File(context.cacheDir, "DCIM/beach.jpg").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }

        run(Intent(ACTION_MOVE_TO_TRASH).putExtra("extra_uri", arrayOf(photo.absolutePath)))
        // The trashed copy is expected in filesDir/TRASH_FOLDER under the original file name.
        val trashed = File(File(context.filesDir, TRASH_FOLDER), "beach.jpg")
        assertTrue(trashed.isFile)
        assertEquals(3L, trashed.length())
        assertFalse(photo.exists())

        // Deleting from the trash is given the trashed file's own path, not where the photo used
        // to be.
        run(Intent(ACTION_DELETE_FROM_INTERNAL).putExtra("extra_uri", arrayOf(trashed.absolutePath)))
        assertFalse(trashed.exists())
    }

    /** MediaStore: a video whose link ends in its id. */
    class Videos : ContentProvider() {
        override fun onCreate() = true
        /**
         * The test expects the trash name "5.mp4": the id from the link's last segment plus the
         * extension that matches this type.
         */
        override fun getType(uri: Uri) = "video/mp4"
        /**
         * With no cursor, there is no row data such as a display name to name the file by.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        /**
         * Reports one row removed for any delete.
         */
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 1
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** A video moved to the trash by its content link keeps its type, so a restore sends it back to Movies. */
    @Test
    fun aVideoMovedToTrashByItsLinkKeepsItsType() {
        Robolectric.buildContentProvider(Videos::class.java).create("media")
        val video = Uri.parse("content://media/external/video/media/5")
        // The bytes come from the shadow resolver's registered stream, since the provider has no
        // openFile.
        shadowOf(context.contentResolver).registerInputStream(video, ByteArrayInputStream(byteArrayOf(1, 2, 3)))

        run(Intent(ACTION_MOVE_TO_TRASH).putExtra("extra_uri", arrayOf(video.toString())))
        // The trash must hold exactly this one file, with nothing left from elsewhere.
        assertEquals(listOf("5.mp4"), File(context.filesDir, TRASH_FOLDER).list()!!.toList())
    }
}
