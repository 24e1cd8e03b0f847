/*
 * Runs DiscoveryRepository against a backend server started in-process. The GB items are cleared
 * and the GB last-sync time is set to 0, so a refresh is due. After page 1 is fetched and cached,
 * the database holds items 8 and 7 and no refresh is due any more.
 */
package com.norravo.searchmodel.data.repository

import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.searchmodel.data.entity.LastSyncEntity
import com.norravo.searchmodel.data.module_db.ModuleDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The refresh rule: a sync from an earlier day asks for a refresh; one fetched just now does not. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryRepositoryTest {
    @Test
    fun aFreshFetchIsNotRefreshedAgainUntilTheNextSlot() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        testenv.pointDiscoveryClientAtCurrentDomain()
        val dao = ModuleDatabase.getInstance(app).discoveryDao()
        dao.deleteDiscoveryItemsByLanguage("GB")
        // A timestamp of 0 lies on an earlier day than the current time, which makes the first
        // shouldRefreshFromApi call return true.
        dao.insertLastSync(LastSyncEntity("discovery_sync_GB", 0L))
        val repository = DiscoveryRepository(app)

        assertTrue(repository.shouldRefreshFromApi("GB"))
        repository.fetchFromApiAndCache("GB", 1)

        // Ids are sorted first, so the order in which the DAO returns rows does not matter.
        assertEquals(listOf(8, 7), repository.loadFromDatabase("GB").map { it.id }.sortedDescending())
        assertFalse(repository.shouldRefreshFromApi("GB"))
    }
}
