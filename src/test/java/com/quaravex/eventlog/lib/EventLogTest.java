/*
 * Tests push events through a screen object and through the event factory's builder, then read the
 * tracking table back through the event log's disk executor. setUp enables tracking and user
 * action events and empties the table. tearDown turns tracking off again, so the shared config
 * does not carry the setting into other tests. Each test then checks either the stored columns of
 * a single row or that nothing was stored.
 */
package com.quaravex.eventlog.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaravex.eventlog.lib.common.EventConfig;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.quaravex.eventlog.lib.database.EventDB;
import com.quaravex.eventlog.lib.models.TrackingEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Events pushed through EventScreen and EventFactory, as the event log stores them in
 * tracking_events for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The config is a process-wide singleton, so each flag this class relies on is set
        // explicitly rather than assumed.
        EventConfig.getInstance().setQuaravexTracking(true);
        EventConfig.getInstance().setDisableUserActionEvent(false);
        // The delete is waited on, so rows left by an earlier test are gone before this test
        // pushes anything.
        onDiskThread(() -> {
            EventDB.getInstance(context).trackingEventDao().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        EventConfig.getInstance().setQuaravexTracking(false);
        EventConfig.getInstance().setDisableUserActionEvent(false);
    }

    /**
     * Runs task after every write already queued on the event log's disk thread.
     */
    private <T> T onDiskThread(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        AppExecutors.get().diskIO.execute(future);
        // The ten-second limit makes a stuck executor fail the test with a TimeoutException
        // instead of hanging it.
        return future.get(10, TimeUnit.SECONDS);
    }

    private List<TrackingEvent> storedEvents() throws Exception {
        return onDiskThread(() -> EventDB.getInstance(context).trackingEventDao().getAll());
    }

    private EventScreen screen(String name) {
        // The anonymous screen supplies only a name and the application context. pushActionEvent
        // and pushImpEvent are called on it without any further overrides.
        return new EventScreen() {
            @Override
            public String getScreen() {
                return name;
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    @Test
    public void actionOfAScreenIsStoredWithScreenTypeAndName() throws Exception {
        screen("settings").pushActionEvent("click", "pro_button");

        List<TrackingEvent> events = storedEvents();
        assertEquals(1, events.size());
        TrackingEvent event = events.get(0);
        assertEquals("user_action", event.eventName);
        assertEquals("settings", event.actionScreen);
        assertEquals("click", event.actionType);
        assertEquals("pro_button", event.actionName);
        assertNull(event.adUnitId);
        // The params column holds JSON text, and the action name is expected there as well as in
        // its own column.
        assertEquals("pro_button", new JSONObject(event.eventParams).getString("action_name"));
        assertTrue(event.eventTime > 0);
        // The hash's value is not pinned down; only its length is checked.
        assertEquals(32, event.hash.length());
    }

    @Test
    public void impressionStoresTheScreen() throws Exception {
        screen("clock_splash").pushImpEvent();

        List<TrackingEvent> events = storedEvents();
        assertEquals(1, events.size());
        assertEquals("screen_impression", events.get(0).eventName);
        assertEquals("clock_splash", events.get(0).screen);
    }

    @Test
    public void adEventFillsTheAdColumns() throws Exception {
        EventFactory.newAdsEvent().place("resume").event("ad_show").unitId("unit-1").type("openAd")
                .adRevenue(0.5).adCurrency("USD").push(context);

        TrackingEvent event = storedEvents().get(0);
        assertEquals("ad_show", event.eventName);
        assertEquals("ad_show", event.adEvent);
        assertEquals("resume", event.adPlace);
        assertEquals("openAd", event.adType);
        assertEquals("unit-1", event.adUnitId);
        // The revenue is expected under the "value" key of the params JSON. A delta of 0.0 demands
        // an exact match, which 0.5 allows because it is exactly representable as a double.
        assertEquals(0.5, new JSONObject(event.eventParams).getDouble("value"), 0.0);
    }

    @Test
    public void disabledOrIncompleteActionsAreNotStored() throws Exception {
        // An empty action name is expected to be dropped even while action events are enabled.
        // After that, disabling them drops a complete action too, so both pushes leave zero rows.
        screen("settings").pushActionEvent("click", "");
        EventConfig.getInstance().setDisableUserActionEvent(true);
        screen("settings").pushActionEvent("click", "pro_button");

        assertEquals(0, storedEvents().size());
    }

    @Test
    public void nothingIsStoredWithoutQuaravexTracking() throws Exception {
        // Turning tracking off here overrides setUp, so the factory push is expected to write
        // nothing.
        EventConfig.getInstance().setQuaravexTracking(false);
        EventFactory.newImpressionEvent().screen("change_name").push(context);

        assertEquals(0, storedEvents().size());
    }
}
