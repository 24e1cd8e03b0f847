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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testenv.boxInWindow
import testenv.groundOverPage
import testenv.idleUntil
import testenv.isSeenInWindow
import testenv.rowAt
import testenv.swipeThroughWindow
import testenv.tapThroughLatestDialog
import testenv.tapThroughWindow
import testenv.wordsReadOverPage

/** A new App Library folder (from the Manage sheet's New folder tile) is stored, an app moved into it, and the launcher reads it back. */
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

    /**
     * On a phone and a small one, a folder's row in Manage opens its Rename / Delete to a left swipe from its name (a short one from
     * its first letters too) and closes to a right swipe or a tap on it; shut, a tap on it presses nothing hidden. Rename renames;
     * Delete asks, Cancel keeps, Delete removes; a folder added then shows its row shut.
     */
    @Test
    fun aSwipeOpensAFoldersRenameAndDeleteWhoseCancelKeepsAndDeleteRemovesIt() {
        val prefs = Utilities.getPrefs(app)
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            Utilities.newAppCategory(app, FolderLibraryItem("f1", "Work"))
            val activity = Robolectric.buildActivity(AppLibraryActivity::class.java,
                Intent(app, AppLibraryActivity::class.java)).setup().get()
            activity.findViewById<android.view.View>(R.id.action_manage).tapThroughWindow()
            val manage = ShadowDialog.getLatestDialog()
            val folders = manage.findViewById<RecyclerView>(R.id.list_item)
            idleUntil { folders.adapter!!.itemCount == 2 }
            fun row() = folders.findViewHolderForAdapterPosition(0)!!.itemView
            val (rename, delete) = listOf(R.id.txt_rename, R.id.txt_delete).map { row().findViewById<TextView>(it) }

            for (hidden in listOf(rename, delete)) hidden.tapThroughWindow()
            assertSame("$screen: a tap on the shut row opened a dialog", manage, ShadowDialog.getLatestDialog())
            row().findViewById<TextView>(R.id.label).swipeThroughWindow(-200f)
            assertTrue("$screen: a left swipe from the name leaves Delete hidden", delete.isSeenInWindow())
            row().findViewById<android.view.View>(R.id.container).swipeThroughWindow(200f)
            assertFalse("$screen: a right swipe leaves Delete shown", delete.isSeenInWindow())
            row().findViewById<TextView>(R.id.label).swipeThroughWindow(-200f)
            row().findViewById<android.view.View>(R.id.container).tapThroughWindow()
            assertFalse("$screen: a tap on the row leaves Delete shown", delete.isSeenInWindow())

            // From the short name's first letter to the screen's left edge: a short left swipe, past the touch slop.
            val label = row().findViewById<TextView>(R.id.label)
            val firstLetter = label.totalPaddingLeft + label.paint.measureText(label.text, 0, 1) / 2
            label.swipeThroughWindow(-(IntArray(2).also { label.getLocationOnScreen(it) }[0] + firstLetter), firstLetter)
            assertTrue("$screen: a left swipe from the first letters of \"${label.text}\" leaves Rename hidden", rename.isSeenInWindow())
            rename.tapThroughWindow()
            ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(R.id.edt_content).setText("Chores")
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_positive).tapThroughLatestDialog()
            assertEquals(screen, "Chores", prefs.getString(PREFIX_NAME_OF_CATEGORY_ID + "f1", null))

            row().findViewById<android.view.View>(R.id.container).swipeThroughWindow(-200f)
            row().findViewById<android.view.View>(R.id.txt_delete).tapThroughWindow()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_cancel).tapThroughLatestDialog()
            assertEquals(screen, "f1", prefs.getString(ALL_CATEGORY_ID, null))
            row().findViewById<android.view.View>(R.id.txt_delete).tapThroughWindow()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_delete).tapThroughLatestDialog()
            assertEquals(screen, "", prefs.getString(ALL_CATEGORY_ID, null))
            assertEquals(screen, 1, folders.adapter!!.itemCount)

            // A folder added after the open row's delete shows its row shut.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            row().findViewById<TextView>(R.id.label).tapThroughWindow()
            ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(R.id.edt_content).setText("Spare Shelf")
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_positive).tapThroughLatestDialog()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertEquals(screen, "Spare Shelf", row().findViewById<TextView>(R.id.label).text.toString())
            assertEquals("$screen: the added folder's row is moved", 0f, row().findViewById<android.view.View>(R.id.container).translationX)
            for (id in listOf(R.id.txt_rename, R.id.txt_delete)) assertFalse("$screen: the added folder's row uncovers ${row().findViewById<TextView>(id).text}", row().findViewById<TextView>(id).isSeenInWindow())
            manage.dismiss()
            prefs.edit().clear().commit()
        }
    }

    /**
     * On a phone and a small one, Manage and an app's row open their dialogs on a light ground of their own: each says what it is
     * for, its words read over the page behind, and Done / Use default wear a button's face, unlike the rows, clear of the edge.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun manageAndChooseFolderDialogsSayWhatTheyAreForAndShowTheirButtons() {
        installLaunchableApp(app, "com.example.notes", "Notes")
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = Robolectric.buildActivity(AppLibraryActivity::class.java,
                Intent(app, AppLibraryActivity::class.java)).setup().get()
            val apps = activity.findViewById<RecyclerView>(R.id.list_item)
            idleUntil { (apps.adapter?.itemCount ?: 0) > 0 && !activity.findViewById<android.view.View>(R.id.loading_view).isShown }
            com.norravo.common.viewlib.lastClickTime = 0L // the rows' one-tap-a-second guard, by the wall clock, as a second passes
            val (done, useDefault) = listOf(R.string.done, R.string.label_use_default).map { activity.getString(it) }

            activity.findViewById<android.view.View>(R.id.action_manage).tapThroughWindow()
            val manage = ShadowDialog.getLatestDialog()
            shadowOf(Looper.getMainLooper()).idle()
            val folderRow = manage.findViewById<RecyclerView>(R.id.list_item).getChildAt(0).findViewById<TextView>(R.id.label)
            manage.findViewById<TextView>(R.id.action_done).looksLikeAButtonUnlike(folderRow, activity, screen)
            assertEquals(screen, listOf(activity.getString(R.string.app_lib_manage_title), activity.getString(R.string.new_folder), done),
                manage.window!!.decorView.wordsReadOverPage(activity))
            manage.findViewById<TextView>(R.id.action_done).tapThroughLatestDialog()
            assertFalse(screen, manage.isShowing)

            apps.rowAt(0).tapThroughWindow()
            val choose = ShadowDialog.getLatestDialog()
            shadowOf(Looper.getMainLooper()).idle()
            val choiceRow = choose.findViewById<RecyclerView>(R.id.app_list_type).getChildAt(0).findViewById<TextView>(R.id.label)
            for (id in listOf(R.id.action_use_default, R.id.action_done)) choose.findViewById<TextView>(id).looksLikeAButtonUnlike(choiceRow, activity, screen)
            val words = choose.window!!.decorView.wordsReadOverPage(activity)
            assertEquals(screen, activity.getString(R.string.app_lib_choose_title), words.first())
            assertEquals(screen, listOf(useDefault, done), words.takeLast(2))
            choose.findViewById<TextView>(R.id.action_done).tapThroughLatestDialog()
            assertFalse(screen, choose.isShowing)
        }
    }

    /**
     * The list [row] lies on the app's plain light dialog ground; this button has a face of its own, other than the row's, and lies
     * clear of the dialog's left edge.
     */
    private fun TextView.looksLikeAButtonUnlike(row: TextView, activity: android.app.Activity, screen: String) {
        assertEquals("$screen: the dialog's ground", Integer.toHexString(activity.getColor(R.color.ai_dialog_ground)), Integer.toHexString(row.groundOverPage(activity)))
        assertTrue("$screen: $text lies at ${boxInWindow()}", boxInWindow().left > 0)
        assertNotEquals("$screen: $text", Integer.toHexString(row.groundOverPage(activity)), Integer.toHexString(groundOverPage(activity)))
    }
}
