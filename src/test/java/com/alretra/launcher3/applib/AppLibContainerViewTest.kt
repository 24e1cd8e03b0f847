package com.alretra.launcher3.applib

import android.content.pm.ApplicationInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alretra.dortanix.R
import com.android.launcher3.AppInfo
import com.android.launcher3.BubbleTextView
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.Utilities
import com.android.launcher3.settings.elveria.FolderLibraryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.EndsHomes
import testenv.awaitUntil
import testenv.idleLauncherWork
import testenv.installLaunchableApp
import testenv.layoutWindow
import testenv.rowAt
import testenv.startHome
import testenv.tapThroughWindow
import testenv.viewsOf
import testenv.waitFor

/**
 * The App Library, the page after the last home page: its folders (the apps' categories, the newest
 * apps that DefaultLibsHelper finds, the user's own folders of the App Library settings) and its search.
 */
@RunWith(RobolectricTestRunner::class)
class AppLibContainerViewTest {
    @get:Rule val homes = EndsHomes()
    @get:Rule val touchMode = testenv.InTouchMode()

    private val app = RuntimeEnvironment.getApplication()

    /** Installs an app of [category], installed at [time]. */
    private fun install(pkg: String, label: String, category: Int, time: Long) {
        installLaunchableApp(app, pkg, label)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(pkg).apply {
            applicationInfo.category = category
            firstInstallTime = time
        }
    }

    private fun fling(launcher: Launcher, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200f, 0))
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 200f, 0))
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 200f, 0))
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 200f, 0))
        idleLauncherWork()
    }

    /** The folder of the grid titled [title], scrolled to and laid out, or null. */
    private fun folder(page: AppLibContainerView, title: String): AppLibItem? {
        val position = page.mData.indexOfFirst { it.name == title }
        if (position < 0) return null
        val row = page.findViewById<RecyclerView>(R.id.folder_list).rowAt(position) as AppLibItem
        // Its own grid of icons is laid out on the next pass.
        (page.context as Launcher).layoutWindow()
        return row
    }

    /** Draws the window as a device does on each frame: the search's motion (MotionLayout) moves on with them. */
    private fun Launcher.drawFrame() = window.decorView.run {
        draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    /** The packages of this folder's icons. */
    private fun AppLibItem.icons() = viewsOf(BubbleTextView::class.java).map { (it.tag as AppInfo).componentName.packageName }

    private fun AppLibItem.icon(pkg: String): BubbleTextView? =
        viewsOf(BubbleTextView::class.java).firstOrNull { (it.tag as AppInfo).componentName.packageName == pkg }

    @Test
    fun theLastPageLeadsToTheFoldersWhoseIconsAndSearchOpenTheApps() {
        // Twelve apps, the newest installed last; the game is the oldest, so not among the newest.
        install("com.example.zombie", "Zombie Run", ApplicationInfo.CATEGORY_GAME, 1)
        install("com.example.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY, 2)
        for (i in 1..10) install("com.example.app$i", "App $i", ApplicationInfo.CATEGORY_UNDEFINED, 10L + i)
        val work = FolderLibraryItem("42", "Work")
        Utilities.newAppCategory(app, work)
        Utilities.setCategoryForPackage(app, "com.example.notes", work)
        val launcher = startHome(app)
        val page = launcher.appLib
        assertEquals(View.INVISIBLE, page.visibility)

        // A fling towards the start on the last home page opens the App Library.
        val workspace = launcher.workspace
        workspace.setCurrentPage(workspace.pageCount - 1)
        fling(launcher, 300f, 20f)
        assertTrue(launcher.isInState(LauncherState.APP_LIBRARY))
        assertEquals(View.VISIBLE, page.visibility)
        launcher.layoutWindow()

        // DefaultLibsHelper's newest apps (two rows of the grid: 8) fill "Recently added".
        waitFor("the newest apps in Recently added") { page.mData.any { it.name == launcher.getString(R.string.recent_added) } }
        val recent = folder(page, launcher.getString(R.string.recent_added))!!
        assertTrue(recent.icons().toString(), recent.icon("com.example.app10") != null && recent.icon("com.example.zombie") == null)
        // The user's folder holds its app, the game sits under its category; a tap opens it.
        assertEquals(listOf("com.example.notes"), folder(page, "Work")!!.icons())
        folder(page, launcher.getString(R.string.game))!!.icon("com.example.zombie")!!.tapThroughWindow()
        assertEquals("com.example.zombie", shadowOf(app).nextStartedActivity.component!!.packageName)

        // The search box opens the search list; typing finds the app, whose row opens it.
        page.findViewById<View>(R.id.search_box).tapThroughWindow()
        val motion = page.contentView as androidx.constraintlayout.motion.widget.MotionLayout
        awaitUntil { launcher.drawFrame(); motion.progress == 1f }
        assertTrue(page.findViewById<View>(R.id.et_search).hasFocus())
        page.findViewById<TextView>(R.id.et_search).text = "zomb"
        val results = page.findViewById<RecyclerView>(R.id.search_list)
        awaitUntil { results.adapter!!.itemCount == 1 }
        assertTrue(results.isShown && !page.findViewById<View>(R.id.folder_list_container).isShown)
        assertEquals(1, results.adapter!!.itemCount)
        launcher.layoutWindow()
        val row = results.rowAt(0)
        assertEquals("com.example.zombie", (row.tag as AppInfo).componentName.packageName)
        row.tapThroughWindow()
        assertEquals("com.example.zombie", shadowOf(app).nextStartedActivity.component!!.packageName)

        // Back leaves the search first, then the App Library; a fling towards the end also returns.
        launcher.onBackPressed()
        assertTrue(launcher.isInState(LauncherState.APP_LIBRARY))
        fling(launcher, 20f, 300f)
        assertTrue(launcher.isInState(LauncherState.NORMAL))
        assertEquals(View.INVISIBLE, page.visibility)
    }

    /** "Recently added" keeps the size of the other folders however many new apps it holds. */
    @Test
    fun recentlyAddedIsAFolderTheSizeOfTheOthers() {
        install("com.example.zombie", "Zombie Run", ApplicationInfo.CATEGORY_GAME, 1)
        for (i in 1..8) install("com.example.app$i", "App $i", ApplicationInfo.CATEGORY_UNDEFINED, 10L + i)
        val launcher = startHome(app)
        launcher.workspace.setCurrentPage(launcher.workspace.pageCount - 1)
        fling(launcher, 300f, 20f)
        launcher.layoutWindow()
        val page = launcher.appLib
        waitFor("the newest apps in Recently added") { page.mData.any { it.name == launcher.getString(R.string.recent_added) } }

        val recent = folder(page, launcher.getString(R.string.recent_added))!!
        val game = folder(page, launcher.getString(R.string.game))!!
        assertEquals(game.height, recent.height)
        assertTrue(recent.icons().size in 1..4)
    }
}
