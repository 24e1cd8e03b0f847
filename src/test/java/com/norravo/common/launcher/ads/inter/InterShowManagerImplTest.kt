package com.norravo.common.launcher.ads.inter

import android.app.Activity
import android.os.Looper
import com.quaravex.eventlog.lib.AppExecutors
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.database.EventDB
import java.time.Duration
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher splash's interstitial, set up as initAdsManagers sets it up: when no ad fills (the
 * stand-in SDK never fills) the splash still moves on, exactly once, and the failure is logged.
 */
@RunWith(RobolectricTestRunner::class)
class InterShowManagerImplTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        EventConfig.getInstance().setQuaravexTracking(false)
    }

    private fun adEvents(): List<Pair<String?, String?>> {
        val read = FutureTask { EventDB.getInstance(app).trackingEventDao().getAll().map { it.adEvent to it.adUnitId } }
        AppExecutors.get().diskIO.execute(read)
        return read.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun noFillMovesOnOnce() {
        EventConfig.getInstance().setQuaravexTracking(true)
        val manager = InterShowManagerImpl(false).apply {
            init(app, "splash-unit")
            setConfigIdKey("splash_inter_id")
            setScreen("splash")
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var moves = 0

        manager.loadAndShowInter(activity) { moves++ }
        // Past the load's wait limit (splash_delay_time_interval, 15 s): the timeout must not move on a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

        assertEquals(1, moves)
        assertFalse(manager.isShow)
        assertTrue(adEvents().contains("ad_load_failed" to "splash-unit"))
    }
}
