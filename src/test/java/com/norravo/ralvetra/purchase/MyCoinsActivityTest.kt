package com.norravo.ralvetra.purchase

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.billing.them_pack.PaymentRalveTraActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemGetCoinBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.UserBackendServer
import java.time.Duration
import testenv.tapThroughWindow
import testenv.allowNextStoreClick
import testenv.online
import testenv.registerNewDeviceWithUserBackend
import testenv.awaitUntil
import testenv.viewsOf
import testenv.isSeenInWindow
import testenv.userBackendAtChatDomain
import com.norravo.common.ads.adapter.remote.RemoteConstants
import org.junit.Rule

/** The coin screen (its rows, back and restore reached by a finger through the window) shows the backend's balance; the notification task is paid once, a rewarded ad with no fill pays nothing; the Pro row opens the paywall. */
@RunWith(RobolectricTestRunner::class)
class MyCoinsActivityTest {
    /** The user backend at the chat domain for each test; the domain before is put back after it, whatever the test set. */
    @get:Rule val chatServer = userBackendAtChatDomain()

    @Test
    fun coinsComeFromTheBackendAndTheNotificationTaskPaysOnce() {
        val app = RuntimeEnvironment.getApplication()
        // online: the screen asks the backend for the coin offers only with internet
        online()
        registerNewDeviceWithUserBackend()
        val before = UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt

        val controller = Robolectric.buildActivity(MyCoinsActivity::class.java, MyCoinsActivity.createIntent(app, "theme_preview", true)).setup()
        val activity = controller.get()
        val owner = activity.findViewById<android.widget.TextView>(R.id.owner_coin)
        val list = activity.findViewById<RecyclerView>(R.id.rv_package)
        // no store knows the coin packs: the list holds the Pro offer, the rewarded ad and the task
        awaitUntil(Duration.ofMillis(500)) { list.adapter?.itemCount == 3 && owner.text.toString() == before.toString() }
        assertEquals(before.toString(), owner.text.toString())
        assertEquals(3, list.adapter?.itemCount)

        fun row(position: Int): ItemGetCoinBinding {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val holder = list.findViewHolderForAdapterPosition(position)
            return if (holder is CoinPackageAdapter.TaskHolder) holder.binding else (holder as CoinPackageAdapter.WatchAdsHolder).binding
        }
        fun click(binding: ItemGetCoinBinding) {
            // the store's rows share one debounce timestamp with every earlier click, of this test or another
            allowNextStoreClick()
            binding.root.tapThroughWindow()
        }
        // the backend's offers reach the rows (diffed off the main thread): ads left today, task not done
        awaitUntil(Duration.ofMillis(500)) { row(1).bonusCoin.alpha == 1f && row(2).bonusCoin.alpha == 1f }
        // all loaded: no "Retry" is seen without the message that goes with it
        assertFalse(activity.window.decorView.viewsOf<android.widget.TextView>().any { it.isSeenInWindow() && it.text.toString() == activity.getString(R.string.games_retry) })
        // the rewarded ad: no fill, no coins
        click(row(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(before, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
        // the enable-notification task (notifications are on) is credited by the backend
        click(row(2))
        awaitUntil(Duration.ofMillis(500)) { owner.text.toString() == (before + coinPerMission).toString() }
        assertEquals(before + coinPerMission, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
        assertEquals((before + coinPerMission).toString(), owner.text.toString())
        // then the row says the task is done
        awaitUntil(Duration.ofMillis(500)) { row(2).bonusCoin.alpha == 0.5f }
        assertEquals(0.5f, row(2).bonusCoin.alpha)
        // the Pro row (first) opens the theme-pack paywall, naming this screen
        allowNextStoreClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.tapThroughWindow()
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentRalveTraActivity::class.java.name, paywall.component?.className)
        assertEquals("my_coin", paywall.getStringExtra("extra_subsc_entry"))
        assertFalse(RemoteClient.isPremium())
        // restore and back sit where a finger reaches them: restore finds nothing to restore (the store stand-in is UNPAID)
        activity.findViewById<android.view.View>(R.id.text_restore).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(RemoteClient.isPremium())
        activity.findViewById<android.view.View>(R.id.back_button).tapThroughWindow()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    /** The backend down: the coin screen says "Something went wrong" over one "Retry", on the button, which a finger reaches (the store's loading frame shows, then the message again). */
    @Test
    fun withTheBackendDownRetryShowsOnceOnTheButton() {
        online()
        registerNewDeviceWithUserBackend()
        // the backend down (the rule puts the domain back)
        RemoteConstants.CHAT_SERVER_DOMAIN = "http://127.0.0.1:1/"
        val activity = Robolectric.buildActivity(MyCoinsActivity::class.java, MyCoinsActivity.createIntent(RuntimeEnvironment.getApplication(), "theme_preview", true)).setup().get()
        val retryView = activity.findViewById<android.view.View>(R.id.ll_view_retry)
        val loading = activity.findViewById<android.view.View>(R.id.progress_item)
        awaitUntil { retryView.isShown }
        val seen = activity.window.decorView.viewsOf<android.widget.TextView>().filter { it.isSeenInWindow() }.map { it.text.toString() }
        assertEquals(1, seen.count { it == activity.getString(R.string.something_went_wrong) })
        assertEquals(1, seen.count { it == activity.getString(R.string.games_retry) })
        activity.findViewById<android.view.View>(R.id.retry).tapThroughWindow()
        assertTrue(loading.isShown && !retryView.isShown)
        awaitUntil { retryView.isShown }
        assertTrue(retryView.isShown && !loading.isShown)
    }

    /** A coin pack of 120 coins, between the default tiers 4 (100) and 5 (150), shows the tier-5 coin. */
    @Test
    fun aPackBetweenTierFourAndFiveShowsTheTierFiveCoin() {
        val app = RuntimeEnvironment.getApplication()
        val icon = android.widget.ImageView(app)
        icon.setCoinDrawable(120, app)
        assertEquals(R.drawable.ic_coin_tier5, shadowOf(icon.drawable).createdFromResId)
    }
}
