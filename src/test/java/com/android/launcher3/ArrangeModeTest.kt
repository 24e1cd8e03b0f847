package com.android.launcher3

import android.content.ComponentName
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import com.android.launcher3.folder.Folder
import com.android.launcher3.folder.FolderIcon
import com.android.launcher3.widget.LauncherAppWidgetHostView
import com.android.launcher3.widget.custom.WidgetConstants
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import testenv.EndsHomes
import testenv.viewsOf
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testenv.idleLauncherWork
import testenv.installLaunchableApp
import testenv.layoutWindow
import testenv.startHome
import testenv.tapThroughWindow
import testenv.cellCenter
import testenv.cellOf
import testenv.hold
import testenv.longPressAndDrag

/** A long press on a home icon arranges the pages; icons are dragged to other cells, pages and folders, and kept so. */
@RunWith(RobolectricTestRunner::class)
class ArrangeModeTest {
    @get:Rule val homes = EndsHomes()
    private val app = RuntimeEnvironment.getApplication()

    /** Installs [count] apps labelled "App 00"... (the first four sort into the dock) and starts the home screen. */
    private fun homeWithApps(count: Int): Pair<Launcher, List<ComponentName>> {
        val apps = (0 until count).map { installLaunchableApp(app, "test.arrange$it", "App %02d".format(it)) }
        return home() to apps
    }

    /** The home screen started, its window laid out (a frame passes: the pages may be shaking). */
    private fun home(): Launcher = startHome(app).also {
        idleLauncherWork()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        it.layoutWindow()
    }

    private fun Launcher.pageOf(v: View) = (0 until workspace.pageCount).first { workspace.getPageAt(it) == v.parent }

    private fun cell(v: View) = (v.layoutParams as CellLayout.LayoutParams).let { listOf(it.cellX, it.cellY) }

    @Test
    fun anIconDraggedToTheNextPageStaysThereWhenHomeOpensAgain() {
        val idp = LauncherAppState.getInstance(app).invariantDeviceProfile
        val (launcher, apps) = homeWithApps(Launcher.DOCK_SIZE + idp.numColumns * idp.numRows + 10)
        // Labels sort as their package names here: the 21st app is on the first page.
        val icon = launcher.cellOf(apps[20])!!
        assertEquals(0, launcher.pageOf(icon))
        val edge = launcher.window.decorView.width - 2f
        val target = listOf(idp.numColumns - 2, idp.numRows - 1)
        // Held at the right side the next page turns in; there the icon is let go over a free cell.
        val (tx, ty) = launcher.cellCenter(target[0], target[1])
        launcher.longPressAndDrag(icon, Triple(edge, ty, 700L), Triple(tx, ty, 50L))
        assertTrue(launcher.isArrangeMode)
        val moved = launcher.cellOf(apps[20])!!
        assertEquals(1, launcher.pageOf(moved))
        assertEquals(target, cell(moved))

        val again = home()
        val kept = again.cellOf(apps[20])!!
        assertEquals(1, again.pageOf(kept))
        assertEquals(target, cell(kept))
        // The others kept their places too: the dock's first app, and the app after the moved one on the first page.
        assertEquals(apps[0], again.hotseatLayout.getChildAt(0, 0).tag)
        assertEquals(0, again.pageOf(again.cellOf(apps[21])!!))
    }

    @Test
    fun aPageAddedByADragGetsItsDotAtOnce() {
        val (launcher, apps) = homeWithApps(Launcher.DOCK_SIZE + 2)
        val dots = launcher.window.decorView.viewsOf<com.android.launcher3.pageindicators.IosPageIndicatorDots>().single()
        assertEquals(1, launcher.workspace.pageCount)
        // Held past the last page, the icon adds a page, where it is let go.
        val (x, y) = launcher.cellCenter(0, 0)
        launcher.longPressAndDrag(launcher.cellOf(apps[5])!!, Triple(launcher.window.decorView.width - 2f, y, 700L), Triple(x, y, 50L))
        assertEquals(1, launcher.pageOf(launcher.cellOf(apps[5])!!))

        assertEquals(2, org.robolectric.util.ReflectionHelpers.getField<Int>(dots, "mNumPages"))
    }

    /** The second page app dropped on the first: a folder of both at the first's cell. */
    private fun Launcher.makeFolder(apps: List<ComponentName>): FolderIcon {
        val first = cellOf(apps[4])!!
        val (x, y) = cellCenter(cell(first)[0], cell(first)[1])
        longPressAndDrag(cellOf(apps[5])!!, Triple(x, y, 50L))
        return workspace.getPageAt(0).getChildAt(0, 0) as FolderIcon
    }

    @Test
    fun anIconDroppedOnAnotherMakesAFolderThatOpensAndIsKept() {
        val (launcher, apps) = homeWithApps(6)
        val folder = launcher.makeFolder(apps)
        assertEquals(listOf(apps[4], apps[5]), folder.folderInfo.contents.map { it.targetComponent })
        assertNull(launcher.cellOf(apps[5]))

        folder.tapThroughWindow()
        launcher.layoutWindow()
        val open = Folder.getFloating(launcher)!!
        val page = open.mContent.getPageAt(0)
        assertEquals(listOf(apps[4], apps[5]), (0 until page.childCount).map { page.getChildAt(it).tag })
        // Its name is changed in its field; back closes it and keeps the name.
        val name = open.findViewById<EditText>(R.id.folder_name)
        name.tapThroughWindow()
        assertTrue(name.hasFocus())
        name.setText("Games")
        launcher.onBackPressed()
        assertNull(Folder.getFloating(launcher))
        idleLauncherWork()

        val again = home().workspace.getPageAt(0).getChildAt(0, 0) as FolderIcon
        assertEquals("Games", again.folderInfo.title.toString())
        assertEquals(listOf(apps[4], apps[5]), again.folderInfo.contents.map { it.targetComponent })
    }

    /**
     * After an app is dropped on another and Done is tapped, only the items kept on the page are drawn: the app
     * under the new folder and the one dropped are no longer drawn by the page or the drag layer (a view still
     * drawn after its removal stays attached to the window).
     */
    @Test
    fun afterAFolderIsMadeAndDoneIsTappedOnlyTheKeptItemsAreDrawn() {
        val (launcher, apps) = homeWithApps(6)
        val under = launcher.cellOf(apps[4])!!
        val dropped = launcher.cellOf(apps[5])!!
        launcher.makeFolder(apps)
        launcher.findViewById<View>(R.id.save_widget).tapThroughWindow()
        hold(200)
        assertTrue(!launcher.isArrangeMode)
        assertEquals(listOf(false, false), listOf(under, dropped).map { it.isAttachedToWindow })
    }

    /** A folder's name sits under its picture, as an app's does, in the folder's own cell. */
    @Test
    fun aFoldersNameSitsUnderItsPicture() {
        val (launcher, apps) = homeWithApps(6)
        val folder = launcher.makeFolder(apps)
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val picture = folder.findViewById<View>(R.id.folder_background)
        val title = folder.findViewById<View>(R.id.folder_title)
        assertEquals(top(picture) + picture.height, top(title))
        assertTrue(top(title) + title.height <= top(folder) + launcher.workspace.getPageAt(0).cellHeight)
    }

    @Test
    fun anAppDraggedOutOfAnOpenFolderLeavesItAndIsKeptOnThePage() {
        val (launcher, apps) = homeWithApps(6)
        launcher.makeFolder(apps).tapThroughWindow()
        // The folder's delete buttons grow in before the finger comes down (at scale 0 they would take the touch here).
        hold(200)
        launcher.layoutWindow()
        val page = Folder.getFloating(launcher)!!.mContent.getPageAt(0)
        val (x, y) = launcher.cellCenter(2, 2)
        launcher.longPressAndDrag((0 until page.childCount).map { page.getChildAt(it) }.first { it.tag == apps[5] }, Triple(x, y, 50L))
        assertNull(Folder.getFloating(launcher))
        assertEquals(listOf(2, 2), cell(launcher.cellOf(apps[5])!!))

        val again = home()
        assertEquals(listOf(2, 2), cell(again.cellOf(apps[5])!!))
        assertEquals(listOf(apps[4]), (again.workspace.getPageAt(0).getChildAt(0, 0) as FolderIcon).folderInfo.contents.map { it.targetComponent })
    }

    /** The launcher's widget of [type] on the home pages, in its host, or null. */
    private fun Launcher.widgetHost(type: Int): LauncherAppWidgetHostView? {
        var found: View? = null
        workspace.mapOverItems { info, v -> (info?.intent?.getIntExtra(WidgetConstants.CUSTOM_WIDGET_ID, -1) == type).also { if (it) found = v } }
        return found?.parent as LauncherAppWidgetHostView?
    }

    @Test
    fun theAddWidgetButtonPlacesAClockFromTheWidgetListAndItIsKept() {
        val (launcher, apps) = homeWithApps(5)
        val icon = launcher.cellOf(apps[4])!!
        val (x, y) = launcher.cellCenter(0, 0)
        // A long press let go where it began: the pages are arranged and the icon stays in its cell.
        launcher.longPressAndDrag(icon, Triple(x, y, 50L))
        assertEquals(listOf(0, 0), cell(launcher.cellOf(apps[4])!!))

        launcher.findViewById<View>(R.id.add_widget).tapThroughWindow()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet settles open.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        sheet.window!!.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(launcher.window.decorView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(launcher.window.decorView.height, View.MeasureSpec.EXACTLY))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val list = sheet.window!!.decorView.viewsOf<RecyclerView>().single()
        // The first row is the 4 x 2 clock (type 2); its preview is long pressed in the sheet's window.
        val preview = (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.ViewGroup>(R.id.container)).getChildAt(0)
        val at = IntArray(2).also { preview.getLocationInWindow(it) }
        assertTrue("preview laid out at ${at.toList()} ${preview.width}x${preview.height}", preview.width > 0 && at[1] + preview.height < sheet.window!!.decorView.height)
        val down = SystemClock.uptimeMillis()
        val px = at[0] + preview.width / 2f
        val py = at[1] + preview.height / 2f
        sheet.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0))
        hold(2 * ViewConfiguration.getLongPressTimeout().toLong())
        sheet.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, px, py, 0))
        idleLauncherWork()
        launcher.layoutWindow()

        assertTrue(!sheet.isShowing)
        val host = launcher.widgetHost(2)!!
        // Placed while arranging: its resize handle shows.
        assertEquals(View.VISIBLE, host.mResizeHandle.visibility)
        assertNotNull(home().widgetHost(2))
    }
}
