package com.norravo.ralvetra.purchase

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemGetCoinBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.UserBackendServer
import java.time.Duration

/** J48: the coin screen shows the backend's balance; the notification task is paid once, a rewarded ad with no fill pays nothing. */
@RunWith(RobolectricTestRunner::class)
class MyCoinsActivityTest {

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    @Test
    fun coinsComeFromTheBackendAndTheNotificationTaskPaysOnce() {
        val app = RuntimeEnvironment.getApplication()
        // online: the screen asks the backend for the coin offers only with internet
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        RemoteConstants.CHAT_SERVER_DOMAIN = UserBackendServer.start()
        RemoteClient.deviceId = ""
        RemoteClient.initJob = null
        RemoteClient._userData.value = UserData()
        val init = RemoteClient.initClient(app)
        waitUntil { init?.isCompleted != false }
        val before = UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt

        val controller = Robolectric.buildActivity(MyCoinsActivity::class.java, MyCoinsActivity.createIntent(app, "theme_preview", true)).setup()
        val activity = controller.get()
        val owner = activity.findViewById<android.widget.TextView>(R.id.owner_coin)
        val list = activity.findViewById<RecyclerView>(R.id.rv_package)
        list.layout(0, 0, 1080, 4000)
        // no store knows the coin packs: the list holds the Pro offer, the rewarded ad and the task
        waitUntil { list.adapter?.itemCount == 3 && owner.text.toString() == before.toString() }
        assertEquals(before.toString(), owner.text.toString())
        assertEquals(3, list.adapter?.itemCount)

        fun clickRow(position: Int) {
            // the store's rows share one debounce timestamp (real or Robolectric clock)
            Thread.sleep(1300); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
            list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        // the rewarded ad: no fill, no coins
        clickRow(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(before, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
        // the enable-notification task (notifications are on) is credited by the backend
        clickRow(2)
        waitUntil { owner.text.toString() == (before + coinPerMission).toString() }
        assertEquals(before + coinPerMission, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
        assertEquals((before + coinPerMission).toString(), owner.text.toString())
        // a second go is refused: the row now says the task is done
        val task = (list.findViewHolderForAdapterPosition(2) as CoinPackageAdapter.TaskHolder).binding as ItemGetCoinBinding
        waitUntil { task.bonusCoin.alpha == 0.5f }
        assertEquals(0.5f, task.bonusCoin.alpha)
        assertFalse(RemoteClient.isPremium())
        controller.pause().stop().destroy()
    }
}
