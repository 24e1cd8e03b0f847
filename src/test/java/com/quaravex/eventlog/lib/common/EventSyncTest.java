/*
 * Tests follow events from the table to the server. setUp points the tracking service at a local
 * event server, initialises WorkManager once per process and cancels any leftover work. It then
 * starts the event log through its lifecycle hook and empties the table. setNetwork changes the
 * shadowed active network and broadcasts the change, which lets the receiver enqueue a sync.
 * runPendingSync then does WorkManager's part by building the sync worker by hand and running it.
 * The assertions compare how many events the server received with how many rows remain.
 */
package com.quaravex.eventlog.lib.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.quaravex.eventlog.lib.AppExecutors;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.quaravex.eventlog.lib.database.EventDB;
import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.service.TrackingService;
import com.quaravex.eventlog.lib.sync.SyncEventManager;
import com.quaravex.eventlog.lib.sync.SyncEventWorker;
import com.quaravex.eventlog.stub.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Dispatchers;

/**
 * Once the Application has started the event log, events logged while offline stay on the
 * device; when the connectivity receiver sees a network, the sync worker uploads them to the event
 * server (the stand-in) and removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSyncTest {
    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The API URL is a static field, so assigning it sends every upload from the tracking
        // service to the server started here.
        TrackingService.API_URL = EventServer.start();
        EventServer.get().clear();
        // WorkManager.initialize throws if WorkManager is already initialised in the process, and
        // Robolectric runs later tests in the same process.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        // Sync work left from an earlier test would otherwise be counted and run by
        // runPendingSync.
        WorkManager.getInstance(app).cancelAllWork();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Application started the event log (tracking, init); the process lifecycle's ON_CREATE
        // registers its connectivity receiver: Robolectric does not start the process lifecycle by itself.
        EventLogClientLifecycle.initApplication(app).onCreate(ProcessLifecycleOwner.get());
        // The delete is waited on, so stale rows cannot inflate the counts this test makes.
        onDiskThread(() -> {
            EventDB.getInstance(app).trackingEventDao().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        // setUp's lifecycle start leaves tracking on in the shared config, so it is switched off
        // again here.
        EventConfig.getInstance().setQuaravexTracking(false);
    }

    private <T> T onDiskThread(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        AppExecutors.get().diskIO.execute(future);
        return future.get(10, TimeUnit.SECONDS);
    }

    private int storedEvents() throws Exception {
        return onDiskThread(() -> EventDB.getInstance(app).trackingEventDao().getAll().size());
    }

    private void setNetwork(boolean connected) {
        // Connected means a Wi-Fi NetworkInfo in the CONNECTED state. Disconnected means a null
        // active network, which is how ConnectivityManager reports that no network is present.
        shadowOf(connectivity).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Draining the main looper delivers the broadcast now, so any enqueuing by the receiver
        // has happened before the test looks for work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WorkerParameters requires a factory, but the worker is constructed directly below, so this
     * factory only fills that argument.
     */
    private final WorkerFactory noFactory = new WorkerFactory() {
        @Override
        public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters params) {
            return null;
        }
    };

    /**
     * Runs the one-time sync that the receiver enqueued, as WorkManager does once its network
     * constraint is met; returns how many such syncs were waiting.
     */
    private int runPendingSync() throws Exception {
        int run = 0;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(SyncEventManager.syncTag).get()) {
            // Jobs cancelled at the end of an earlier call are no longer ENQUEUED, so each sync
            // runs at most once.
            if (info.getState() != WorkInfo.State.ENQUEUED) continue;
            // Each job is checked for a connected-network constraint before it is run, matching
            // when WorkManager would release it.
            assertEquals(NetworkType.CONNECTED, info.getConstraints().getRequiredNetworkType());
            // A direct executor runs posted tasks on the calling thread, so nothing the worker
            // schedules through its parameters is left pending.
            Executor direct = Runnable::run;
            WorkerParameters params = new WorkerParameters(info.getId(), Data.EMPTY, info.getTags(),
                    new WorkerParameters.RuntimeExtras(), 1, 0, direct, Dispatchers.getDefault(),
                    new WorkManagerTaskExecutor(direct), noFactory, null, null);
            SyncEventWorker worker = new SyncEventWorker(app, params);
            // WorkManager calls doWork on its background executor (Room refuses the main thread).
            ExecutorService background = Executors.newSingleThreadExecutor();
            // A Result.success() with no output data equals this one, so any failure or retry
            // result fails the assertion.
            assertEquals(ListenableWorker.Result.success(), background.submit(worker::doWork).get(30, TimeUnit.SECONDS));
            background.shutdown();
            // The cancel is awaited, so the job's state has changed before the next lookup of work
            // by tag.
            WorkManager.getInstance(app).cancelWorkById(info.getId()).getResult().get();
            run++;
        }
        return run;
    }

    @Test
    public void eventsLoggedOfflineReachTheServerWhenTheNetworkReturns() throws Exception {
        setNetwork(false);
        EventFactory.newImpressionEvent().screen("search").push(app);
        EventFactory.newImpressionEvent().screen("scanner").push(app);
        assertEquals(2, storedEvents());
        // While offline, both events stay in the table and no sync is waiting.
        assertEquals(0, runPendingSync());

        setNetwork(true);
        // The network's return is expected to enqueue exactly one sync, and that one run uploads
        // both events.
        assertEquals(1, runPendingSync());

        // Both impressions reach the server, and uploaded rows are removed from the table.
        assertEquals(2, EventServer.get().count("screen_impression"));
        assertEquals(0, storedEvents());
    }

    @Test
    public void anEventTheServerRefusesStaysForTheNextSync() throws Exception {
        // The row gets a time but no name, and it is inserted straight through the DAO so that the
        // factory is bypassed.
        TrackingEvent unnamed = new TrackingEvent();
        unnamed.eventTime = System.currentTimeMillis();
        onDiskThread(() -> {
            EventDB.getInstance(app).trackingEventDao().insert(unnamed);
            return null;
        });
        EventFactory.newImpressionEvent().screen("search").push(app);
        assertEquals(2, storedEvents());

        setNetwork(true);
        runPendingSync();

        // Of the two rows, the server ends up with one event and the table keeps one.
        assertEquals(1, EventServer.get().count(null));
        assertEquals(1, storedEvents());
    }
}
