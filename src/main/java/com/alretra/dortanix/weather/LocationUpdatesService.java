/*
 * Wraps the fused location client: onCreate builds the client, a callback and a request, then
 * seeds the last known location. requestLocationUpdates starts this service and registers the
 * callback; each result's last location is stored in mLocation and sent as an in-process broadcast
 * under ACTION_BROADCAST with EXTRA_LOCATION. removeLocationUpdates unregisters the callback and
 * stops the service. Clients reach the instance through LocalBinder, and binding or rebinding
 * drops the foreground state.
 */
package com.alretra.dortanix.weather;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.alretra.applockfingerprint.common.Logger;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.notifications.NotificationChannelHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

/**
 * A bound and started service that requests location updates and broadcasts each new location.
 */
public class LocationUpdatesService extends Service {

    private static final String PACKAGE_NAME = "com.alretra.dortanix";

    private static final String TAG = LocationUpdatesService.class.getSimpleName();

    /**
     * Read in onStartCommand; true makes the service remove updates and stop itself.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".started_from_notification";

    /**
     * Contains parameters used by {@link com.google.android.gms.location.FusedLocationProviderApi}.
     */
    private LocationRequest mLocationRequest;

    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Callback for changes in location.
     */
    private LocationCallback mLocationCallback;

    /**
     * Runs on its own HandlerThread; in this class it is only cleared and its looper quit in
     * onDestroy.
     */
    private Handler mServiceHandler;

    /**
     * The current location.
     */
    private Location mLocation;

    private SharedPreferences mPref;

    /**
     * Receivers must register through LocalBroadcastManager for this action; the location sits
     * under EXTRA_LOCATION.
     */
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";

    public LocationUpdatesService() {
    }

    /**
     * Runs on the Looper that was passed when updates were requested.
     */
    private void onNewLocation(Location location) {
        Logger.debug(TAG, "New location: " + location);
        // Overwrites the value seeded by getLastLocation.
        mLocation = location;
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    private final IBinder mBinder = new LocalBinder();

    /**
     * Returns the running instance directly, so it serves only clients in the same process.
     */
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service should cease to be a foreground service when a client binds.
        Logger.debug(TAG, "in onBind()");
        // Passing true also removes the foreground notification.
        stopForeground(true);
        return mBinder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // Needed before createLocationRequest, which reads the refresh interval from these
        // preferences.
        mPref = Utilities.getPrefs(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(com.google.android.gms.location.LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();
        // Asynchronous: mLocation is set only when the task completes, which may be after onCreate
        // returns.
        getLastLocation();

        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());
        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createNotificationChannel(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "Service started");
        boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION,
                false);

        // Started from the notification: stop location updates.
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.getLooper().quit();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true; // Ensures onRebind() is called when a client re-binds.
    }

    @Override
    public void onRebind(Intent intent) {
        // The service should cease to be a foreground service when a client binds again.
        Logger.debug(TAG, "in onRebind()");
        stopForeground(true);
        super.onRebind(intent);
    }

    /**
     * Makes a request for location updates; a {@link SecurityException} is ignored.
     */
    public void requestLocationUpdates() {
        Logger.debug(TAG, "Requesting location updates");
        // Starting the service keeps it running after clients unbind, until removeLocationUpdates
        // stops it.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            // Callbacks run on the calling thread's Looper, so the caller's thread decides where
            // onNewLocation executes.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
        }
    }

    /**
     * Removes location updates; a {@link SecurityException} is ignored.
     */
    public void removeLocationUpdates() {
        Logger.debug(TAG, "Removing location updates");
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            // stopSelf ends the started state; while clients stay bound the service keeps running.
            stopSelf();
        } catch (SecurityException unlikely) {
        }

    }

    private void getLastLocation() {
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(task -> {
                        // A null result means no location is cached; mLocation then keeps its
                        // previous value.
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLocation = task.getResult();
                        }
                    });
        } catch (SecurityException ignored) {
        }
    }

    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Example: no stored value gives 3,600,000 ms, one update per hour; a stored 1,800,000
        // gives one every 30 minutes.
        long updateDelay = mPref.getLong(Utilities.WEATHER_REFRESH, TimeUnit.HOURS.toMillis(1));
        // Updates are accepted as often as once per second when they arrive sooner than the
        // interval.
        mLocationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(1));
        mLocationRequest.setInterval(updateDelay);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
}
