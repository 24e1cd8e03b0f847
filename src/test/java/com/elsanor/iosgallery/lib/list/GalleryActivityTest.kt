/*
 * Drives the gallery screen end to end under Robolectric, checked by what the user would see and
 * tap. Each test seeds a test media provider with three Camera photos, opens GalleryActivity from
 * its intent, and taps views through the window. It then waits until the fragment in main_frame
 * and the GalleryItems of its RecyclerView reach the expected state. Small helpers read the
 * current fragment, a list by id, a ListAdapter's items and the text inside a view tree; More menu
 * rows are reached through the grid fragment's lazily built overlay menu. Activities and services
 * the screen starts are read back from shadows and, where the test goes on, built and driven by
 * the test itself.
 */
package com.elsanor.iosgallery.lib.list

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.data.repository.GalleryRepositoryTest
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.list.fragment.AlbumListFragment
import com.elsanor.iosgallery.lib.list.fragment.BaseGalleryFragment
import com.elsanor.iosgallery.lib.service.DeleteService
import com.elsanor.iosgallery.lib.list.fragment.ForYouFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryDayFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryGridFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryMonthFragment
import com.elsanor.iosgallery.lib.list.fragment.GalleryYearFragment
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.elsanor.resetSingletons
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.isSeenInWindow
import testenv.tapThroughWindow
import testenv.waitFor
import testenv.wordsReadOverPage

/**
 * The gallery opened by its intent shows the photos the test put into MediaStore,
 * by Years, Months, Days and All (tapping a year opens its months; tapping a photo opens it); an
 * album made on the Albums tab is kept and opened, and photos added to it move into its folder (its
 * More > Delete asks first, and Cancel keeps it); an album is renamed, opened from its card and
 * deleted from its More menu; For You shows the favourites and opens one; the Albums tab's Recently deleted opens the trash, and a photo deleted for good there leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    /**
     * The application context whose content resolver, files directory and permission grants every
     * test and helper here shares.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Inserts one JPEG row into the test provider, always in the "Camera" bucket with bucket id 1.
     * Its path is Camera/<name> under external storage, and both dates equal seconds, so sorting
     * by either date gives the same order.
     */
    private fun put(id: Long, name: String, seconds: Long) {
        context.contentResolver.insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put("_id", id); put("_display_name", name); put("bucket_display_name", "Camera"); put("bucket_id", 1)
            put("_data", java.io.File(android.os.Environment.getExternalStorageDirectory(), "Camera/$name").path); put("date_modified", seconds); put("date_added", seconds)
            put("mime_type", "image/jpeg"); put("duration", 0); put("_size", 1_000_000)
        })
    }

    @Before
    fun putPhotos() {
        resetSingletons()
        Robolectric.buildContentProvider(GalleryRepositoryTest.TestMediaProvider::class.java).create("media")
        put(1, "a.jpg", 1678442400) // 2023-03-10
        put(2, "b.jpg", 1679745600) // 2023-03-25
        put(3, "c.jpg", 1720094400) // 2024-07-04
        GalleryRepository.getInstance(context).clearGalleryCache()
        // Starts each test with media access granted; the permission test denies it again before
        // building its activity.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * The fragment now shown in main_frame, which changes as tabs and albums are opened; it is
     * null while none has been added.
     */
    private fun GalleryActivity.current() = supportFragmentManager.findFragmentById(R.id.main_frame)

    /**
     * Throws if no fragment or view is there yet, so callers first wait until current() has the
     * expected type.
     */
    private fun GalleryActivity.list(id: Int): RecyclerView = current()!!.requireView().findViewById(id)

    /**
     * Works only for a ListAdapter: currentList is the last list submitted, and filterIsInstance
     * drops anything that isn't a GalleryItem.
     */
    private fun RecyclerView.items(): List<GalleryItem> {
        // The cast fails for any other adapter type.
        val adapter = adapter as androidx.recyclerview.widget.ListAdapter<*, *>
        return adapter.currentList.filterIsInstance<GalleryItem>()
    }

    @Test
    fun browsesByYearsMonthsDaysAndAll() {
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment is attached before the waits begin.
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()

        // Library opens on All: every photo in one grid.
        waitFor("all photos") { activity.current() is GalleryGridFragment && activity.list(R.id.grid).items().count { it is GalleryItem.Photo } == 3 }

        // Switches to the year screen from the activity's own year button.
        activity.binding.year.tapThroughWindow()
        waitFor("years") { activity.current() is GalleryYearFragment && activity.list(R.id.list).items().any { it is GalleryItem.Year } }
        val years = activity.list(R.id.list).items().filterIsInstance<GalleryItem.Year>()
        // One entry per year that has photos, newest first. The three seeded photos give 2024,
        // then 2023.
        assertEquals(listOf(2024, 2023), years.map { it.year })

        // A year's card shows its year over its raised picture; tapping a year opens the months.
        val yearList = activity.list(R.id.list)
        // years[1] is 2023. Its view holder exists only once the RecyclerView has laid out that
        // position, so the test waits for it before reading the cell.
        waitFor("year cell laid out") { yearList.findViewHolderForAdapterPosition(yearList.items().indexOf(years[1])) != null }
        val year = yearList.findViewHolderForAdapterPosition(yearList.items().indexOf(years[1]))!!.itemView.findViewById<android.widget.TextView>(R.id.text_year)
        assertEquals("2023", year.text.toString())
        assertTrue("the year shows over the card's picture", year.isSeenInWindow())
        // The tap goes to the card's image view, not the whole row.
        yearList.findViewHolderForAdapterPosition(yearList.items().indexOf(years[1]))!!.itemView.findViewById<android.view.View>(R.id.image).tapThroughWindow()
        waitFor("months") { activity.current() is GalleryMonthFragment && activity.list(R.id.list).items().any { it is GalleryItem.HeaderMonth } }
        // Opening a year also moves the tab view's selection to index 1.
        assertEquals(1, activity.binding.tabView.selectedIndex)

        activity.binding.day.tapThroughWindow()
        waitFor("days") { activity.current() is GalleryDayFragment && activity.list(R.id.grid).items().isNotEmpty() }

        // A photo of the All grid opens the photo screen on that photo.
        activity.binding.all.tapThroughWindow()
        waitFor("all again") { activity.current() is GalleryGridFragment && activity.list(R.id.grid).items().any { it is GalleryItem.Photo } }
        val grid = activity.list(R.id.grid)
        val position = grid.items().indexOfFirst { it is GalleryItem.Photo }
        waitFor("photo cell laid out") { grid.findViewHolderForAdapterPosition(position) != null }
        // Tapping a grid cell must start the photo screen; the started intent is read from the
        // activity's shadow.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.tapThroughWindow()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoDetailsActivity::class.java.name, started.component!!.className)
        val photo = grid.items()[position] as GalleryItem.Photo
        // The default of -1 can't match a real id, so a missing extra fails the check.
        assertEquals(photo.model.id, started.getLongExtra(GalleryConstants.EXTRA_ID, -1))

        // A long press selects the photo; Share hands it to other apps through the app's FileProvider.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        // The selection bar comes up in place of the tab bar: tapped once it is laid out.
        val shareButton = activity.binding.bottomSelection.leftButton
        // Each check idles the main looper for 20 ms so the selection bar can come up. A width
        // above 0 means it is laid out, so the tap through the window lands on the button.
        waitFor("selection bar shown") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); shareButton.isShown && shareButton.width > 0 }
        shareButton.tapThroughWindow()
        // The started intent is a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream's authority must be the package name plus ".fileprovider".
        assertEquals("${context.packageName}.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    /** Opened without the media permission (the first request declined): its Allow, tapped through the window, asks again, and once granted the photos show. */
    @Test
    fun allowAsksAgainAndShowsThePhotosOnceGranted() {
        // Denied before the activity is built, so the request it makes at start is the one treated
        // as declined.
        shadowOf(context).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()
        // The request made during setup(), kept to tell it apart from the one Allow makes.
        val declined = shadowOf(activity).lastRequestedPermission
        waitFor("Allow shown") { activity.current() is GalleryGridFragment && activity.current()!!.requireView().findViewById<android.view.View>(R.id.access_button).isShown }

        activity.current()!!.requireView().findViewById<android.view.View>(R.id.access_button).tapThroughWindow()
        val asked = shadowOf(activity).lastRequestedPermission
        // Compared by identity: Allow must record a new request, not leave the first one as the
        // last.
        assertTrue(asked !== declined)
        shadowOf(context).grantPermissions(*asked.requestedPermissions)
        // The shadow only records requests, so the test grants the requested permissions and then
        // delivers an all-granted result itself.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        waitFor("photos shown") { activity.list(R.id.grid).items().count { it is GalleryItem.Photo } == 3 }
    }

    @Test
    fun forYouShowsTheFavourites() {
        // Photo 3 is marked as a favourite before the activity exists, so For You's first load
        // already includes it.
        runBlocking { GalleryRepository.getInstance(context).addToFavorite(listOf(3L)) }
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()
        // Child 1 of the bottom navigation opens For You.
        activity.binding.bottomNav.getChildAt(1).tapThroughWindow()
        waitFor("for you") { activity.current() is ForYouFragment && activity.list(R.id.favorite_list).items().isNotEmpty() }
        val favourites = activity.list(R.id.favorite_list).items().filterIsInstance<GalleryItem.Favorite>()
        // Only photo 3 comes out as a Favorite item.
        assertEquals(listOf(3L), favourites.map { it.model.id })

        // A favourite's card opens that photo.
        val list = activity.list(R.id.favorite_list)
        // The single favourite's card sits at adapter position 0; its holder exists once laid out.
        waitFor("favourite card laid out") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.image).tapThroughWindow()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals(3L, opened.getLongExtra(GalleryConstants.EXTRA_ID, -1))
    }

    /** The first view under [root] showing [text]. */
    private fun findText(root: android.view.View, text: String): android.view.View? = when {
        // Depth first: the view itself is tested, then each child in order, and the first match
        // wins.
        root is android.widget.TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row of this grid's open More menu that shows [text], through the menu's window. */
    private fun GalleryGridFragment.tapMenuOption(text: String) {
        // Reads the backing Lazy of the by-lazy property albumOverlayMenu through its "$delegate"
        // field. Its value is the menu's view.
        val menu = GalleryGridFragment::class.java.getDeclaredField("albumOverlayMenu\$delegate")
            .apply { isAccessible = true }.get(this) as Lazy<*>
        waitFor("menu shows $text") { findText(menu.value as android.view.View, text)?.isShown == true }
        var option = findText(menu.value as android.view.View, text)!!
        // Climbs from the matching text to the nearest ancestor with a click listener, the row
        // that handles the tap.
        while (!option.hasOnClickListeners()) option = option.parent as android.view.View
        option.tapThroughWindow()
    }

    @Test
    fun anAlbumIsRenamedOpenedAndDeletedFromItsMenu() {
        val repository = GalleryRepository.getInstance(context)
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()
        // Child 2 of the bottom navigation opens Albums; its left icon starts a new album.
        activity.binding.bottomNav.getChildAt(2).tapThroughWindow()
        (activity.current() as AlbumListFragment).requireView().findViewById<android.view.View>(R.id.left_icon).tapThroughWindow()
        // The name dialog is a fragment tagged "confirm_dialog"; its view exists once shown.
        waitFor("name dialog") { activity.supportFragmentManager.findFragmentByTag("confirm_dialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("confirm_dialog")!!.requireView().run {
            findViewById<android.widget.EditText>(R.id.dialog_input).setText("Trip")
            findViewById<android.view.View>(R.id.ok_button).tapThroughWindow()
        }
        // Confirming the name opens the new album in a grid.
        waitFor("album opened") { activity.current() is GalleryGridFragment }

        // More > Rename album: the name dialog renames the (empty) album and goes back to Albums.
        (activity.current() as GalleryGridFragment).run { topBar.moreButton.tapThroughWindow(); tapMenuOption(activity.getString(R.string.rename_album)) }
        // Rename shows its own dialog, tagged "rename_album_dialog".
        waitFor("rename dialog") { activity.supportFragmentManager.findFragmentByTag("rename_album_dialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("rename_album_dialog")!!.requireView().run {
            findViewById<android.widget.EditText>(R.id.dialog_input).setText("Holiday")
            findViewById<android.view.View>(R.id.ok_button).tapThroughWindow()
        }
        // The repository's custom albums are reloaded on every check. The rename is done once
        // "Holiday" is there and "Trip" is gone.
        waitFor("renamed") { activity.current() is AlbumListFragment && runBlocking { repository.loadCustomAlbums() }.let { "Holiday" in it && "Trip" !in it } }

        // The album's card on Albums opens it.
        val albums = activity.list(R.id.list)
        // The card is found by its text, then clicked through its clickable ancestor, as with menu
        // rows.
        waitFor("Holiday's card") { findText(albums, "Holiday")?.isShown == true }
        var card = findText(albums, "Holiday")!!
        while (!card.hasOnClickListeners()) card = card.parent as android.view.View
        card.tapThroughWindow()
        // The opened grid must filter on an Album named "Holiday", so the card opened that album
        // and not just any grid.
        waitFor("Holiday opened") { ((activity.current() as? GalleryGridFragment)?.viewModel?.gridFilter?.value as? GalleryFilter.Album)?.name == "Holiday" }

        // More > Delete removes the empty album.
        (activity.current() as GalleryGridFragment).run { topBar.moreButton.tapThroughWindow(); tapMenuOption(activity.getString(R.string.delete)) }
        // An empty album is removed at once, with no question (compare the photo test below). The
        // screen goes back to Albums.
        waitFor("deleted") { activity.current() is AlbumListFragment && "Holiday" !in runBlocking { repository.loadCustomAlbums() } }
    }

    /** An album of a few photos (laid out from the bottom, nothing under its name) shows its name readable on the page. */
    @Test
    fun aShortAlbumsNameIsReadableOnThePage() {
        // This test opens the Camera bucket the setup filled, an album of only three photos.
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()
        activity.binding.bottomNav.getChildAt(2).tapThroughWindow()
        val albums = activity.list(R.id.list)
        waitFor("Camera's card") { findText(albums, "Camera")?.isShown == true }
        var card = findText(albums, "Camera")!!
        while (!card.hasOnClickListeners()) card = card.parent as android.view.View
        card.tapThroughWindow()
        // The grid must show all three Camera photos before the name is checked.
        waitFor("Camera opened") { activity.current() is GalleryGridFragment && activity.list(R.id.grid).items().count { it is GalleryItem.Photo } == 3 }
        // Idles 100 ms more so layout settles before visibility and colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

        val name = activity.current()!!.requireView().findViewById<android.widget.TextView>(R.id.album_name)
        // The page colour is the window's decor background, which must be a ColorDrawable for this
        // cast.
        val page = (activity.window.decorView.background as android.graphics.drawable.ColorDrawable).color
        assertEquals("Camera", name.text.toString())
        assertTrue(name.isSeenInWindow())
        // Readable here means only that the name's text colour differs from the page colour.
        assertTrue(name.currentTextColor != page)
    }

    /** On a phone and a small one, each with its own album; the delete question reads on its own ground over the album, its choices parted by thin lines. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    fun photosAddedToAnAlbumMoveIntoIt() {
        // Each pass sets its own screen, builds a fresh activity and makes its own album. The two
        // names keep the passes apart.
        for ((screen, album) in listOf("w411dp-h891dp" to "Trip", "w320dp-h470dp" to "Tour")) {
            // The qualifiers set the screen's width and height in dp.
            RuntimeEnvironment.setQualifiers(screen)
            val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()
            activity.binding.bottomNav.getChildAt(2).tapThroughWindow()
            (activity.current() as AlbumListFragment).requireView().findViewById<android.view.View>(R.id.left_icon).tapThroughWindow()
            waitFor("name dialog") { activity.supportFragmentManager.findFragmentByTag("confirm_dialog")?.view != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("confirm_dialog")!!.requireView()
            dialog.findViewById<android.widget.EditText>(R.id.dialog_input).setText(album)
            dialog.findViewById<android.view.View>(R.id.ok_button).tapThroughWindow()
            waitFor("album opened") { activity.current() is GalleryGridFragment }

            // More > Add photos, pick a.jpg in the sheet, Add.
            val gridFragment = activity.current() as GalleryGridFragment
            gridFragment.topBar.moreButton.tapThroughWindow()
            // The same reflective read of the overlay menu as in tapMenuOption. Here the row is
            // clicked directly with performClick, without waiting for it to show.
            val menu = GalleryGridFragment::class.java.getDeclaredField("albumOverlayMenu\$delegate")
                .apply { isAccessible = true }.get(gridFragment) as Lazy<*>
            var option = findText(menu.value as android.view.View, context.getString(R.string.add_photos))!!
            while (!option.hasOnClickListeners()) option = option.parent as android.view.View
            option.performClick()
            // Add photos opens a selection sheet tagged "select_photos_dialog".
            waitFor("select sheet") { activity.supportFragmentManager.findFragmentByTag("select_photos_dialog")?.view != null }
            val sheet = activity.supportFragmentManager.findFragmentByTag("select_photos_dialog")!!.requireView()
            val picker = sheet.findViewById<RecyclerView>(R.id.grid)
            // Counts all items in the sheet; it is ready when the three seeded photos are there.
            waitFor("photos in sheet") { picker.items().size == 3 }
            val position = picker.items().indexOfFirst { it is GalleryItem.Photo && it.model.name == "a.jpg" }
            waitFor("sheet cell laid out") { picker.findViewHolderForAdapterPosition(position) != null }
            picker.findViewHolderForAdapterPosition(position)!!.itemView.tapThroughWindow()
            sheet.findViewById<android.view.View>(R.id.add).tapThroughWindow()

            // The album grid must hold exactly photo 1.
            waitFor("photo in album") { activity.list(R.id.grid).items().filterIsInstance<GalleryItem.Photo>().map { it.model.id } == listOf(1L) }

            // More > Delete asks first now that the album holds a photo; its Cancel keeps the album.
            gridFragment.topBar.moreButton.tapThroughWindow()
            gridFragment.tapMenuOption(activity.getString(R.string.delete))
            waitFor("delete question") { activity.supportFragmentManager.findFragmentByTag("confirm_delete_album_dialog")?.view != null }
            val question = activity.supportFragmentManager.findFragmentByTag("confirm_delete_album_dialog")!!.requireView()
            // The screen is passed as the message so a failure names its screen. Both lists are
            // sorted, so only the set of words read over the page is compared, not their order.
            assertEquals(screen, listOf(activity.getString(R.string.delete_s, album), activity.getString(R.string.do_you_want_to_delete_album, album),
                activity.getString(R.string.delete_album_and_items), activity.getString(R.string.delete_album_and_move_items), activity.getString(R.string.cancel)).sorted(),
                question.wordsReadOverPage(activity).sorted())
            // Each of the three dividers is exactly 1 pixel high.
            assertEquals(screen, listOf(1, 1, 1), listOf(R.id.divider_top, R.id.divider_neutral, R.id.divider_save).map { question.findViewById<android.view.View>(it).height })
            question.findViewById<android.widget.TextView>(R.id.bottom_button).apply { assertEquals(activity.getString(R.string.cancel), text.toString()) }
                .tapThroughWindow()
            waitFor("question closed") { activity.supportFragmentManager.findFragmentByTag("confirm_delete_album_dialog") == null }
            // Same fragment instance: Cancel closed the question without leaving the album.
            assertTrue(activity.current() === gridFragment)
            assertEquals(listOf(1L), activity.list(R.id.grid).items().filterIsInstance<GalleryItem.Photo>().map { it.model.id })

            // The photo opened from the album swipes through the album only.
            val albumGrid = activity.list(R.id.grid)
            val cell = albumGrid.items().indexOfFirst { it is GalleryItem.Photo }
            waitFor("album cell laid out") { albumGrid.findViewHolderForAdapterPosition(cell) != null }
            // Cleared before the tap, as in the trash test, since this tap must start an activity.
            GalleryConstants.lastClickedTime = 0
            albumGrid.findViewHolderForAdapterPosition(cell)!!.itemView.tapThroughWindow()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(album, opened.getStringExtra(GalleryConstants.EXTRA_ALBUM_NAME))
            // The photo screen is built from the intent the grid started, so it sees the same
            // extras.
            val details = Robolectric.buildActivity(PhotoDetailsActivity::class.java, opened).setup().get()
            // The pager holds one page, and its current photo is photo 1.
            waitFor("only the album's photo") { details.binding.viewPager.adapter!!.itemCount == 1 && details.current?.id == 1L }
            val repository = GalleryRepository.getInstance(context)
            // The cache is cleared so loadGallery queries the provider again. Photo 1's album then
            // shows whether the move reached the stored rows.
            repository.clearGalleryCache()
            assertEquals(album, runBlocking { repository.loadGallery() }.single { it.id == 1L }.album)
        }
    }

    @Test
    fun aPhotoDeletedForGoodLeavesRecentlyDeleted() {
        // A small file put in the app's Trash folder before the activity is built, so the first
        // trash load finds it.
        val trashed = java.io.File(context.filesDir, "Trash/d.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        val activity = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)).setup().get()
        // The first fragment's view model is kept to watch trashList after the screen changes.
        val viewModel = (activity.current() as BaseGalleryFragment).viewModel
        // Trash is loaded when the list holds exactly this one file.
        waitFor("trash loaded") { viewModel.trashList.value == listOf(trashed) }

        // The Albums tab's Recently deleted row (with its count) opens the trash, whose photo opens on the photo screen.
        activity.binding.bottomNav.getChildAt(2).tapThroughWindow()
        val albums = activity.list(R.id.list)
        // Waits for the TrashGroup row, whose items are exactly the trashed file.
        waitFor("Recently deleted row") { albums.items().any { it is GalleryItem.TrashGroup && it.items == listOf(trashed) } }
        val row = albums.items().indexOfFirst { it is GalleryItem.TrashGroup }
        // Scrolls on every check because the row may lie below the visible part of the list. It
        // counts as shown once its holder is laid out and visible.
        waitFor("row laid out") { albums.scrollToPosition(row); albums.findViewHolderForAdapterPosition(row)?.itemView?.isShown == true }
        val trashRow = albums.findViewHolderForAdapterPosition(row)!!.itemView
        assertEquals(context.getString(R.string.recently_deleted), (findText(trashRow, context.getString(R.string.recently_deleted)) as android.widget.TextView).text)
        trashRow.tapThroughWindow()
        // The new grid first shows the list it had (All), until the trash's list comes.
        val shown = { item: GalleryItem -> item is GalleryItem.Photo && item.model.uri == trashed.path }
        // Waits past the old All list until the trash's photo appears.
        waitFor("trash opened") { activity.current() is GalleryGridFragment && activity.list(R.id.grid).items().any(shown) }
        val grid = activity.list(R.id.grid)
        val cell = grid.items().indexOfFirst(shown)
        waitFor("trashed cell laid out") { grid.findViewHolderForAdapterPosition(cell) != null }
        GalleryConstants.lastClickedTime = 0
        grid.findViewHolderForAdapterPosition(cell)!!.itemView.tapThroughWindow()
        val opened = shadowOf(activity).nextStartedActivity
        // A photo opened from the trash carries EXTRA_IS_TRASH set to true.
        assertTrue(opened.getBooleanExtra(GalleryConstants.EXTRA_IS_TRASH, false))

        // Delete for good on the trashed photo's screen; DeleteService's report reloads the gallery's trash.
        val details = Robolectric.buildActivity(PhotoDetailsActivity::class.java, opened).setup().get()
        waitFor("trashed photo shown") { details.current?.uri == trashed.path }
        details.binding.txtDeleteCompletely.tapThroughWindow()
        // Deleting starts DeleteService, which the shadow only records. The test builds the
        // service from that intent and runs one start command (flags 0, start id 1).
        Robolectric.buildService(DeleteService::class.java, shadowOf(details).nextStartedService).create().startCommand(0, 1)
        // Done when the file is gone and the view model's trash list is empty again.
        waitFor("Recently Deleted is empty") { !trashed.exists() && viewModel.trashList.value.isEmpty() }
    }
}
