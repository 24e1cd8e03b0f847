package com.android.launcher3.settings.general

import android.content.Intent
import android.widget.SeekBar
import android.content.ContentValues
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import com.android.launcher3.CellLayout
import com.android.launcher3.InstallShortcutReceiver
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherSettings.Favorites
import com.android.launcher3.ShortcutInfo
import testenv.EndsHomes
import testenv.homeIntent
import testenv.idleLauncherWork
import testenv.installLaunchableApp
import testenv.viewsOf
import testenv.isSeenInWindow
import org.junit.Assert.assertTrue
import com.alretra.dortanix.R
import com.android.launcher3.Utilities
import com.android.launcher3.settings.custom.SwitchView
import com.android.launcher3.settings.worksapcetransition.WorkspaceTransitionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.cellCenter
import testenv.cellOf
import testenv.layoutWindow
import testenv.longPressAndDrag
import testenv.startHome
import org.robolectric.RuntimeEnvironment

/** The general switches and the icon size slider store their settings, and the home screen applies them. */
@RunWith(RobolectricTestRunner::class)
class GeneralActivityTest {
    @get:Rule val homes = EndsHomes()

    private val app = RuntimeEnvironment.getApplication()

    /** Sends the broadcast an app sends to put a shortcut to url on the home screen. */
    private fun installShortcut(title: String, url: String) {
        app.sendBroadcast(Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT).setPackage(app.packageName)
            .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            .putExtra(Intent.EXTRA_SHORTCUT_NAME, title))
        idleLauncherWork()
    }

    private fun Launcher.shortcut(title: String) = window.decorView.viewsOf<View>()
        .first { (it.tag as? ShortcutInfo)?.title == title }

    /**
     * The switches and the icon size slider store their settings, and the home screen behind
     * follows them: its window is full screen, its items are auto-arranged, and the labels are
     * scaled with the icons.
     */
    @Test
    fun switchesAndIconSizeAreStoredAndHomeFollowsThem() {
        val cn = installLaunchableApp(app, "test.sized", "Sized")
        val home = Robolectric.buildActivity(Launcher::class.java, homeIntent(app)).setup()
        idleLauncherWork()
        // Two shortcuts on a page, the second moved three cells on (a gap before it).
        installShortcut("Page", "https://example.org/page")
        installShortcut("Other", "https://example.org/other")
        app.contentResolver.update(Favorites.CONTENT_URI, ContentValues().apply { put(Favorites.CELLX, 3) },
            Favorites.TITLE + "=?", arrayOf("Other"))
        home.pause().stop()

        val controller = Robolectric.buildActivity(GeneralActivity::class.java,
            Intent(app, GeneralActivity::class.java)).setup()
        val activity = controller.get()
        val arrange = activity.findViewById<SwitchView>(R.id.switch_auto_arrange)
        val fullScreen = activity.findViewById<SwitchView>(R.id.hide_nav)
        assertEquals(Utilities.isAutoArrange(app), arrange.isChecked)

        arrange.tapThroughWindow()
        fullScreen.tapThroughWindow()
        activity.findViewById<SwitchView>(R.id.flexible_text_size).scrollIntoViewAndTap()
        assertEquals(true, Utilities.isAutoArrange(app))
        assertEquals(true, Utilities.isFullScreenOption(app))

        // Seek 0 of 40 is the smallest size, 80 percent.
        val seek = activity.findViewById<SeekBar>(R.id.icon_seekbar)
        seek.progress = 0
        controller.pause().stop()
        assertEquals(0.8f, Utilities.getIconSizeScale(app), 0.001f)

        // The new size is flagged as it is saved: the icons behind are made again, their labels scaled too.
        val launcher = home.get()
        val label = launcher.window.decorView.viewsOf<TextView>().first { it.tag == cn }
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 * 0.8f, app.resources.displayMetrics),
            label.textSize, 0.01f)

        home.restart().start().resume()
        idleLauncherWork()
        assertEquals(0, launcher.window.insetsController!!.requestedVisibleTypes
            and (WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()))
        assertEquals(1, (launcher.shortcut("Other").layoutParams as CellLayout.LayoutParams).cellX)
    }

    /**
     * With Auto arrange on, the home page packs the apps placed while arranging too: an app dragged from the
     * page's first cell to a cell further on leaves no gap when the home screen is made again.
     */
    @Test
    fun autoArrangeClosesTheGapADraggedAppLeft() {
        val settings = Robolectric.buildActivity(GeneralActivity::class.java,
            Intent(app, GeneralActivity::class.java)).setup()
        settings.get().findViewById<SwitchView>(R.id.switch_auto_arrange).tapThroughWindow()
        settings.pause().stop()
        // The first four sort into the dock; the last two are the page's first two.
        val apps = (0 until 6).map { installLaunchableApp(app, "test.gap$it", "Gap $it") }
        val launcher = startHome(app).also { idleLauncherWork(); it.layoutWindow() }
        val (x, y) = launcher.cellCenter(2, 2)
        launcher.longPressAndDrag(launcher.cellOf(apps[4])!!, Triple(x, y, 50L))
        launcher.findViewById<View>(R.id.save_widget).tapThroughWindow()

        val again = startHome(app).also { idleLauncherWork() }
        fun cell(cn: Any) = (again.cellOf(cn)!!.layoutParams as CellLayout.LayoutParams).let { listOf(it.cellX, it.cellY) }
        assertEquals(listOf(listOf(0, 0), listOf(1, 0)), listOf(cell(apps[5]), cell(apps[4])))
    }

    /** The icon size preview shows an icon and its label, and the slider's size shows on the icon. */
    @Test
    fun iconSizePreviewShowsAndFollowsTheSlider() {
        val activity = Robolectric.buildActivity(GeneralActivity::class.java,
            Intent(app, GeneralActivity::class.java)).setup().get()
        val icon = activity.findViewById<View>(R.id.icon_preview)
        val label = activity.findViewById<TextView>(R.id.text_preview)
        assertTrue(icon.isSeenInWindow())
        assertTrue(label.isSeenInWindow())
        val before = icon.width
        activity.findViewById<SeekBar>(R.id.icon_seekbar).progress = 0
        activity.layoutWindow()
        assertTrue("${icon.width} px after $before px", icon.width < before)
        assertTrue(icon.isSeenInWindow())
    }

    /** The page transition row, scrolled to and tapped as a finger does, opens its screen once the (unfilled) interstitial is done. */
    @Test
    fun theTransitionRowOpensThePageTransitionScreen() {
        val activity = Robolectric.buildActivity(GeneralActivity::class.java,
            Intent(app, GeneralActivity::class.java)).setup().get()
        activity.findViewById<android.view.View>(R.id.workspace_transition).scrollIntoViewAndTap()
        assertEquals(WorkspaceTransitionActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
