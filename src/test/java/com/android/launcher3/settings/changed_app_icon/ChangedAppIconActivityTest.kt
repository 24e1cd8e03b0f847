/*
 * Walks the change-icon screen from its app list to a stored icon. The test taps the first row and
 * Gallery, answers the photo picker with an image URI, and then answers the crop the screen starts
 * next. Before the crop returns, the test writes a 64 × 64 bitmap to cropped.jpg in the cache
 * directory, because the screen reads the picture from that file, not from the result intent. The
 * stored icon is read from IconConfigRepository on a separate thread, with the main looper idled
 * until it appears. A second case cancels the crop and expects no icon, even though a picture is
 * already in the file.
 */
package com.android.launcher3.settings.changed_app_icon

import testenv.installLaunchableApp
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alretra.dortanix.R
import com.android.launcher3.feature.photo.PhotoSelectActivity
import com.norravo.iconconfig.room.IconConfigRepository
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testenv.freshIconConfigDatabase
import testenv.idleUntil
import testenv.rowAt
import testenv.tapThroughWindow

/**
 * The change-icon screen lists the apps; picking one, then a photo through PhotoSelectActivity
 * and its crop, stores the cropped picture as that app's icon.
 */
@RunWith(RobolectricTestRunner::class)
class ChangedAppIconActivityTest {
    /**
     * The Robolectric application, used for the install, the cache directory and the repository.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pickingAPhotoForAnAppStoresItAsItsIcon() {
        // cn is the installed app's component, the key its stored icon is looked up by.
        val cn = installLaunchableApp(app, "com.example.notes", "Notes")
        val activity = Robolectric.buildActivity(ChangedAppIconActivity::class.java,
            Intent(app, ChangedAppIconActivity::class.java)).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.ryc_list_app)
        // The list may fill after setup, so idleUntil keeps idling until the adapter has at least
        // one row.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.rowAt(0).tapThroughWindow()
        // Idling lets the app's page show before its Gallery button is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        // Gallery, tapped as a finger does (the app's page shows it apart from Reset and the bar's back).
        activity.findViewById<View>(R.id.btn_choose_gallery).tapThroughWindow()
        // The picker was started for a result, and its recorded intent is needed to send the
        // result back.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhotoSelectActivity::class.java.name, pick.intent.component!!.className)
        // Returns OK with a content URI as the chosen photo, which leads the screen to start the
        // crop.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/7")))
        shadowOf(Looper.getMainLooper()).idle()

        // The crop writes its picture to the cache file the screen named; the screen reads it back.
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop must have been started from the picked photo, or there is no request to answer.
        assertNotNull(crop)
        File(app.cacheDir, "cropped.jpg").outputStream().use {
            // Writes a 64 × 64 bitmap as PNG data at quality 100; the width of 64 is checked at
            // the end.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The OK result carries an empty intent because the picture travels through the file.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent())

        val repository = IconConfigRepository.getInstance(app)
        // Reads the icon on a new single-thread executor, blocking through runBlocking and
        // Future.get, so the database is not read on the main thread.
        val stored = { Executors.newSingleThreadExecutor().submit<Bitmap?> { runBlocking { repository.getByComponentName(cn)?.icon } }.get() }
        // Idles until an icon is stored; a width of 64 then shows it is the picture written above.
        idleUntil { stored() != null }
        assertEquals(64, stored()!!.width)
    }

    /** Cancelling the crop keeps the app's icon, though an earlier crop left its picture in the cache file. */
    @Test
    fun cancellingTheCropLeavesTheAppsIcon() {
        // Starts from an empty configuration database so an icon stored by an earlier test cannot
        // fail the null check.
        freshIconConfigDatabase()
        val cn = installLaunchableApp(app, "com.example.notes", "Notes")
        val activity = Robolectric.buildActivity(ChangedAppIconActivity::class.java,
            Intent(app, ChangedAppIconActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ryc_list_app)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.rowAt(0).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btn_choose_gallery).tapThroughWindow()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/7")))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The file holds a picture just as after a finished crop, so only the cancel result can
        // keep it from being stored.
        File(app.cacheDir, "cropped.jpg").outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The crop is cancelled with no data intent.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null)

        val repository = IconConfigRepository.getInstance(app)
        val stored = { Executors.newSingleThreadExecutor().submit<Bitmap?> { runBlocking { repository.getByComponentName(cn)?.icon } }.get() }
        // Polls for up to 2,000 ms, idling the main looper and sleeping 10 ms each round, so any
        // store set off by the cancel has time to show before asserting that none happened.
        val end = System.currentTimeMillis() + 2_000
        while (stored() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(stored())
    }
}
