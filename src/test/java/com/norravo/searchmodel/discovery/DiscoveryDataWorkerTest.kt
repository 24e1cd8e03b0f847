/*
 * Tests DiscoveryDataWorker by calling doWork directly and by starting the home screen. The
 * backend server runs in-process, and the SIM country is set through the TelephonyManager shadow.
 * Setup cancels all work and deletes the US and FR items, so each test starts with no cached items
 * and no queued refresh. A successful run stores the country's items, writes its last-sync row and
 * leaves the unique refresh work ENQUEUED. An empty answer keeps the cached items and writes no
 * last-sync row.
 */
package com.norravo.searchmodel.discovery

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.searchmodel.data.entity.DiscoveryEntity
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.EndsHomes
import testenv.workerParameters

/**
 * The discovery worker fetches the first page of the SIM country's discovery items from the
 * discovery server (the stand-in), stores them and schedules its next run.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryDataWorkerTest {
    @get:Rule val homes = EndsHomes()
    private lateinit var app: Application
    /**
     * A getter, so the DAO is fetched only after setUp has assigned app.
     */
    private val dao get() = ModuleDatabase.getInstance(app).discoveryDao()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        testenv.pointDiscoveryClientAtCurrentDomain()
        // WorkManager.initialize throws if called twice in a process, so it runs only when no
        // instance exists yet.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        WorkManager.getInstance(app).cancelAllWork()
        runBlocking { listOf("US", "FR").forEach { dao.deleteDiscoveryItemsByLanguage(it) } }
    }

    private fun simCountry(iso: String) =
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso(iso)

    /** Runs the worker as WorkManager does for the unique work "discovery_data_refresh_worker". */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        DiscoveryDataWorker(app, workerParameters()).doWork()
    }

    @Test
    fun workerStoresTheCountrysFirstPageAndSchedulesTheNextRun() {
        // The ISO code is given in lower case, while the items and the last-sync key are read
        // under US.
        simCountry("us")

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val items = runBlocking { dao.getDiscoveryItems("US") }
        // Only ids are compared, as a set, so the order of the stored rows does not matter.
        assertEquals(setOf(3, 4, 5, 6), items.map { it.id }.toSet())
        assertEquals("https://discovery.invalid/item/6", items.first { it.id == 6 }.url)
        assertNotNull(runBlocking { dao.getLastSync("discovery_sync_US") })
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("discovery_data_refresh_worker").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), next.map { it.state })
    }

    /** From the program's start: the home screen's search page fetches the SIM country's items and schedules the refresh. */
    @Test
    fun theHomeScreenFetchesTheItemsAndSchedulesTheRefresh() {
        simCountry("us")
        testenv.startHome(app)

        // The home screen fetches in the background, so the test waits for stored rows instead of
        // checking at once.
        testenv.waitFor("the items fetched") { runBlocking { dao.getDiscoveryItems("US") }.isNotEmpty() }
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("discovery_data_refresh_worker").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), next.map { it.state })
    }

    @Test
    fun anEmptyAnswerKeepsTheCachedItems() {
        simCountry("fr")
        val cached = DiscoveryEntity(99, "FR", "news", "Cached", "t", "u", 1L, "")
        runBlocking { dao.insertDiscoveryItems(listOf(cached)) }

        assertEquals(ListenableWorker.Result.success(), runWorker())

        assertEquals(listOf(cached), runBlocking { dao.getDiscoveryItems("FR") })
        // The empty answer is not recorded as a sync: no last-sync row exists for FR.
        assertNull(runBlocking { dao.getLastSync("discovery_sync_FR") })
    }
}
