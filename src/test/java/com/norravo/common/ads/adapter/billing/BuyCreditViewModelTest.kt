package com.norravo.common.ads.adapter.billing

import app.ads.NetworkAvailabilityCallback
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.viewmodel.BuyCreditViewModel
import com.norravo.common.ads.adapter.remote.RemoteClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.UserBackendServer
import java.time.Duration
import testenv.registerNewDeviceWithUserBackend
import testenv.awaitUntil

/** Coins earned by a rewarded ad go through the backend; buying coins needs a store. */
@RunWith(RobolectricTestRunner::class)
class BuyCreditViewModelTest {

    @Test
    fun rewardedAdCoinsAreCreditedByTheBackendAndBuyingWithoutAStoreFails() {
        val app = RuntimeEnvironment.getApplication()
        registerNewDeviceWithUserBackend()
        val before = UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt

        val viewModel = BuyCreditViewModel(app, SubscRepository(app), NetworkAvailabilityCallback(app))
        viewModel.redeemReward(5, "reward")
        awaitUntil(Duration.ofMillis(500)) { RemoteClient.credit == before + 5 }

        assertEquals(before + 5, UserBackendServer.get().user(RemoteClient.deviceId).get("credit").asInt)
        assertEquals(before + 5, RemoteClient.credit)
        // the coin packs are the backend's, but with no store there are no details to buy them by
        assertEquals(-1, BillingManager.getInstance().launchInAppPurchase(null, "com.alretra.dortanix.coin.pack_1", ""))
        assertFalse(RemoteClient.isPremium())
    }
}
