/*
 * Drives BackgroundObserver through a hand-made process lifecycle and reads the screen_exit events
 * it stores in EventDB. Each test starts with tracking on, the event table emptied and
 * ScreenTracker's two times reset to -1. Each test ends with tracking off and the observer's
 * appContext cleared, since the observer is a single shared object. All database access goes
 * through onDiskThread.
 */
package app.analytics.flow

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.quaravex.eventlog.lib.AppExecutors
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.database.EventDB
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** The screen_exit event that BackgroundObserver sends each time the app goes to the background. */
@RunWith(RobolectricTestRunner::class)
class BackgroundObserverTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs task on AppExecutors' disk executor and blocks for its result; get throws a
     * TimeoutException after 10 s and wraps any failure of the task in an ExecutionException.
     */
    private fun <T> onDiskThread(task: () -> T): T {
        val future = FutureTask(task)
        AppExecutors.get().diskIO.execute(future)
        return future.get(10, TimeUnit.SECONDS)
    }

    @Before
    fun setUp() {
        EventConfig.getInstance().setQuaravexTracking(true)
        onDiskThread { EventDB.getInstance(context).trackingEventDao().deleteAll() }
        ScreenTracker.backgroundTime = -1
        ScreenTracker.resumeTime = -1
    }

    @After
    fun tearDown() {
        EventConfig.getInstance().setQuaravexTracking(false)
        ReflectionHelpers.setField(BackgroundObserver, "appContext", null)
    }

    @Test
    fun eachExitSendsTheTimeSinceTheAppCameToTheForeground() {
        // The app's process lifecycle, started and stopped as its activities are.
        val app = object : LifecycleOwner {
            // LifecycleRegistry needs an owner, so the anonymous object passes itself.
            override val lifecycle = LifecycleRegistry(this)
        }
        BackgroundObserver.register(context)
        app.lifecycle.addObserver(BackgroundObserver)
        // Moving to STARTED dispatches ON_CREATE and ON_START, and dropping to CREATED dispatches
        // ON_STOP: one spell in the foreground, then one in the background.
        app.lifecycle.currentState = Lifecycle.State.STARTED
        app.lifecycle.currentState = Lifecycle.State.CREATED
        // The sleep falls between the two foreground spells, so it must count toward neither exit;
        // that is why each duration has to stay under 1000 ms.
        Thread.sleep(1000) // a second in the background
        app.lifecycle.currentState = Lifecycle.State.STARTED
        app.lifecycle.currentState = Lifecycle.State.CREATED

        val durations = onDiskThread { EventDB.getInstance(context).trackingEventDao().getAll() }
            .filter { it.eventName == "screen_exit" }
            .map { JSONObject(it.eventParams).getLong("prev_screen_duration") }
        // Two foreground spells give two exits, hence exactly two events.
        assertEquals(2, durations.size)
        durations.forEach { assertTrue("duration $it", it in 0 until 1000) }
    }
}
