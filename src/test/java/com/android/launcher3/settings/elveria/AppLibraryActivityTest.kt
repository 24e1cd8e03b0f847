package com.android.launcher3.settings.elveria

import testenv.installLaunchableApp
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testenv.idleUntil
import testenv.isSeenInWindow
import testenv.tapThroughLatestDialog
import testenv.tapThroughWindow

/** J33: a new App Library folder (from the Manage sheet's New folder tile) is stored, an app moved into it, and the launcher reads it back. */
@RunWith(RobolectricTestRunner::class)
class AppLibraryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun RecyclerView.row(position: Int) =
        also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            .findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun newFolderThenMoveAnAppIntoIt() {
        installLaunchableApp(app, "com.example.notes", "Notes")
        val activity = Robolectric.buildActivity(AppLibraryActivity::class.java,
            Intent(app, AppLibraryActivity::class.java)).setup().get()
        val apps = activity.findViewById<RecyclerView>(R.id.list_item)
        idleUntil { (apps.adapter?.itemCount ?: 0) > 0 }
        assertTrue(apps.row(0).findViewById<TextView>(R.id.category).text.startsWith(activity.getString(R.string.default_name)))

        // Manage, tapped as a finger does -> the add tile -> a name -> save.
        activity.findViewById<android.view.View>(R.id.action_manage).tapThroughWindow()
        val manage = ShadowDialog.getLatestDialog()
        val folders = manage.findViewById<RecyclerView>(R.id.list_item)
        shadowOf(Looper.getMainLooper()).idle()
        val add = folders.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.label)
        assertEquals(activity.getString(R.string.new_folder), add.text.toString())
        assertTrue(add.isSeenInWindow())
        add.tapThroughLatestDialog()
        val edit = ShadowDialog.getLatestDialog()
        val name = edit.findViewById<android.widget.EditText>(R.id.edt_content)
        val save = edit.findViewById<android.widget.Button>(R.id.btn_positive)
        assertFalse(save.isEnabled)
        name.setText("Work")
        assertTrue(save.isEnabled)
        shadowOf(Looper.getMainLooper()).idle()
        save.tapThroughLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = Utilities.getPrefs(app)
        val id = prefs.getString(ALL_CATEGORY_ID, null)!!
        assertEquals("Work", prefs.getString(PREFIX_NAME_OF_CATEGORY_ID + id, null))
        assertEquals(2, folders.adapter!!.itemCount)

        // The same name again is refused with the app's message; nothing more is stored.
        folders.row(1).performClick()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<android.widget.EditText>(R.id.edt_content).setText("Work")
        shadowOf(Looper.getMainLooper()).idle()
        again.findViewById<android.widget.Button>(R.id.btn_positive).tapThroughLatestDialog()
        assertEquals(id, prefs.getString(ALL_CATEGORY_ID, null))
        manage.dismiss()

        // The app's row -> the folder "Work": stored for its package, shown on its row.
        apps.row(0).performClick()
        val select = ShadowDialog.getLatestDialog()
        select.findViewById<RecyclerView>(R.id.app_list_type).row(0).performClick()
        assertEquals(id, prefs.getString(PREFIX_CATEGORY_ID_OF_PACKAGE + "com.example.notes", null))
        assertEquals("Work", apps.row(0).findViewById<TextView>(R.id.category).text.toString())
        // What the launcher's app list reads for the package.
        val read = LoadAppDataCoroutine(app, app, 160).first { it.appInfo.componentName.packageName == "com.example.notes" }
        assertEquals("Work", read.category)
    }

    /** An app in no folder of the user's sits in its default one, which reads as "Default" with the category. */
    @Test
    fun anAppsDefaultFolderReadsDefaultAndItsCategory() {
        installLaunchableApp(app, "com.example.notes", "Notes")
        val activity = Robolectric.buildActivity(AppLibraryActivity::class.java,
            Intent(app, AppLibraryActivity::class.java)).setup().get()
        val apps = activity.findViewById<RecyclerView>(R.id.list_item)
        idleUntil { (apps.adapter?.itemCount ?: 0) > 0 }

        assertEquals("Default (${activity.getString(R.string.other)})", apps.row(0).findViewById<TextView>(R.id.category).text.toString())
    }

    @Test
    fun cancelKeepsAFolderAndDeleteRemovesIt() {
        Utilities.newAppCategory(app, FolderLibraryItem("f1", "Work"))
        val activity = Robolectric.buildActivity(AppLibraryActivity::class.java,
            Intent(app, AppLibraryActivity::class.java)).setup().get()
        activity.findViewById<android.view.View>(R.id.action_manage).tapThroughWindow()
        val folders = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list_item)
        idleUntil { folders.adapter!!.itemCount == 2 }
        val prefs = Utilities.getPrefs(app)

        folders.row(0).findViewById<android.view.View>(R.id.txt_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_cancel).tapThroughLatestDialog()
        assertEquals("f1", prefs.getString(ALL_CATEGORY_ID, null))
        assertEquals(2, folders.adapter!!.itemCount)

        folders.row(0).findViewById<android.view.View>(R.id.txt_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_delete).tapThroughLatestDialog()
        assertEquals("", prefs.getString(ALL_CATEGORY_ID, null))
        assertEquals(1, folders.adapter!!.itemCount)
    }
}
