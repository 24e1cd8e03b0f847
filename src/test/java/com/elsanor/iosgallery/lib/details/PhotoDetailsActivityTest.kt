package com.elsanor.iosgallery.lib.details

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.data.repository.GalleryRepositoryTest
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity
import com.elsanor.iosgallery.lib.service.ACTION_MOVE_TO_TRASH
import com.elsanor.iosgallery.lib.service.ACTION_RESTORE_FROM_TRASH
import com.elsanor.iosgallery.lib.service.DeleteService
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.elsanor.resetSingletons
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import testenv.viewsOf
import testenv.waitFor

/**
 * One photo opened as the gallery opens it: favourite, info, share and delete (to Recently
 * Deleted) from its bottom bar, edit and back from its top bar, each tapped where a finger
 * does; a trashed photo is restored.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoDetailsActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val camera = File(android.os.Environment.getExternalStorageDirectory(), "Camera").apply { mkdirs() }

    @Before
    fun putPhotos() {
        resetSingletons()
        Robolectric.buildContentProvider(GalleryRepositoryTest.TestMediaProvider::class.java).create("media")
        listOf(1L to "a.jpg", 2L to "b.jpg").forEach { (id, name) ->
            context.contentResolver.insert(Uri.parse("content://media/external/file"), ContentValues().apply {
                put("_id", id); put("_display_name", name); put("bucket_display_name", "Camera"); put("bucket_id", 1)
                put("_data", File(camera, name).apply { writeText("jpeg") }.path); put("date_modified", 1_700_000_000L + id); put("date_added", 1_700_000_000L + id)
                put("mime_type", "image/jpeg"); put("duration", 0); put("_size", 1_000_000)
            })
        }
        GalleryRepository.getInstance(context).clearGalleryCache()
    }

    private fun open(extras: Intent.() -> Unit): PhotoDetailsActivity =
        Robolectric.buildActivity(PhotoDetailsActivity::class.java, Intent(context, PhotoDetailsActivity::class.java).apply(extras)).setup().get()

    @Test
    fun favouriteInfoShareAndDelete() {
        val activity = open { putExtra(GalleryConstants.EXTRA_ID, 2L); putExtra(GalleryConstants.EXTRA_URI, "$camera/b.jpg") }
        waitFor("opened on b.jpg") { activity.current?.id == 2L }

        activity.binding.favoriteButton.tapThroughWindow()
        waitFor("favourite saved") { runBlocking { GalleryRepository.getInstance(context).loadFavoriteIds() } == listOf(2L) }
        waitFor("favourite shown") { activity.binding.favoriteIcon.isSelected }

        activity.binding.infoButton.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("gallery_info"))

        // Other apps get the photo file as a content Uri of the app's FileProvider.
        activity.binding.shareButton.tapThroughWindow()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${context.packageName}.fileprovider", stream.authority)
        assertEquals("jpeg", context.contentResolver.openInputStream(stream)!!.use { it.readBytes().decodeToString() })

        activity.binding.topBar.editButton.tapThroughWindow()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditPhotoActivity::class.java.name, edit.component!!.className)
        assertEquals(Uri.parse("$camera/b.jpg"), edit.data)

        activity.binding.deleteButton.tapThroughWindow()
        val trash = shadowOf(activity).nextStartedService
        assertEquals(DeleteService::class.java.name, trash.component!!.className)
        assertEquals(ACTION_MOVE_TO_TRASH, trash.action)
        assertArrayEquals(arrayOf("$camera/b.jpg"), trash.getStringArrayExtra("extra_uri"))
        waitFor("b.jpg left the pager") { activity.binding.viewPager.adapter!!.itemCount == 1 && activity.current?.id == 1L }

        // The top bar's Back, where its word is drawn, closes the photo.
        (activity.binding.topBar.backButton as android.view.ViewGroup).getChildAt(0).tapThroughWindow()
        assertNull("nothing else took the tap", shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun trashedPhotoIsRestored() {
        val trashed = File(context.filesDir, "Trash/c.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        val activity = open { putExtra(GalleryConstants.EXTRA_IS_TRASH, true); putExtra(GalleryConstants.EXTRA_URI, trashed.path) }
        waitFor("trash loaded") { activity.current?.uri == trashed.path }

        activity.binding.txtRestore.tapThroughWindow()
        val restore = shadowOf(activity).nextStartedService
        assertEquals(ACTION_RESTORE_FROM_TRASH, restore.action)
        assertArrayEquals(arrayOf(trashed.path), restore.getStringArrayExtra("extra_uri"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoPlaysAsContentUriWithReadGrant() {
        context.contentResolver.insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put("_id", 3L); put("_display_name", "c.mp4"); put("bucket_display_name", "Camera"); put("bucket_id", 1)
            put("_data", File(camera, "c.mp4").apply { writeText("mp4") }.path); put("date_modified", 1_700_000_003L); put("date_added", 1_700_000_003L)
            put("mime_type", "video/mp4"); put("duration", 4000); put("_size", 1_000_000)
        })
        val activity = open { putExtra(GalleryConstants.EXTRA_ID, 3L); putExtra(GalleryConstants.EXTRA_URI, "$camera/c.mp4") }
        waitFor("opened on c.mp4") { activity.current?.id == 3L }

        activity.binding.viewPager.viewsOf<android.widget.ImageView>().single { it.id == R.id.play_button && it.isShown }.tapThroughWindow()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("${context.packageName}.fileprovider", play.data!!.authority)
        assertTrue(play.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("mp4", context.contentResolver.openInputStream(play.data!!)!!.use { it.readBytes().decodeToString() })
    }
}
