/*
 * Opens PaymentAiActivity with its entry extras against a local user backend and no store
 * products. It checks that the empty-data view replaces the continue button, and that a restore
 * tap ends in the purchase error toast with the user still lacking AI premium. The second test
 * checks ProductCarouselAdapter alone in a plain activity: a list submitted after the RecyclerView
 * is attached and laid out still yields a card.
 */
package com.norravo.common.ads.adapter.billing

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.subscription.ProductCarouselAdapter
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.ui.activity.PaymentAiActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.ads.adapter.remote.dto.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.UserBackendServer
import java.time.Duration
import testenv.awaitUntil

/** The AI paywall with no store to sell from; restoring asks the backend and the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PaymentAiActivityTest {

    @Test
    fun aiPaywallShowsRetryWithoutProductsAndRestoreLeavesUserUnpaid() {
        // The client's domain must point at the backend before the activity starts.
        RemoteConstants.CHAT_SERVER_DOMAIN = UserBackendServer.start()
        // A default UserData clears any paid state left by earlier tests.
        RemoteClient._userData.value = UserData()
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentAiActivity::class.java)
            .putExtra("extra_payment_ai_entry", "ai_chat")
            .putExtra("extra_show_type", true)
        val activity = Robolectric.buildActivity(PaymentAiActivity::class.java, intent).setup().get()
        // The nullable lookup tolerates the view not existing yet while the wait runs for up to
        // 500 ms.
        awaitUntil(Duration.ofMillis(500)) { activity.findViewById<View>(R.id.empty_data)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_data).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_continue_payment_ai).visibility)

        // the header's restore text asks the backend, whose user has no AI package
        activity.findViewById<View>(R.id.U2).performClick()
        awaitUntil(Duration.ofMillis(500)) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast())
        // The failed restore grants nothing and leaves the screen open.
        assertFalse(RemoteClient.userData.isPremiumAi())
        assertFalse(activity.isFinishing)
    }

    /** Products that reach the paywall's carousel after it is attached show as cards. */
    @Test
    fun productsSubmittedAfterAttachShowInTheCarousel() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val carousel = ProductCarouselAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = carousel }
        activity.setContentView(list)
        // The empty list is laid out once before products arrive, so the update really comes after
        // attachment.
        shadowOf(Looper.getMainLooper()).idle()
        carousel.submitList(listOf(SubscProduct(id = "weekly", title = "Weekly", description = "week")))
        // Idling 100 ms gives an update posted to the main looper time to apply and lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // One product must give exactly one card.
        assertEquals(1, list.childCount)
    }
}
