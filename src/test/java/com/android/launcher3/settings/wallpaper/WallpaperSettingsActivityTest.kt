package com.android.launcher3.settings.wallpaper

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.AllWallpapersFragment
import com.alretra.dortanix.R
import com.android.launcher3.settings.color.ColorPickerActivity
import com.android.launcher3.settings.common.getReadImagePermission
import com.android.launcher3.settings.wallpaper.database.LockScreenDatabase
import com.android.launcher3.settings.wallpaper.dto.WallpaperApi
import com.android.launcher3.settings.wallpaper.fragment.LockSettingsFragment
import com.android.launcher3.settings.wallpaper.fragment.WallpaperConfirmDialog
import com.android.launcher3.settings.wallpaper.fragment.WallpaperHomeFragment
import com.android.launcher3.settings.wallpaper.fragment.WallpaperListFragment
import com.android.launcher3.settings.wallpaper.fragment.WallpaperPreviewFragment
import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.android.launcher3.settings.wallpaper.model.getDefaultLockId
import com.android.launcher3.settings.wallpaper.viewmodel.WallpaperHomeViewModel
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import testenv.boxInWindow
import testenv.layoutWindow
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.rowAt
import testenv.idleUntil
import testenv.awaitUntil
import testenv.rowAt
import testenv.wallpaperIds

/** The wallpaper settings save a new colour lock wallpaper next to the default one, as the pair. */
@RunWith(RobolectricTestRunner::class)
class WallpaperSettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The lock-screen database is a process singleton: each test starts on its own. */
    @org.junit.Before
    fun freshDatabase() {
        ReflectionHelpers.setStaticField(LockScreenDatabase::class.java, "INSTANCE", null)
    }

    private fun items() = runBlocking { LockScreenDatabase.getDatabase(app).lockDao().getAll(false) }

    @Test
    fun newColourWallpaperIsSavedAndListed() {
        // No content server answers here (a stopped one's address): the built-in groups are offered.
        val gone = ContentServer().run { start().also { stop() } }
        withWallpaperServer(gone) { saveNewColourWallpaper() }
    }

    private fun saveNewColourWallpaper() {
        shadowOf(app).grantPermissions(getReadImagePermission())
        val controller = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
            Intent(app, WallpaperSettingsActivity::class.java)).setup()
        val activity = controller.get()
        val frame = com.yalantis.ucrop.R.id.main_frame
        fun page() = activity.supportFragmentManager.findFragmentById(frame)
        assertTrue(page() is WallpaperPreviewFragment)
        // A first start stores the built-in default pair.
        idleUntil { items().isNotEmpty() }
        assertEquals(1, items().size)

        // "Set", tapped as a finger does: the first page shows it apart from "Set as default", back and the title.
        // The first start's pair is being saved: the page waits under the loading view.
        idleUntil { activity.findViewById<View>(R.id.loading_view).visibility != View.VISIBLE }
        activity.layoutWindow()
        page()!!.requireView().findViewById<View>(R.id.set_new_button).tapThroughWindow()
        idleUntil { page() is WallpaperListFragment }
        // No server categories: the built-in photo, emoji and colour groups are offered.
        val list = page()!!.requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The colours tile of the categories row, once the groups are loaded, tapped.
        fun coloursTile() = list.rowAt(0).findViewById<RecyclerView>(R.id.rv_categories).let { tiles ->
            (0 until tiles.childCount).map { tiles.getChildAt(it) }
                .firstOrNull { it.findViewById<android.widget.TextView>(R.id.title).text.toString() == activity.getString(R.string.colors) }
        }
        awaitUntil { coloursTile() != null }
        coloursTile()!!.tapThroughWindow()
        idleUntil { page() is LockSettingsFragment }
        val vm = com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel.createFromActivity(activity)
        idleUntil { vm.wallpaperData.value?.currentBitmap != null }
        assertEquals(WallpaperType.COLOR, vm.wallpaperData.value!!.type)

        page()!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        // A new lock wallpaper asks first: keep it as the pair ("set default") or customize home.
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = page()!!.childFragmentManager.findFragmentByTag("wallpaper_confirm") as WallpaperConfirmDialog
        confirm.requireView().findViewById<View>(R.id.set_default).tapThroughWindow()
        idleUntil { items().size == 2 && page() is WallpaperPreviewFragment }
        val saved = items().maxByOrNull { it.lockId }!!
        assertEquals(WallpaperType.COLOR.value, saved.type)
        assertTrue(File(saved.pathWallpaperNormal!!).length() > 0)
        assertTrue(File(saved.pathWallpaperBlur!!).length() > 0)
        controller.pause().stop().destroy()
    }

    @Test
    fun aSavedPairsLockHalfOpensWithItsWallpaper() {
        shadowOf(app).grantPermissions(getReadImagePermission())
        val controller = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
            Intent(app, WallpaperSettingsActivity::class.java)).setup()
        val activity = controller.get()
        fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
        idleUntil { activity.findViewById<View>(R.id.bg_lock) != null }
        val saved = items().single()

        activity.findViewById<View>(R.id.bg_lock).performClick()
        idleUntil { page() is LockSettingsFragment }
        val vm = com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel.createFromActivity(activity)
        idleUntil { vm.wallpaperData.value?.currentBitmap != null }
        // The page edits the pair tapped, with its picture, not the empty item the screen opened with.
        assertEquals(saved.lockId, vm.lockScreenItem.value!!.lockId)
        assertNotNull(vm.wallpaperData.value!!.currentBitmap)
        controller.pause().stop().destroy()
    }

    @Test
    fun anAttachedPictureAsksAndBecomesTheWallpaper() {
        shadowOf(app).grantPermissions(getReadImagePermission())
        val picture = File(app.cacheDir, "attached.png")
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(90, 160, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        val controller = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
            Intent(Intent.ACTION_ATTACH_DATA, android.net.Uri.fromFile(picture)).setClass(app, WallpaperSettingsActivity::class.java)).setup()
        val activity = controller.get()
        fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
        val vm = com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel.createFromActivity(activity)
        idleUntil { vm.wallpaperData.value?.currentBitmap != null && items().isNotEmpty() }

        page()!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Not a saved pair yet: the screen asks, as for a new one, and "set default" applies it.
        val confirm = page()!!.childFragmentManager.findFragmentByTag("wallpaper_confirm") as WallpaperConfirmDialog
        confirm.requireView().findViewById<View>(R.id.set_default).performClick()
        idleUntil { activity.isFinishing }
        val saved = items().maxByOrNull { it.lockId }!!
        assertEquals(2, items().size)
        assertEquals(saved.lockId, app.getDefaultLockId())
    }

    @Test
    fun homeColourComesFromTheColourPicker() {
        shadowOf(app).grantPermissions(getReadImagePermission())
        val controller = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
            Intent(app, WallpaperSettingsActivity::class.java)).setup()
        val activity = controller.get()
        fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
        // The stored pair's home half opens its home page.
        idleUntil { activity.findViewById<View>(R.id.bg_home) != null }
        activity.findViewById<View>(R.id.bg_home).performClick()
        idleUntil { page() is WallpaperHomeFragment }
        val vm = WallpaperHomeViewModel.createFromFragment(page()!!)
        idleUntil { vm.loading.value == false }

        // The colour's "+", tapped as a finger does: the home page shows it beside its colour, apart from the other choices.
        activity.layoutWindow()
        page()!!.requireView().findViewById<View>(R.id.color_add_button).tapThroughWindow()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The picker is one of the app's registered screens.
        assertNotNull(app.packageManager.resolveActivity(request.intent, 0))
        val picker = Robolectric.buildActivity(ColorPickerActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Apply sits in the picker's top bar, not under its swatch grid.
        picker.findViewById<View>(R.id.apply_button).tapThroughWindow()
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeWallpaperType.COLOR, vm.wallpaperType.value)
        assertEquals("#079ecb", vm.color.value)

        // Done stores it for the pair; back on the previews, the pair shows its new home half.
        page()!!.requireView().findViewById<View>(R.id.button_done).tapThroughWindow()
        idleUntil { page() is WallpaperPreviewFragment }
        val previews = com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel.createFromActivity(activity)
        idleUntil { previews.previewItems.value?.single()?.homeType == HomeWallpaperType.COLOR.value }
        assertEquals(HomeWallpaperType.COLOR.value, previews.previewItems.value!!.single().homeType)
        controller.pause().stop().destroy()
    }

    /** "See all" on a server category, tapped through the window, opens that category's full list; a wallpaper there opens its lock page. */
    @Test
    fun seeAllOnACategoryOpensItsFullList() {
        val server = ContentServer().also { it.start() }
        withWallpaperServer(server.url()) {
            shadowOf(app).grantPermissions(getReadImagePermission())
            val activity = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
                Intent(app, WallpaperSettingsActivity::class.java)).setup().get()
            fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
            page()!!.requireView().findViewById<View>(R.id.set_new_button).performClick()
            idleUntil { page() is WallpaperListFragment }
            val list = page()!!.requireView().findViewById<RecyclerView>(R.id.list)
            // The category strip, then the server's two wallpaper categories (Nature, Space).
            awaitUntil { (list.adapter?.itemCount ?: 0) == 3 }
            // The page waits under the loading view until its groups are in.
            idleUntil { activity.findViewById<View>(R.id.loading_view).visibility != View.VISIBLE }

            list.rowAt(1).findViewById<View>(R.id.see_all).tapThroughWindow()
            idleUntil { page() is AllWallpapersFragment }
            assertTrue(page() is AllWallpapersFragment)
            val all = page()!!.requireView()
            val grid = all.findViewById<RecyclerView>(R.id.list)
            idleUntil { (grid.adapter?.itemCount ?: 0) > 0 }
            assertEquals("Nature", all.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(server.wallpaperIds(21).size, grid.adapter!!.itemCount)

            idleUntil { activity.findViewById<View>(R.id.loading_view).visibility != View.VISIBLE }
            grid.rowAt(0).tapThroughWindow()
            awaitUntil { page() is LockSettingsFragment }
            assertTrue(page() is LockSettingsFragment)
        }
    }

    /** A server category's tile in the strip, tapped through the window, scrolls the list to that category's row. */
    @Test
    fun aCategoryTileScrollsToItsRow() {
        val server = ContentServer().also { it.start() }
        withWallpaperServer(server.url()) {
            shadowOf(app).grantPermissions(getReadImagePermission())
            val activity = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
                Intent(app, WallpaperSettingsActivity::class.java)).setup().get()
            fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
            page()!!.requireView().findViewById<View>(R.id.set_new_button).performClick()
            idleUntil { page() is WallpaperListFragment }
            val list = page()!!.requireView().findViewById<RecyclerView>(R.id.list)
            // The category strip, then Nature and Space: no ad row.
            awaitUntil { (list.adapter?.itemCount ?: 0) == 3 }
            idleUntil { activity.findViewById<View>(R.id.loading_view).visibility != View.VISIBLE }
            val scrolledTo = mutableListOf<Int>()
            list.layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(activity) {
                override fun scrollToPosition(position: Int) {
                    scrolledTo += position
                    super.scrollToPosition(position)
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            activity.layoutWindow()
            val tiles = list.rowAt(0).findViewById<RecyclerView>(R.id.rv_categories)
            val nature = (0 until tiles.childCount).map { tiles.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.title).text.toString() == "Nature" }
            scrolledTo.clear()

            nature.tapThroughWindow()
            // Nature, the first group, is the row under the strip.
            assertEquals(listOf(1), scrolledTo)
            assertEquals("Nature", list.rowAt(1).findViewById<TextView>(com.yalantis.ucrop.R.id.tv_title).text.toString())
        }
    }

    /**
     * Runs [block] with the content server at [url]. WallpaperApi's service is made once a process, for the address set
     * then (a content server that another test class started may still answer there): here it asks [url].
     */
    private fun withWallpaperServer(url: String, block: () -> Unit) {
        val domainBefore = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = url
        val field = listOf(WallpaperApi.Companion::class.java, WallpaperApi::class.java)
            .flatMap { it.declaredFields.toList() }.first { it.name == "api\$delegate" }.apply { isAccessible = true }
        val lazy = field.get(if (java.lang.reflect.Modifier.isStatic(field.modifiers)) null else WallpaperApi.Companion)
        val apiBefore = ReflectionHelpers.getField<Any>(lazy, "_value")
        ReflectionHelpers.setField(lazy, "_value", RemoteClient.instance.httpClient.create(WallpaperApi::class.java))
        try {
            block()
        } finally {
            ReflectionHelpers.setField(lazy, "_value", apiBefore)
            RemoteConstants.CHAT_SERVER_DOMAIN = domainBefore
        }
    }

    /** A colour lock wallpaper's options, tapped through the window, open the colour sheet; its close button closes it. */
    @Test
    fun theColourSheetClosesFromItsCloseButton() {
        val (page, _) = lockPage { it.wallpaperClickColor() }
        page.requireView().findViewById<View>(R.id.options).tapThroughWindow()
        val sheet = page.childFragmentManager.findFragmentByTag("color") as androidx.fragment.app.DialogFragment

        sheet.requireView().findViewById<View>(R.id.close_button).tapThroughWindow()
        assertNull(page.childFragmentManager.findFragmentByTag("color"))
    }

    /** The colour sheet's slider let go, then another colour tapped before the slider's bitmaps are in: only the new colour shows. */
    @Test
    fun aColourTappedAfterTheSliderIsNotOverwritten() {
        val (page, vm) = lockPage { it.wallpaperClickColor() }
        val old = vm.wallpaperData.value!!.color
        page.requireView().findViewById<View>(R.id.options).tapThroughWindow()
        val sheet = page.childFragmentManager.findFragmentByTag("color") as androidx.fragment.app.DialogFragment
        val seekbar = sheet.requireView().findViewById<android.widget.SeekBar>(R.id.seekbar)
        val grid = sheet.requireView().findViewById<android.widget.GridView>(R.id.grid_view)
        val shown = mutableListOf<String>()
        vm.wallpaperData.observeForever { if (it.bitmaps.isNotEmpty()) shown += it.color }
        shown.clear()

        // A finger lets the slider go at a quarter of its track; no frame passes before the next tap.
        val at = seekbar.boxInWindow()
        val (x, y, t) = Triple(at.left + seekbar.width / 4f, at.top + seekbar.height / 2f, android.os.SystemClock.uptimeMillis())
        seekbar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        seekbar.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        val position = com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader.colors.indexOfFirst { it != old }
        grid.performItemClick(grid.getChildAt(position), position, grid.adapter.getItemId(position))
        val picked = com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader.colors[position]
        idleUntil { shown.lastOrNull() == picked }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf(picked), shown.distinct())
    }

    /** Another colour tapped on the colour sheet colours the slider's track as well as its thumb. */
    @Test
    fun theSlidersTrackTakesTheColourTapped() {
        val (page, vm) = lockPage { it.wallpaperClickColor() }
        val old = vm.wallpaperData.value!!.color
        page.requireView().findViewById<View>(R.id.options).tapThroughWindow()
        val sheet = page.childFragmentManager.findFragmentByTag("color") as androidx.fragment.app.DialogFragment
        val seekbar = sheet.requireView().findViewById<android.widget.SeekBar>(R.id.seekbar)
        val grid = sheet.requireView().findViewById<android.widget.GridView>(R.id.grid_view)
        val position = com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader.colors.indexOfFirst { it != old }
        val picked = com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader.colors[position]

        grid.performItemClick(grid.getChildAt(position), position, grid.adapter.getItemId(position))
        idleUntil { vm.wallpaperData.value?.color == picked }
        val track = seekbar.progressDrawable as android.graphics.drawable.GradientDrawable
        assertEquals(android.graphics.Color.parseColor(picked), track.colors!!.last())
    }

    /** A new design of one kind ([choose] picks it in the list): its lock page, the wallpaper drawn and laid out on the window. */
    private fun lockPage(choose: (WallpaperListFragment) -> Unit):
            Pair<LockSettingsFragment, com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel> {
        shadowOf(app).grantPermissions(getReadImagePermission())
        val activity = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
            Intent(app, WallpaperSettingsActivity::class.java)).setup().get()
        fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
        page()!!.requireView().findViewById<View>(R.id.set_new_button).performClick()
        idleUntil { page() is WallpaperListFragment }
        choose(page() as WallpaperListFragment)
        idleUntil { page() is LockSettingsFragment }
        val vm = com.android.launcher3.settings.wallpaper.viewmodel.WallpaperViewModel.createFromActivity(activity)
        idleUntil { vm.wallpaperData.value?.currentBitmap != null }
        activity.layoutWindow()
        return page() as LockSettingsFragment to vm
    }

    /** An emoji lock wallpaper's sheet, tapped through the window: an emoji adds, delete drops the last, close closes. */
    @Test
    fun theEmojiSheetAddsDeletesAndCloses() {
        val (page, vm) = lockPage { it.wallpaperClickEmoji() }
        val emojis = vm.wallpaperData.value!!.emojis
        page.requireView().findViewById<View>(R.id.options).tapThroughWindow()
        val sheet = page.childFragmentManager.findFragmentByTag("emoji") as androidx.fragment.app.DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.emoji_list)

        // the first category's first emoji
        ((list.getChildAt(0).findViewById<android.view.ViewGroup>(R.id.category_container).getChildAt(0)) as android.view.ViewGroup)
            .getChildAt(0).tapThroughWindow()
        idleUntil { vm.wallpaperData.value!!.emojis.size == emojis.size + 1 }
        assertEquals(emojis.size + 1, vm.wallpaperData.value!!.emojis.size)
        sheet.requireView().findViewById<View>(R.id.delete_button).tapThroughWindow()
        idleUntil { vm.wallpaperData.value!!.emojis == emojis }
        assertEquals(emojis, vm.wallpaperData.value!!.emojis)
        sheet.requireView().findViewById<View>(R.id.close_button).tapThroughWindow()
        assertNull(page.childFragmentManager.findFragmentByTag("emoji"))
    }

    /** Blur turned on over a picked photo, then the colour tapped before the blur is in: the big picture stays the colour. */
    @Test
    fun aColourTappedWhileTheBlurIsDrawnIsNotOverwritten() {
        shadowOf(app).grantPermissions(getReadImagePermission())
        val activity = Robolectric.buildActivity(WallpaperSettingsActivity::class.java,
            Intent(app, WallpaperSettingsActivity::class.java)).setup().get()
        fun page() = activity.supportFragmentManager.findFragmentById(com.yalantis.ucrop.R.id.main_frame)
        idleUntil { activity.findViewById<View>(R.id.bg_home) != null }
        activity.findViewById<View>(R.id.bg_home).performClick()
        idleUntil { page() is WallpaperHomeFragment }
        val home = page() as WallpaperHomeFragment
        val vm = WallpaperHomeViewModel.createFromFragment(home)
        idleUntil { vm.loading.value == false }
        val picture = File(app.cacheDir, "home.png")
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(90, 160, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        activity.layoutWindow()
        home.requireView().findViewById<View>(R.id.photo_add_button).tapThroughWindow()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        idleUntil { vm.photo.value != null && vm.loading.value == false }

        // Blur, then the colour, tapped by a finger with no frame between.
        for (button in listOf(home.requireView().findViewById<View>(R.id.blur_button), home.colorButton)) {
            val (at, t) = button.boxInWindow() to android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
                button.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, at.exactCenterX(), at.exactCenterY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The photo button's blur and the colour are drawn before either page update goes on.
        Thread.sleep(300)
        val colour = home.resources.displayMetrics.widthPixels / 2
        fun shown() = (home.wallpaperImage.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width
        idleUntil { shown() == colour }
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(colour, shown())
    }
}
