package com.android.launcher3.appsearch

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.LauncherApps
import android.os.Process
import android.telephony.TelephonyManager
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.R
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.service.model.SuggestItem
import com.android.launcher3.appsearch.v2.ui.adapter.SuggestContentAdapter
import com.android.launcher3.appsearch.v2.ui.adapter.SearchAdapter
import com.android.launcher3.dialog.DeleteHistoryFloatingDialog
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.searchmodel.utils.HistoryItem
import com.norravo.searchmodel.utils.HistoryType
import com.norravo.searchmodel.utils.SearchHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testenv.tapThroughWindow
import testenv.isSeenInWindow
import testenv.layoutWindow
import testenv.viewsOf
import testenv.boxInWindow
import testenv.rowAt
import testenv.EndsHomes
import testenv.installContacts
import testenv.installLaunchableApp
import java.time.Duration
import testenv.freshIconConfigDatabase
import testenv.homeIntent

/** The launcher's search page finds an installed app by its name, and a contact. */
@RunWith(RobolectricTestRunner::class)
class AppSearchContainerViewTest {
    @get:Rule val homes = EndsHomes()
    @get:Rule val touchMode = testenv.InTouchMode()

    private lateinit var home: org.robolectric.android.controller.ActivityController<Launcher>
    private lateinit var launcher: Launcher
    private lateinit var atlas: ComponentName
    /** The app's name as the system reports it to launchers. */
    private lateinit var atlasLabel: String

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        freshIconConfigDatabase()
        atlas = installLaunchableApp(app, "com.example.atlas", "Maps Atlas")
        atlasLabel = app.getSystemService(LauncherApps::class.java)
            .getActivityList(atlas.packageName, Process.myUserHandle()).single().label.toString()
        val home = homeIntent(app)
        this.home = Robolectric.buildActivity(Launcher::class.java, home).setup()
        launcher = this.home.get()
        SearchHistoryManager.clearHistory()
        launcher.stateManager.goToState(LauncherState.ALL_APPS)
        idle { true }
    }

    /** Runs the main thread (and its frames) until [done] holds, for at most about five seconds. */
    private fun idle(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The names on the app rows of the result list, scrolled to its first app as a finger would. */
    private fun resultLabels(): List<String> = rowLabels(R.id.txt_app_name) { it is SearchItem.AppResultItem }

    /** The names on the contact rows of the result list (below the apps and photos: scrolled to). */
    private fun contactLabels(): List<String> = rowLabels(R.id.contact_name) { it is SearchItem.ContactResultItem }

    private fun rowLabels(textId: Int, kind: (SearchItem) -> Boolean): List<String> {
        val list = launcher.appSearch.findViewById<RecyclerView>(R.id.appSearchList)
        val first = (list.adapter as SearchAdapter).currentList.indexOfFirst(kind)
        if (first >= 0) list.scrollToPosition(first)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    /** With contacts access, one query lists the installed app and the contact, each as its own row. */
    @Test
    fun aQueryFindsAnInstalledAppAndAContact() {
        installContacts("7" to "Atlas Moreau")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val search = launcher.appSearch
        search.onSearchOpened()

        search.searchEditText.setText("Atlas")
        idle { atlasLabel in resultLabels() }
        assertEquals(listOf(atlasLabel), resultLabels())

        idle { contactLabels().isNotEmpty() }
        assertEquals(listOf("Atlas Moreau"), contactLabels())
    }

    /** Without contacts access the contact row asks for it; once given, the same query lists the contact. */
    @Test
    fun contactsAccessGivenFromTheRowShowsTheContact() {
        installContacts("7" to "Atlas Moreau")
        val search = launcher.appSearch
        search.searchEditText.setText("Atlas")
        idle { rowOf(R.id.layout_grant_per_contact) != null }
        // The row says what it asks, and has a size a finger can tap.
        val grant = rowOf(R.id.layout_grant_per_contact)!!
        assertTrue(grant.findViewById<TextView>(R.id.des).text.isNotEmpty() && grant.height > 0)
        grant.performClick()
        val asked = shadowOf(launcher).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle { contactLabels() == listOf("Atlas Moreau") }

        assertEquals(listOf("Atlas Moreau"), contactLabels())
    }

    /** The shown contact row's view with [id], scrolled to as a finger would. */
    private fun rowOf(id: Int): View? {
        contactLabels()
        val list = launcher.appSearch.findViewById<RecyclerView>(R.id.appSearchList)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(id) }
            .firstOrNull { it.isShown }
    }

    /**
     * Back from the settings, the search finds an app by the name given it there, and no
     * longer finds an app hidden there.
     */
    @Test
    fun theSearchFindsTheSettingsNameAndLeavesOutHiddenApps() {
        val app = RuntimeEnvironment.getApplication()
        val vault = installLaunchableApp(app, "com.example.vault", "Vault")
        val repository = com.norravo.iconconfig.room.IconConfigRepository.getInstance(app)
        home.pause().stop()
        java.util.concurrent.Executors.newSingleThreadExecutor().submit {
            repository.insertSync(com.norravo.iconconfig.room.IconConfig(com.android.launcher3.Utilities.getIntentLauncher(vault), null, null, true))
            repository.insertSync(com.norravo.iconconfig.room.IconConfig(com.android.launcher3.Utilities.getIntentLauncher(atlas), "Globe Vault", null, false))
        }.get()
        home.restart().start().resume()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(com.android.launcher3.LauncherModel.getWorkerLooper()).idle() }
        val search = launcher.appSearch

        search.searchEditText.setText("Vault")
        idle { "Globe Vault" in resultLabels() }
        assertEquals(listOf("Globe Vault"), resultLabels())
    }

    @Test
    fun typingAnAppsNameListsItAsAResult() {
        val search = launcher.appSearch
        assertEquals(View.VISIBLE, search.visibility)
        // A finger's tap on the field focuses it, so the keyboard types there.
        search.searchEditText.tapThroughWindow()
        assertTrue(search.searchEditText.hasFocus())

        search.searchEditText.setText(atlasLabel)
        idle { atlasLabel in resultLabels() }

        assertEquals(listOf(atlasLabel), resultLabels())
        assertEquals(View.VISIBLE, search.resultOverScroll.visibility)
        assertEquals(View.GONE, search.suggestOverScroll.visibility)
    }

    /**
     * The home button on an app found leaves the search for the home page that holds the app
     * (four apps sort before it into the dock, so it is on the first page; another page is shown).
     */
    @Test
    fun theHomeButtonOnAnAppResultShowsItsHomePage() {
        val app = RuntimeEnvironment.getApplication()
        (1..4).forEach { installLaunchableApp(app, "com.example.aa$it", "Aa $it") }
        home.pause().stop().restart().start().resume()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(com.android.launcher3.LauncherModel.getWorkerLooper()).idle() }
        val workspace = launcher.workspace
        workspace.addView(com.android.launcher3.CellLayout(launcher))
        workspace.setCurrentPage(workspace.pageCount - 1)

        launcher.appSearch.searchEditText.setText(atlasLabel)
        idle { atlasLabel in resultLabels() }
        val list = launcher.appSearch.findViewById<RecyclerView>(R.id.appSearchList)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.txt_app_name)?.text?.toString() == atlasLabel }
        val home = row.findViewById<View>(R.id.btn_location)
        assertTrue(home.width > 0 && home.height > 0)
        home.performClick()
        idle { launcher.isInState(LauncherState.NORMAL) }

        assertTrue(launcher.isInState(LauncherState.NORMAL))
        val page = workspace.getPageAt(workspace.currentPage)
        assertTrue((0 until page.childCount).any { page.getChildAt(it).tag == atlas })
    }

    /** A word of an app category lists the installed apps of that category: "songs" finds a music player named otherwise. */
    @Test
    fun aCategoryWordListsItsApps() {
        val app = RuntimeEnvironment.getApplication()
        val player = installLaunchableApp(app, "com.android.music", "Tunes")
        val label = app.getSystemService(LauncherApps::class.java)
            .getActivityList(player.packageName, Process.myUserHandle()).single().label.toString()
        home.pause().stop().restart().start().resume()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(com.android.launcher3.LauncherModel.getWorkerLooper()).idle() }
        val search = launcher.appSearch
        search.searchEditText.tapThroughWindow()

        search.searchEditText.setText("songs")
        idle { label in resultLabels() }
        assertEquals(listOf(label), resultLabels())
    }

    /** Clearing the query drops the results and brings the suggestions back. */
    @Test
    fun anEmptyQueryShowsTheSuggestionsAgain() {
        val search = launcher.appSearch
        search.searchEditText.setText(atlasLabel)
        idle { resultLabels().isNotEmpty() }

        search.searchEditText.setText("")
        idle { search.suggestOverScroll.visibility == View.VISIBLE }

        assertEquals(View.GONE, search.resultOverScroll.visibility)
        assertEquals(View.VISIBLE, search.suggestOverScroll.visibility)
    }

    /** With no app found the search key starts nothing, and the typed words go to the history. */
    @Test
    fun aSearchThatFindsNoAppKeepsTheWordsInTheHistory() {
        val search = launcher.appSearch
        search.searchEditText.setText("qqzzxx")
        idle { search.resultOverScroll.visibility == View.VISIBLE }

        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        assertEquals(null, shadowOf(launcher).nextStartedActivity)
        val history: List<HistoryItem> = SearchHistoryManager.getHistoryItemsFlow().value
        assertTrue(history.any { it.type == HistoryType.KEYWORD && it.valueHistory == "qqzzxx" })
    }

    /** The search key starts the best app found; it then shows as a chip with its name in the history row of the suggestions. */
    @Test
    fun anAppStartedFromSearchShowsInTheHistoryRow() {
        val search = launcher.appSearch
        search.searchEditText.setText(atlasLabel)
        idle { resultLabels().isNotEmpty() }
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(atlas, shadowOf(launcher).nextStartedActivity.component)

        search.searchEditText.setText("")
        idle { atlasLabel in historyChipLabels() }

        assertEquals(listOf(atlasLabel), historyChipLabels())
    }

    /**
     * The suggestions row first offers to set up smart suggestions; "later" on its prompt shows the
     * suggested apps instead, picked among the launcher's apps (the installed one among them).
     */
    @Test
    fun laterOnTheSmartSuggestionsPromptShowsTheSuggestedApps() {
        launcher.appSearch.onSearchOpened()
        idle { suggestionsRow() != null }
        val setup = suggestionsRow()!!.findViewById<TextView>(R.id.tap_setup_suggest)
        assertTrue(setup.text.isNotEmpty() && setup.height > 0)

        setup.performClick()
        val prompt = (0 until launcher.dragLayer.childCount).map { launcher.dragLayer.getChildAt(it) }
            .filterIsInstance<com.android.launcher3.dialog.BasePermissionFloatingDialog>().single()
        prompt.findViewById<View>(R.id.tvLate).performClick()
        idle { atlasLabel in suggestedApps() }

        assertEquals(View.GONE, suggestionsRow()!!.findViewById<View>(R.id.tap_setup_suggest).visibility)
        assertTrue(atlasLabel in suggestedApps())
    }

    private fun suggestionsRow(): View? {
        val list = launcher.appSearch.suggestList
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.apps_suggestion) != null }
    }

    private fun suggestedApps(): List<String> {
        val grid = suggestionsRow()?.findViewById<RecyclerView>(R.id.apps_suggestion) ?: return emptyList()
        return (0 until grid.childCount).map { (grid.getChildAt(it) as TextView).text.toString() }
    }

    /** The search page taken off the window and put back keeps the suggestion rows' spacing as it was. */
    @Test
    fun theSuggestionsKeepTheirSpacingWhenThePageIsAttachedAgain() {
        val search = launcher.appSearch
        val list = search.suggestList
        idle { list.childCount > 0 }
        fun firstGap() = list.layoutManager!!.getTopDecorationHeight(list.getChildAt(0))
        val gap = firstGap()

        val parent = search.parent as ViewGroup
        val at = parent.indexOfChild(search)
        parent.removeView(search)
        parent.addView(search, at)
        idle { list.childCount > 0 && !list.isLayoutRequested }
        assertEquals(gap, firstGap())
    }

    /** From the home pages, a tap on the search pill over the dock opens the search page. */
    @Test
    fun theHomeScreensSearchPillOpensTheSearchPage() {
        launcher.stateManager.goToState(LauncherState.NORMAL)
        idle { true }
        assertEquals(View.INVISIBLE, launcher.appSearch.visibility)

        launcher.findViewById<View>(R.id.search_spotlight).performClick()
        idle { true }

        assertTrue(launcher.isInState(LauncherState.ALL_APPS))
        assertEquals(View.VISIBLE, launcher.appSearch.visibility)
    }

    /**
     * The search page, opened from the pill, lies over the home pages on a backdrop of its own: no home icon shows
     * through its rows, nor is drawn behind them (the pages are hidden, or the backdrop is opaque).
     */
    @Test
    fun theSearchPageCoversTheHomeIcons() {
        (1..16).forEach { installLaunchableApp(RuntimeEnvironment.getApplication(), "com.example.aa$it", "Aa $it") }
        home.pause().stop().restart().start().resume()
        val search = openSearchFromThePillAndType("qqzzxx")

        val icons = launcher.workspace.viewsOf<TextView>() + launcher.hotseatLayout.viewsOf<TextView>()
        assertTrue(icons.isNotEmpty())
        assertEquals(emptyList<View>(), icons.filter { it.isSeenInWindow() })
        val backdrop = Color.alpha((search.background as ColorDrawable).color)
        assertEquals(emptyList<View>(), icons.filter { backdrop < 255 && it.isDrawn() })
    }

    /** Whether this view and every view holding it are visible and not fully transparent. */
    private fun View.isDrawn(): Boolean = isShown && generateSequence(this) { it.parent as? View }.all { it.alpha > 0f }

    /** From the home pages, a tap on the search pill through the window opens the search page; [word] is typed in its field. */
    private fun openSearchFromThePillAndType(word: String): AppSearchContainerView {
        launcher.stateManager.goToState(LauncherState.NORMAL)
        idle { true }
        launcher.findViewById<View>(R.id.search_spotlight).tapThroughWindow()
        val search = launcher.appSearch
        search.searchEditText.setText(word)
        idle { search.resultOverScroll.visibility == View.VISIBLE }
        launcher.layoutWindow()
        return search
    }

    /** The launcher's window as drawn, and the colour most of [view]'s box shows in it (made opaque). */
    private fun faceOf(view: View): Int {
        val decor = launcher.window.decorView
        val look = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val box = view.boxInWindow()
        val pixels = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { y -> look.getPixel(x, y) } }
        return pixels.groupingBy { it }.eachCount().maxBy { it.value }.key or Color.BLACK
    }

    /** With no blurred wallpaper behind the field (blur not set up), the typed word reads on the field's fill. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTypedWordReadsOnTheFieldWithoutABlurredWallpaper() {
        val field = openSearchFromThePillAndType("songs").searchEditText
        assertEquals(null, field.blurDrawer.getBlurBitmap())

        val face = faceOf(field)
        val ink = field.currentTextColor
        assertTrue("#${Integer.toHexString(ink)} on #${Integer.toHexString(face)}", ColorUtils.calculateContrast(ink, face) >= 4.5)
    }

    /** The Pro promo card among the results (no ad at hand) shows its headline, body and Install button, each readable on the card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProPromoCardAmongTheResultsReadsOnItsCard() {
        val search = openSearchFromThePillAndType(atlasLabel)
        val list = search.findViewById<RecyclerView>(R.id.appSearchList)
        idle { (list.adapter as SearchAdapter).currentList.any { it is SearchItem.NativeItem } }
        val row = list.rowAt((list.adapter as SearchAdapter).currentList.indexOfFirst { it is SearchItem.NativeItem })
        idle { row.findViewById<TextView>(R.id.g)?.text?.isNotEmpty() == true }
        launcher.layoutWindow()

        val install = row.findViewById<TextView>(R.id.e)
        assertEquals(launcher.getString(R.string.install), install.text.toString())
        for (word in listOf(row.findViewById<TextView>(R.id.g), row.findViewById(R.id.d), install)) {
            val face = faceOf(word)
            val ink = word.currentTextColor
            assertTrue("${word.text}: #${Integer.toHexString(ink)} on #${Integer.toHexString(face)}",
                word.text.isNotEmpty() && word.isSeenInWindow() && ColorUtils.calculateContrast(ink, face) >= 4.5)
        }
    }

    /** An app found shows its name once, in the row beside its icon: the icon draws no cut copy of it over its foot. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun anAppFoundShowsItsNameOnlyBesideItsIcon() {
        val search = openSearchFromThePillAndType(atlasLabel)
        val list = search.findViewById<RecyclerView>(R.id.appSearchList)
        idle { atlasLabel in resultLabels() }
        val row = list.rowAt((list.adapter as SearchAdapter).currentList.indexOfFirst { it is SearchItem.AppResultItem })

        val seen = row.viewsOf<TextView>().filter { it.text.toString() == atlasLabel && it.isSeenInWindow() }
        assertEquals(listOf(row.findViewById<TextView>(R.id.txt_app_name)), seen)
    }

    /** The first word typed opens its results at their top: the Apps heading and the app found are in view, nothing above them. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theFirstWordsResultsOpenAtTheirTop() {
        val list = openSearchFromThePillAndType(atlasLabel).findViewById<RecyclerView>(R.id.appSearchList)
        idle { (list.adapter as SearchAdapter).currentList.any { it is SearchItem.AppResultItem } }
        launcher.layoutWindow()

        val seen = list.viewsOf<TextView>().filter { it.isSeenInWindow() }.map { it.text.toString() }
        assertTrue("$seen", !list.canScrollVertically(-1) && launcher.getString(R.string.apps) in seen && atlasLabel in seen)
    }

    /** With discovery stories at hand, the suggestions' "Discovery" heading reads on the page, off its left edge, as "Apps" does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun theDiscoveryHeadingReadsOnThePage() {
        val app = RuntimeEnvironment.getApplication()
        val domainBefore = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        try { testenv.pointDiscoveryClientAtCurrentDomain() } finally { RemoteConstants.CHAT_SERVER_DOMAIN = domainBefore }
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
        home.close()
        home = Robolectric.buildActivity(Launcher::class.java, homeIntent(app)).setup()
        launcher = home.get()
        launcher.findViewById<View>(R.id.search_spotlight).tapThroughWindow()
        val list = launcher.appSearch.suggestList
        val adapter = list.adapter as SuggestContentAdapter
        idle { adapter.currentList.any { it is SuggestItem.DiscoveryTitle } }
        val heading = list.rowAt(adapter.currentList.indexOfFirst { it is SuggestItem.DiscoveryTitle })
            .findViewById<TextView>(R.id.title_discovery)

        val face = faceOf(heading)
        val ink = heading.currentTextColor
        assertEquals(launcher.getString(R.string.discovery), heading.text.toString())
        assertTrue("#${Integer.toHexString(ink)} on #${Integer.toHexString(face)}",
            heading.isSeenInWindow() && ColorUtils.calculateContrast(ink, face) >= 4.5)
        assertTrue(heading.boxInWindow().left + heading.totalPaddingLeft >= 8 * launcher.resources.displayMetrics.density)
    }

    /** Back first clears the query, then leaves the search page for the home pages. */
    @Test
    fun backClearsTheQueryThenLeavesSearch() {
        val search = launcher.appSearch
        search.searchEditText.setText(atlasLabel)

        launcher.onBackPressed()
        assertEquals("", search.searchEditText.text.toString())
        assertTrue(launcher.isInState(LauncherState.ALL_APPS))

        launcher.onBackPressed()
        assertTrue(launcher.isInState(LauncherState.NORMAL))
        assertEquals(View.INVISIBLE, search.visibility)
    }

    /** Opens the delete-history prompt from the history row of the suggestions, with one app in the history. */
    private fun openDeleteHistoryPrompt(): DeleteHistoryFloatingDialog {
        val search = launcher.appSearch
        search.searchEditText.setText(atlasLabel)
        idle { resultLabels().isNotEmpty() }
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        search.searchEditText.setText("")
        idle { atlasLabel in historyChipLabels() }

        val delete = historyRow().findViewById<TextView>(R.id.delete)
        assertTrue(delete.text.isNotEmpty() && delete.height > 0)
        delete.performClick()
        val dragLayer = launcher.dragLayer
        return (0 until dragLayer.childCount).map { dragLayer.getChildAt(it) }
            .filterIsInstance<DeleteHistoryFloatingDialog>().single()
    }

    /** Confirming the prompt clears the stored history and hides the history row. */
    @Test
    fun confirmingDeleteHistoryClearsIt() {
        val prompt = openDeleteHistoryPrompt()

        prompt.findViewById<View>(R.id.tvDelete).performClick()

        assertEquals(emptyList<HistoryItem>(), SearchHistoryManager.getHistoryItemsFlow().value)
        assertEquals(View.GONE, historyRow().visibility)
        assertEquals(null, prompt.parent)
    }

    /** Cancelling the prompt closes it and keeps the history. */
    @Test
    fun cancellingDeleteHistoryKeepsIt() {
        val prompt = openDeleteHistoryPrompt()

        prompt.findViewById<View>(R.id.tvCancel).performClick()

        assertEquals(null, prompt.parent)
        assertEquals(listOf(atlas.flattenToString()), SearchHistoryManager.getHistoryItemsFlow().value.map { it.valueHistory })
        assertEquals(listOf(atlasLabel), historyChipLabels())
    }

    private fun historyRow(): View {
        val list = launcher.appSearch.suggestList
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.apps_history) != null }
    }

    private fun historyChipLabels(): List<String> {
        val list = launcher.appSearch.suggestList
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ViewGroup>(R.id.apps_history) }
            .flatMap { chips -> (0 until chips.childCount).map { chips.getChildAt(it) } }
            .map { it.findViewById<TextView>(R.id.label).text.toString() }
    }
}
