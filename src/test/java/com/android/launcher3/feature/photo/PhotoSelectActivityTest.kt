package com.android.launcher3.feature.photo

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.android.launcher3.R
import com.elsanor.iosgallery.lib.data.repository.GalleryRepositoryTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import testenv.boxInWindow
import testenv.layoutWindow
import testenv.isSeenInWindow
import android.graphics.Rect
import android.widget.TextView
import com.android.launcher3.feature.gallery.SplashGalleryActivity
import org.junit.Assert.assertFalse
import org.robolectric.annotation.GraphicsMode
import testenv.waitFor
import testenv.groundInWindow
import testenv.wordsReadOverPage
import testenv.groundOverPage
import android.content.pm.PackageManager
import androidx.core.graphics.ColorUtils
import org.robolectric.annotation.Config
import com.yalantis.ucrop.UCropActivity
import java.io.File

/**
 * The photo picker opened by its intent lists the albums of the photos the test put into
 * MediaStore; tapping an album opens its photos, and tapping a photo returns it to the caller (both
 * tapped through the window, as a finger does).
 */
@RunWith(RobolectricTestRunner::class)
class PhotoSelectActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun put(id: Long, album: String, seconds: Long) {
        context.contentResolver.insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put("_id", id); put("_display_name", "$id.jpg"); put("bucket_display_name", album); put("bucket_id", album.hashCode())
            put("_data", "/sdcard/$album/$id.jpg"); put("date_modified", seconds); put("date_added", seconds)
            put("mime_type", "image/jpeg"); put("duration", 0); put("_size", 1_000)
        })
    }

    @Before
    fun putPhotos() {
        // The picker's album list is kept by a process-wide repository: start from this test's app.
        PhotoRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        Robolectric.buildContentProvider(GalleryRepositoryTest.TestMediaProvider::class.java).create("media")
        put(1, "Camera", 1_700_000_000)
        put(2, "Camera", 1_700_000_100)
        put(3, "Screenshots", 1_700_000_200)
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun tappingAnAlbumAndAPhotoReturnsThePhoto() {
        val intent = Intent(context, PhotoSelectActivity::class.java)
        val controller = Robolectric.buildActivity(PhotoSelectActivity::class.java, intent).setup()
        val activity = controller.get()

        val albums = activity.findViewById<RecyclerView>(2131430040)
        waitFor("two albums listed") { (albums.adapter?.itemCount ?: 0) == 2 && albums.childCount == 2 }
        val names = (0 until 2).map {
            albums.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(2131430590).text.toString()
        }
        assertEquals(setOf("Camera", "Screenshots"), names.toSet())

        // The album row and then the photo, each tapped where a finger does.
        albums.findViewHolderForAdapterPosition(names.indexOf("Camera"))!!.itemView.tapThroughWindow()
        waitFor("the album's photos shown") {
            activity.supportFragmentManager.findFragmentByTag("fragment_photo")?.view
                ?.findViewById<RecyclerView>(R.id.photo_grid)?.findViewHolderForAdapterPosition(0) != null
        }
        val photos = activity.supportFragmentManager.findFragmentByTag("fragment_photo")!!.requireView()
            .findViewById<RecyclerView>(R.id.photo_grid)
        assertEquals(2, photos.adapter!!.itemCount)
        photos.findViewHolderForAdapterPosition(0)!!.itemView.tapThroughWindow()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Newest first inside an album.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), shadowOf(activity).resultIntent.data)
    }

    /** A pick is cropped into a file in the app's files folder; with a crop target elsewhere it comes back uncropped. */
    @Test
    fun aPickIsCroppedOnlyIntoTheAppsFilesFolder() {
        val photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        for ((target, crops) in listOf(File(context.filesDir, "photo_widget_1.jpg") to true, File(context.cacheDir, "photo.jpg") to false)) {
            val intent = Intent(context, PhotoSelectActivity::class.java)
                .putExtra(PhotoSelectActivity.EXTRA_CROP_TARGET, "file://" + target.absolutePath)
            val activity = Robolectric.buildActivity(PhotoSelectActivity::class.java, intent).setup().get()
            activity.onSelectionChanged(listOf(photo))
            val crop = shadowOf(activity).nextStartedActivityForResult?.intent?.component?.className
            assertEquals(target.path, crops, crop == UCropActivity::class.java.name)
            assertEquals(target.path, !crops, activity.isFinishing)
        }
    }

    /**
     * On a small screen, without photo access no album is listed, and above Allow the picker says why it asks (4.5:1);
     * once access is refused, Allow says where to give it.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    fun withoutPermissionNoAlbumIsListedAndThePickerSaysWhy() {
        shadowOf(context).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(PhotoSelectActivity::class.java, Intent(context, PhotoSelectActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.findViewById<RecyclerView>(2131430040).adapter?.itemCount)
        val why = activity.findViewById<TextView>(R.id.photo_no_permission)
        val allow = activity.findViewById<View>(R.id.photo_access_button)
        val words = why.boxInWindow().apply { top += why.totalPaddingTop; bottom = top + why.layout.height }
        assertTrue("\"${why.text}\" $words, Allow ${allow.boxInWindow()}", why.text.isNotBlank() && why.isSeenInWindow()
            && allow.isSeenInWindow() && words.bottom <= allow.boxInWindow().top)
        val ground = why.groundInWindow()
        assertTrue("#${Integer.toHexString(why.currentTextColor)} on #${Integer.toHexString(ground)}",
            ColorUtils.calculateContrast(ColorUtils.compositeColors(why.currentTextColor, ground), ground) >= 4.5)

        // Allow asks; after one "Don't allow" Android offers a rationale, and then the album page's Allow shows a hint saying where access is given, readable over the page.
        allow.tapThroughWindow()
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        allow.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = shadowOf(context).latestPopupWindow.contentView
        val hint = tip.wordsReadOverPage(activity).single()
        val bar = tip.groundOverPage(activity)
        assertTrue("#${Integer.toHexString(bar)} bar on #${Integer.toHexString(ground)}", ColorUtils.calculateContrast(bar, ground) >= 3)
        assertTrue(hint, "access" in hint && "Settings" in hint)

        // Back in the top bar gives up the pick.
        activity.mActionBinding.toolbar.backButton.tapThroughWindow()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /** With photo access and no photo, the picker says it has none, and asks for no access. */
    @Test
    fun withAccessAndNoPhotoThePickerSaysItHasNone() {
        context.contentResolver.delete(Uri.parse("content://media/external/file"), null, null)
        val activity = Robolectric.buildActivity(PhotoSelectActivity::class.java, Intent(context, PhotoSelectActivity::class.java)).setup().get()
        val allow = activity.findViewById<View>(R.id.photo_access_button)
        waitFor("Allow hidden once the albums are loaded") { !allow.isShown }
        activity.layoutWindow()
        val none = activity.findViewById<TextView>(R.id.photo_empty_text)
        assertEquals(context.getString(R.string.no_photos_or_videos), none.text.toString())
        assertTrue(none.isSeenInWindow())
    }

    /**
     * Another app's GET_CONTENT opens the picker's three-column album grid, where each album's name reads whole
     * in its cell, clear of its count, on a phone's screen and a small one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    fun eachAlbumsNameReadsClearOfItsCount() {
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val ask = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").setClassName(context, SplashGalleryActivity::class.java.name)
            Robolectric.buildActivity(SplashGalleryActivity::class.java, ask).setup()
            shadowOf(Looper.getMainLooper()).idle()
            val activity = Robolectric.buildActivity(PhotoSelectActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
            val albums = activity.findViewById<RecyclerView>(2131430040)
            waitFor("two albums listed") { albums.childCount == 2 }
            activity.layoutWindow()
            for (cell in (0 until 2).map { albums.getChildAt(it) }) {
                val name = cell.findViewById<TextView>(2131430590)
                val count = cell.findViewById<TextView>(2131430592)
                for (word in listOf(name, count)) {
                    assertTrue("$screen: ${word.text} is seen", word.isSeenInWindow())
                    assertTrue("$screen: ${word.text} lies in its cell", cell.boxInWindow().contains(word.boxInWindow()))
                    assertEquals("$screen: ${word.text} is cut", 0, word.layout.getEllipsisCount(word.lineCount - 1))
                }
                assertFalse("$screen: ${name.text} ${name.boxInWindow()} lies over its count ${count.boxInWindow()}",
                    Rect.intersects(name.boxInWindow(), count.boxInWindow()))
            }
        }
    }
}
