/*
 * Drives ThemePreviewActivity through Robolectric against one ContentServer shared by the class,
 * checking the detail and suggestion rows, the apply flow with its coin or success dialog, the
 * prices, the like, favourite and share buttons, and the picture pager. Every test builds the
 * screen with open, which points RemoteConstants.CHAT_SERVER_DOMAIN at the server first, then
 * waits with awaitUntil on the DetailAdapter snapshot before asserting. The paying tests give the
 * server a UserBackendServer to forward to and register a new device there, so the balance lives
 * in that backend. The server's owned, liked and favorited sets carry over between tests, so
 * checks look across every device's set or clear an entry first.
 */
package com.norravo.ralvetra.theme_pack.activity

import adapters.DetailAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.norravo.ralvetra.purchase.PaymentThemeActivity
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.dialog.BriveNixDialog
import com.norravo.ralvetra.theme_pack.dialog.SuccessSetThemeDialog
import com.norravo.ralvetra.util.getIconPreference
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.UserBackendServer
import testenv.UserWithoutCoins
import testenv.allowNextStoreClick
import testenv.registerNewDeviceWithUserBackend
import testenv.tapThroughLatestDialog
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.isSeenInWindow
import testenv.rowAt
import testenv.boxInWindow
import testenv.wordsReadOverPage
import org.robolectric.annotation.GraphicsMode

/** A theme's preview screen against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThemePreviewActivityTest {
    /**
     * Started when the class is loaded and kept for every test, so whatever a test leaves in its
     * sets is seen by the tests after it.
     */
    companion object {
        /** The V2 APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    /**
     * JUnit applies this rule around each test; the paying tests still set their own balance
     * through UserBackendServer and RemoteClient.updateCredit.
     */
    @get:Rule val user = UserWithoutCoins()

    /**
     * Sets the server address, then builds the activity; setup() takes it through create, start
     * and resume, but the rows come later, so callers wait for them.
     */
    private fun open(id: Int): ThemePreviewActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity::class.java)
            .putExtra("extra_theme_id", id)
        return Robolectric.buildActivity(ThemePreviewActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the current snapshot of the list's DetailAdapter; until the data arrives it may lack
     * the rows a test needs, which is why each use is preceded by a wait.
     */
    private fun ThemePreviewActivity.rows() = (binding.rvPreview.adapter as DetailAdapter).snapshot().items

    /** Taps the apply button once the theme named [name] is shown with it. */
    private fun ThemePreviewActivity.apply(name: String) {
        // Waiting on both the name and a visible button lets the looping tests call apply a second
        // time only once the button is back.
        awaitUntil { binding.label.text.toString() == name && binding.apply.visibility == View.VISIBLE }
        // Lifts the store views' shared click spacing for the next click, so a tap from an earlier
        // step or test does not swallow this one.
        allowNextStoreClick()
        binding.apply.tapThroughWindow()
    }

    /**
     * Null until the fragment manager holds a dialog under this tag; callers also wait for its
     * view before reading it.
     */
    private fun ThemePreviewActivity.coinDialog() =
        supportFragmentManager.findFragmentByTag("BriveNixDialog") as? BriveNixDialog

    @Test
    fun aThemeShowsItsDetailAndTheOtherThemesAsSuggestions() {
        val activity = open(101)
        // Every theme on the server except 101, so the wait below is for exactly that many
        // suggestion rows.
        val others = server.items.filter { it.kind == "theme" && it.id != 101 }.map { it.id }.toSet()
        awaitUntil { activity.rows().filterIsInstance<ThemePreviewItem.ThemeSuggest>().size == others.size }

        assertEquals("Pure White", activity.binding.label.text.toString())
        assertEquals(101, activity.rows().filterIsInstance<ThemePreviewItem.ThemeDetail>().single().theme?.id)
        assertEquals(others, activity.rows().filterIsInstance<ThemePreviewItem.ThemeSuggest>().map { it.theme?.id }.toSet())
        // The detail row is as tall as its content: the first suggestion shows on the first screen.
        val list = activity.binding.rvPreview
        // Measured exactly at 1080 by 1920 px so the rows are laid out as on a screen of that
        // size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a
        // holder here means the first suggestion fits in the 1920 px below the detail row.
        assertNotNull(list.findViewHolderForAdapterPosition(activity.rows().indexOfFirst { it is ThemePreviewItem.ThemeSuggest }))
    }

    /** On a phone's screen and a small one, the coin dialog's words read on its own ground over the theme page, none over another. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog judged as drawn over the page
    fun aPricedThemeWithTooFewCoinsOffersTheCoinStoreAndPremiumAndStaysUnowned() {
        // Each pass builds a fresh activity under the new qualifiers; the screen string is the
        // assertion message, so a failure names the size that broke.
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = open(103)
            activity.apply("Candy")
            awaitUntil { activity.coinDialog()?.view != null }
            val dialog = activity.coinDialog()!!.requireView()
            assertEquals(screen, listOf(activity.getString(R.string.out_of_coins),
                "You don't have enough coins to apply this Theme. Get more coins, or unlock all Themes with Pro.",
                activity.getString(R.string.buy_coin), activity.getString(R.string.unlock_all_themes)), dialog.wordsReadOverPage(activity))

            dialog.findViewById<View>(R.id.free_with_ad).tapThroughLatestDialog()
            // nextStartedActivity takes the intent off the queue, so the paywall check later sees
            // only the intent started after it.
            assertEquals(MyCoinsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            // Asked again, the dialog's premium offer opens the theme paywall.
            activity.apply("Candy")
            awaitUntil { activity.coinDialog()?.view != null }
            activity.coinDialog()!!.requireView().findViewById<View>(R.id.unlock_all).tapThroughLatestDialog()
            val paywall = shadowOf(activity).nextStartedActivity
            assertEquals(PaymentThemeActivity::class.java.name, paywall.component?.className)
            assertEquals(activity.screen, paywall.getStringExtra("extra_subsc_entry"))
            // Looks at every device's owned set: neither offer may leave theme 103 owned.
            assertFalse(server.owned.values.any { "theme:103" in it })
        }
    }

    @Test
    fun aPricedThemePaidWithCoinsIsAppliedAndTheCoinsGoDown() {
        // The content server gets a user backend to forward to, and a new device is then
        // registered with it.
        server.forward = UserBackendServer.start()
        registerNewDeviceWithUserBackend()
        // Backend and phone both hold 50 coins, so the dialog's offer and the backend's check
        // agree.
        UserBackendServer.get().user(RemoteClient.deviceId).addProperty("credit", 50)
        RemoteClient.updateCredit(50)
        val activity = open(102)
        activity.apply("Midnight")
        awaitUntil { activity.coinDialog()?.view != null }
        val dialog = activity.coinDialog()!!.requireView()
        // With coins enough the dialog asks to apply, not the out-of-coins title the too-few-coins
        // test reads.
        assertEquals("Apply this beautiful Theme now", dialog.findViewById<TextView>(R.id.title).text.toString())
        // The same button that opens the coin store when coins run short pays here.
        dialog.findViewById<View>(R.id.free_with_ad).tapThroughLatestDialog()
        awaitUntil { activity.supportFragmentManager.findFragmentByTag("SuccessSetThemeDialog") != null }

        assertTrue(server.owned[RemoteClient.deviceId].orEmpty().contains("theme:102"))
        // 50 coins before and 30 after: the backend took 20 for theme 102.
        assertEquals(30, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
        // The coin label changes after the payment returns, so it is awaited before being read.
        awaitUntil { activity.binding.ownerCoin.text.toString() == "30" }
        assertEquals("30", activity.binding.ownerCoin.text.toString())
    }

    /** The suggestions' heading, "You might like", is seen in the window in letters a person reads (at least 14sp). */
    @Test
    fun theSuggestionsHeadingIsReadable() {
        val activity = open(101)
        awaitUntil { activity.rows().any { it is ThemePreviewItem.Header } }
        val heading = activity.binding.rvPreview.rowAt(activity.rows().indexOfFirst { it is ThemePreviewItem.Header }) as TextView
        assertEquals(activity.getString(R.string.you_might_like), heading.text.toString())
        assertTrue(heading.isSeenInWindow())
        // textSize is in pixels; 14 times scaledDensity turns 14sp into pixels, e.g. a
        // scaledDensity of 2 gives a floor of 28 px.
        assertTrue("${heading.textSize} px", heading.textSize >= 14 * activity.resources.displayMetrics.scaledDensity)
    }

    /** The user backend refuses a price that the coins known on the phone cover: each refusal is told once. */
    @Test
    fun eachRefusedPaymentIsToldOnce() {
        server.forward = UserBackendServer.start()
        registerNewDeviceWithUserBackend()
        // The backend holds 10 coins while the phone believes 50, so the dialog offers payment and
        // the backend refuses it.
        UserBackendServer.get().user(RemoteClient.deviceId).addProperty("credit", 10)
        RemoteClient.updateCredit(50)
        val activity = open(102)
        // Two rounds: the toast count must rise by exactly one each time, reaching 1 then 2.
        for (refusals in 1..2) {
            activity.apply("Midnight")
            awaitUntil { activity.coinDialog()?.view != null }
            activity.coinDialog()!!.requireView().findViewById<View>(R.id.free_with_ad).tapThroughLatestDialog()
            // Waits for the button to be shown again and for this round's toast before counting.
            awaitUntil { activity.binding.apply.visibility == View.VISIBLE && ShadowToast.shownToastCount() >= refusals }

            // shownToastCount counts every toast of the test, so equality with the round number
            // rules out a doubled message.
            assertEquals(refusals, ShadowToast.shownToastCount())
            assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        }
        // Neither refusal may leave theme 102 owned by this device.
        assertFalse(server.owned[RemoteClient.deviceId].orEmpty().contains("theme:102"))
    }

    /**
     * On a phone's screen and a small one, the success dialog's title, Later and Go to home read apart on its own ground over the
     * theme page; Later, tapped through the window, only closes it, and Go to home goes to the store.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog judged as drawn over the page
    fun applyingAFreeThemeOwnsItAndItsSuccessDialogGoesToTheStore() {
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = open(101)
            activity.apply("Pure White")
            // Looked up each time: after Later closes the dialog, the second apply shows another
            // instance.
            fun dialog() = activity.supportFragmentManager.findFragmentByTag("SuccessSetThemeDialog") as? SuccessSetThemeDialog
            awaitUntil { dialog()?.view != null }

            assertTrue(server.owned.values.any { "theme:101" in it })
            // The applied pack carries the theme's wallpaper, which the launcher sets with it.
            val app = RuntimeEnvironment.getApplication()
            // The id of the applied icon pack, read from the icon preference; -1 is the default
            // when nothing was saved.
            val applied = app.getIconPreference().getInt("reference_default_icon_id", -1)
            // getIcon is a suspend call, so it runs under runBlocking; the applied pack's
            // wallpaper path must end with this theme's wallpaper file.
            assertTrue(runBlocking { IconRepository.getInstance(app).getIcon(applied) }?.wallpaper.orEmpty().endsWith("img/wallpaper/301.png"))
            assertEquals(screen, listOf(activity.getString(R.string.theme_applied), activity.getString(R.string.later), activity.getString(R.string.label_go_to_home)),
                dialog()!!.requireView().wordsReadOverPage(activity))
            dialog()!!.requireView().findViewById<View>(R.id.later).tapThroughLatestDialog()
            // Later passes only if the dialog is gone, nothing was started and the activity is
            // still open.
            assertTrue(screen, dialog()?.isAdded != true && shadowOf(activity).nextStartedActivity == null && !activity.isFinishing)

            activity.apply("Pure White")
            awaitUntil { dialog()?.view != null }
            dialog()!!.requireView().findViewById<View>(R.id.go_to_home).tapThroughLatestDialog()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(RalveTraActivity::class.java.name, next.component?.className)
            // Checked against a default of -1, so a missing extra fails.
            assertEquals(0, next.getIntExtra("extra_theme_nav", -1))
            assertTrue(activity.isFinishing)
        }
    }

    /** The detail row shows the price beside the name; a suggestion's card shows its price apart from its name. */
    @Test
    fun thePricesShow() {
        // Theme 103 is the one whose detail price reads 40 below.
        val activity = open(103)
        awaitUntil { activity.rows().filterIsInstance<ThemePreviewItem.ThemeSuggest>().isNotEmpty() }
        val list = activity.binding.rvPreview
        val detail = list.rowAt(activity.rows().indexOfFirst { it is ThemePreviewItem.ThemeDetail })
        val price = detail.findViewById<TextView>(R.id.K0)
        assertEquals("40", price.text.toString())
        assertTrue(price.isSeenInWindow())
        assertTrue(detail.findViewById<TextView>(R.id.h3).isSeenInWindow())

        // The suggestion card for theme 105, whose price and name are checked as laid out.
        val card = list.rowAt(activity.rows().indexOfFirst { (it as? ThemePreviewItem.ThemeSuggest)?.theme?.id == 105 })
        val cardPrice = card.findViewById<TextView>(R.id.K0)
        val cardName = card.findViewById<TextView>(R.id.T4)
        assertEquals("80", cardPrice.text.toString())
        assertEquals("Graphite", cardName.text.toString())
        // getLocationInWindow fills the array with x then y in window pixels.
        val priceAt = IntArray(2).also { cardPrice.getLocationInWindow(it) }
        val nameAt = IntArray(2).also { cardName.getLocationInWindow(it) }
        // The price's top must be at or below the name's bottom: a name at y 500 that is 40 px
        // tall puts the price at 540 or lower.
        assertTrue(cardPrice.width > 0 && priceAt[1] >= nameAt[1] + cardName.height)
    }

    /** The detail row's like, favourite (the detail screen's follow) and share, each tapped through the window. */
    @Test
    fun theDetailRowLikesFavouritesAndSharesTheTheme() {
        // Clears theme 104 from every device's liked and favourited sets, since earlier tests
        // share this server.
        listOf(server.liked, server.favorited).forEach { held -> held.values.forEach { it.remove("theme:104") } }
        val activity = open(104)
        // Collects every theme-change broadcast sent while the test runs.
        val changes = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { changes += intent }
        }, IntentFilter("com.norravo.ralvetra.ACTION_THEME_CHANGED"))
        awaitUntil { activity.rows().any { it is ThemePreviewItem.ThemeDetail } }
        // Found anew on each use, so every tap and check reads the detail row as it is laid out at
        // that moment.
        val detail = { activity.binding.rvPreview.rowAt(activity.rows().indexOfFirst { it is ThemePreviewItem.ThemeDetail }) }

        // Like, favourite and share each show apart from the others and from the name and price.
        val boxes = listOf(R.id.h, R.id.R2, R.id.i, R.id.h3, R.id.K0).map { detail().findViewById<View>(it) }
            .onEach { assertTrue("$it", it.isSeenInWindow()) }.map { it.boxInWindow() }
        // Each pair is compared once: for five boxes drop(at + 1) gives 4 + 3 + 2 + 1 = 10 checks.
        boxes.forEachIndexed { at, box -> boxes.drop(at + 1).forEach { assertFalse("$box $it", android.graphics.Rect.intersects(box, it)) } }
        detail().findViewById<View>(R.id.h).tapThroughWindow()
        awaitUntil { server.liked.values.any { "theme:104" in it } }
        assertTrue(server.liked.values.any { "theme:104" in it })
        // Only a like tells the other store screens that the theme changed.
        assertEquals(1, changes.size)

        detail().findViewById<View>(R.id.R2).tapThroughWindow()
        awaitUntil { server.favorited.values.any { "theme:104" in it } }
        assertTrue(server.favorited.values.any { "theme:104" in it })
        // Favouriting leaves the earlier like in place.
        assertTrue(server.liked.values.any { "theme:104" in it })
        // Still one broadcast: the favourite sent none.
        assertEquals(1, changes.size)

        detail().findViewById<View>(R.id.i).tapThroughWindow()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share text inside the chooser must end with the theme's share path for id 104.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/theme/share/104"))
    }

    /** The preview's pager shows the theme's picture big, in the middle of the pager. */
    @Test
    fun thePreviewShowsTheThemesPictureBigInTheMiddle() {
        val activity = open(101)
        awaitUntil { activity.rows().any { it is ThemePreviewItem.ThumbsPreview } }
        val pager = activity.binding.rvPreview.rowAt(activity.rows().indexOfFirst { it is ThemePreviewItem.ThumbsPreview })
            .findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.J4)
        // ViewPager2's first child is its internal RecyclerView, whose holders hold the pages.
        val pages = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The current page's holder only exists once that page is laid out.
        awaitUntil { pages.findViewHolderForAdapterPosition(pager.currentItem) != null }
        val picture = pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById<View>(R.id.Z1)
        val box = picture.boxInWindow()
        val area = pager.boxInWindow()

        assertTrue("$box in $area", picture.isSeenInWindow())
        // Taller than half the pager and wider than a third of its own height: in a 1000 px pager
        // a 600 px tall picture must be over 200 px wide.
        assertTrue("$box in $area", box.height() > area.height() / 2 && box.width() > box.height() / 3)
        // Centred to within 1 px, which allows for rounding.
        assertTrue("$box in $area", Math.abs(box.centerX() - area.centerX()) <= 1)
    }
}
