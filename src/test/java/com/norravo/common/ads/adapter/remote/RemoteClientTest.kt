/*
 * Exercises RemoteClient, the user backend client, against a local UserBackendServer: device
 * registration, the credit balance, the user-data content provider, and a backend that cannot be
 * reached. setUp points RemoteConstants.CHAT_SERVER_DOMAIN at the freshly started server and
 * clears RemoteClient's static state, because that state carries over between tests. Every test
 * first awaits the job returned by initClient before it reads deviceId, credit or userData.
 */
package com.norravo.common.ads.adapter.remote

import android.net.Uri
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.UserBackendServer
import java.time.Duration
import testenv.awaitUntil

/** The user backend client against the backend stand-in (coins, user data). */
@RunWith(RobolectricTestRunner::class)
class RemoteClientTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // start() returns the base URL that the client's requests go to.
        RemoteConstants.CHAT_SERVER_DOMAIN = UserBackendServer.start()
        // Clearing the id, the job and the user data makes initClient register a new device
        // instead of reusing the previous test's state.
        RemoteClient.deviceId = ""
        RemoteClient.initJob = null
        RemoteClient._userData.value = UserData()
    }

    /** Waits for a job whose work posts to the main looper (the remote config timeout). */
    private fun await(job: Job?) = awaitUntil(Duration.ofMillis(500)) { job == null || job.isCompleted }

    @Test
    fun registersTheDeviceAndReadsItsCoinsFromTheBackend() {
        // initClient may return null; await treats null as already done.
        await(RemoteClient.initClient(app))
        val id = RemoteClient.deviceId
        assertTrue(id.isNotEmpty())
        val record = UserBackendServer.get().user(id)
        assertNotNull(record)
        // The client's credit must equal the credit field of the backend's record for this device.
        assertEquals(record.get("credit").asInt, RemoteClient.credit)
        assertFalse(RemoteClient.isPremium())
        assertEquals(SubscType.FREE, RemoteClient.userData.subscType)
        assertFalse(RemoteClient.userData.subscType.removeAds)
    }

    @Test
    fun coinsAreEarnedAndSpentOnTheBackend() = runBlocking {
        await(RemoteClient.initClient(app))
        val id = RemoteClient.deviceId
        val start = RemoteClient.credit
        val t = System.currentTimeMillis()
        // The signature is computed from the same timestamp t that is sent with the request.
        val earned = RemoteClient.userApi.updateCredit(20, "reward", RemoteClient.getSignature(id, "", t), id, t, 0f)
        assertTrue(earned.status)
        RemoteClient.updateCredit(earned.data!!.credit)
        // This spends everything: if start is 50, the earning raises it to 70 and -(50 + 20)
        // brings it back to 0.
        val spent = RemoteClient.userApi.updateCredit(-(start + 20), "theme", RemoteClient.getSignature(id, "", t), id, t, 0f)
        assertTrue(spent.status)
        RemoteClient.updateCredit(spent.data!!.credit)
        assertEquals(0, RemoteClient.credit)
        // The backend's own record must agree that the balance is zero.
        assertEquals(0, UserBackendServer.get().user(id).get("credit").asInt)
        // Nothing left: the backend refuses to go below zero.
        assertFalse(RemoteClient.userApi.updateCredit(-1, "theme", "", id, t, 0f).status)
    }

    @Test
    fun companionAppsReadProTypeAndCreditFromTheProvider() {
        await(RemoteClient.initClient(app))
        val provider = org.robolectric.Robolectric.setupContentProvider(
            com.android.launcher3.provider.UserDataProvider::class.java, app.packageName + ".userdata.provider")
        // Column 0 holds the pro type, which is 0 because this user is not premium, and column 1
        // holds the credit.
        val c = provider.query(Uri.parse("content://${app.packageName}.userdata.provider/user_data"), null, null, null, null)!!
        assertTrue(c.moveToFirst())
        assertEquals(0, c.getInt(0))
        assertEquals(RemoteClient.credit, c.getInt(1))
    }

    @Test
    fun anUnreachableBackendLeavesTheUserFreeAndUnloaded() {
        // Port 9 on the loopback address refuses connections, so initialisation fails fast.
        RemoteConstants.CHAT_SERVER_DOMAIN = "http://127.0.0.1:9/"
        await(RemoteClient.initClient(app))
        // After the failure no device id is stored and the credit stays at -1, meaning it never
        // loaded.
        assertEquals("", RemoteClient.deviceId)
        assertEquals(-1, RemoteClient.credit)
        assertFalse(RemoteClient.isPremium())
    }
}
