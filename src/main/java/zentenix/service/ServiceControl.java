/*
 * Feeds a floating island view, held in `island`, from several system sources: media sessions,
 * screen on and off, calls, charging, calendar changes, notifications, rotation and weather
 * refreshes. `onServiceConnected` picks up active media sessions and creates the island, and each
 * later change reaches it through the media callbacks, the `ActionReceiver` broadcasts, the
 * calendar observer or `onStartCommand` extras. A one-second debounce picks one `MediaController`
 * as `activeController`. While the screen is off, metadata is only flagged in `pendingMetadata`
 * and is replayed on `ACTION_SCREEN_ON`. Every call into the island is guarded against null
 * because broadcasts can arrive before `onServiceConnected` builds it.
 */
package zentenix.service;

import android.accessibilityservice.AccessibilityService;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;

import com.alretra.applockfingerprint.common.Logger;
import mediacontrol.NotificationActivity;
import com.android.launcher3.feature.weather.WeatherRepository;

import app.common.lock.prefs.LockPrefs;

import zentenix.media.MediaActionListener;
import zentenix.util.NotificationAccess;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 *  为Dynamic Island 提供内容观察
 *  支持媒体
 *  支持来电
 *  支持通知
 *  障碍视图
 *
 */

public class ServiceControl extends AccessibilityService {
    private ActionReceiver receiver;
    public Handler handler;
    private AudioManager audioManager;
    /**
     * Tracks screen state from broadcasts; it starts true in `onCreate` because no screen
     * broadcast has arrived yet.
     */
    public boolean screenOn;
    /**
     * Set when metadata arrived while the screen was off, so the screen-on branch knows to push
     * the controller's current metadata.
     */
    public boolean pendingMetadata;
    private ContentObserver calendarObserver;
    public boolean notificationAccess;
    public IslandController island;
    public MediaController activeController;
    public List<MediaController> sessions;
    private MediaSessionManager sessionManager;
    /**
     * Debounced from `ACTION_CONFIGURATION_CHANGED`: the island is shown only in the natural
     * portrait rotation, `ROTATION_0`, and hidden in every other rotation.
     */
    public final Runnable orientationRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (island != null) {
                        if (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()
                                == Surface.ROTATION_0) {
                            island.show();
                        } else {
                            island.hide();
                        }
                    }
                }
            };

    public final MediaController.Callback mediaCallback =
            new MediaController.Callback() {

                @Override
                public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
                    super.onAudioInfoChanged(info);
                }

                @Override
                public void onMetadataChanged(MediaMetadata metadata) {
                    super.onMetadataChanged(metadata);
                    // Metadata is ignored once `activeController` is null, for example after
                    // `onSessionDestroyed`, so a stale callback cannot refill the island.
                    if (metadata != null && activeController != null) {
                        updateMetadata(metadata);
                    }
                }

                @Override
                public void onPlaybackStateChanged(PlaybackState state) {
                    super.onPlaybackStateChanged(state);
                    if (state != null && activeController != null) {
                        updatePlaybackState(state);
                    }
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();

                    // Drops the dead session's callback and empties the media area; a replacement
                    // session is only chosen on the next `onSessionsChanged`.
                    if (activeController != null) {
                        activeController.unregisterCallback(mediaCallback);
                        activeController = null;
                        if (island != null) {
                            island.clearMedia();
                        }
                    }
                }
            };

    /**
     * Returns 0 when there is no active controller or it has no playback state, so callers always
     * get a non-negative value.
     */
    public long getPlaybackPosition() {
        if (activeController != null && activeController.getPlaybackState() != null) {
            return activeController.getPlaybackState().getPosition();
        }
        return 0;
    }

    /**
     * While the screen is off the metadata object itself is not stored; only the flag is set, and
     * the screen-on handler reads fresh metadata from `activeController` instead.
     */
    public void updateMetadata(MediaMetadata metadata) {
        if (screenOn) {
            pendingMetadata = false;
            if (island != null) {
                island.updateMedia(metadata, activeController);
            }
        } else {
            // Delivered again once the screen turns on
            pendingMetadata = true;
        }
    }

    /**
     * Playback changes while the screen is off are dropped with no pending flag, because screen-on
     * always pushes the controller's current state.
     */
    public void updatePlaybackState(PlaybackState state) {
        if (screenOn && island != null) {
            island
                    .getMediaView()
                    .updatePlayback(
                            state,
                            audioManager.isBluetoothA2dpOn(),
                            audioManager.isWiredHeadsetOn());
        }
    }

    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener =
            this::onSessionsChanged;

    /**
     * Debounces session bursts: each call cancels the pending `sessionUpdater` and reschedules it
     * 1000 ms later, so only the last list is evaluated.
     */
    public void onSessionsChanged(List<MediaController> controllers) {
        this.sessions = controllers;
        handler.removeCallbacks(sessionUpdater);
        handler.postDelayed(sessionUpdater, 1000);
    }

    private final Runnable sessionUpdater =
            new Runnable() {
                @Override
                public void run() {
                    // The previous controller's callback is removed before reselection, so a
                    // controller never keeps two registrations of `mediaCallback`.
                    if (activeController != null) {
                        activeController.unregisterCallback(mediaCallback);
                        activeController = null;
                    }
                    // Prefer a playing session, otherwise keep the first usable one
                    for (MediaController controller : sessions) {
                        if (controller.getPlaybackState() != null) {
                            int playbackState = controller.getPlaybackState().getState();
                            // Sessions in NONE, ERROR or -1 states are skipped. Example with [A
                            // paused, B playing, C paused]: A is taken first, B replaces it
                            // because it is playing, and C does not, so B wins. If several are
                            // playing, the last playing one in list order wins.
                            if (playbackState != PlaybackState.STATE_NONE
                                    && playbackState != -1
                                    && playbackState != PlaybackState.STATE_ERROR) {
                                if (activeController == null || playbackState == PlaybackState.STATE_PLAYING) {
                                    activeController = controller;
                                }
                            }
                        }
                    }
                    if (activeController != null) {
                        activeController.registerCallback(mediaCallback);
                        // Playback state is pushed only when metadata exists, so a session without
                        // metadata is registered but not shown until `onMetadataChanged` fires.
                        if (activeController.getMetadata() != null) {
                            updateMetadata(activeController.getMetadata());
                            if (activeController.getPlaybackState() != null) {
                                updatePlaybackState(activeController.getPlaybackState());
                            }
                        }
                    } else if (island != null) {
                        island.clearMedia();
                    }
                }
            };

    /**
     * Receives commands from the island's media controls and forwards them to `activeController`.
     */
    public final MediaActionListener controlCallback =
            new MediaActionListener() {

                @Override
                public void onSeekTo(long position) {
                    if (activeController != null && activeController.getTransportControls() != null) {
                        activeController.getTransportControls().seekTo(position);
                    }
                }

                @Override
                public void onAction(String name) {
                    if (name == null
                            || activeController == null
                            || (activeController.getTransportControls() == null)
                            || activeController.getPlaybackState() == null) {
                        return;
                    }
                    // `data_play` toggles between pause and play, `data_pre` skips back, and any
                    // other non-null name skips forward.
                    if (name.equals("data_play")) {
                        if (activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            activeController.getTransportControls().pause();
                        } else {
                            activeController.getTransportControls().play();
                        }
                    } else if (name.equals("data_pre")) {
                        activeController.getTransportControls().skipToPrevious();
                    } else {
                        activeController.getTransportControls().skipToNext();
                    }
                }
            };

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assumed on, since the service gets no screen broadcast for the state it starts in.
        screenOn = true;
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction("on_notification_posted");
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction("android.intent.action.CALENDAR");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction("action_update_weather");
        // Registered not-exported, so the custom actions such as `on_notification_posted` and
        // `action_update_weather` are only received from this app's own package.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Created in `onCreate`, which runs on the main thread, so the debounced runnables and the
        // calendar observer's callbacks run there.
        handler = new Handler();
        audioManager =
                (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Created here but registered only in `onServiceConnected` or on the calendar broadcast,
        // and only when calendar permission is held.
        calendarObserver = new ContentObserver(handler) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (island != null){
                    Logger.log("ServiceControl", "Calendar event change");
                    island.refreshEvents();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        if (sessionManager != null) sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
        // Unregisters under the same permission check used when registering.
        if (LockPrefs.hasCalendarPermission(this)) getContentResolver().unregisterContentObserver(calendarObserver);
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // Session tracking is set up once. `getActiveSessions` needs the given notification
        // listener component to be enabled, otherwise it throws a SecurityException. The catch
        // resets `sessionManager` to null, so a later connection retries and `onDestroy` skips
        // removing the listener.
        if (sessionManager == null) {
            sessionManager =
                    (MediaSessionManager)
                            getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName name = new ComponentName(getApplicationContext(), NotificationActivity.SERVICE_CLASS);

            try {
                // Seeds the session list at once, because the listener only reports later changes.
                onSessionsChanged(sessionManager.getActiveSessions(name));
                sessionManager.addOnActiveSessionsChangedListener(sessionsListener, name);
            } catch (Exception e) {
                sessionManager = null;
            }
        }
        // The island is built on every connection but shown only while notification access is
        // enabled.
        notificationAccess = NotificationAccess.isEnabled(this);
        island = new IslandController(this);
        if (notificationAccess) island.show();
        if (LockPrefs.hasCalendarPermission(this)) {
            getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent or an island there is nothing to configure, so only the base behaviour
        // runs.
        if (intent == null || island == null) return super.onStartCommand(null, flags, startId);
        // An extra of 1 asks to re-check notification access. Hiding and then showing the island
        // rebuilds it when access is enabled, and a revoked access leaves it hidden.
        if (intent.getIntExtra("data_notification", -1) == 1) {
            if (island != null) {
                notificationAccess = NotificationAccess.isEnabled(this);
                if (notificationAccess) {
                    island.hide();
                    island.show();
                } else island.hide();
            }
        }
        if (Objects.equals(intent.getStringExtra("DISPLAY"), "display_default")) {
            island.resetDisplay();
        }
        // These run for every intent that gets this far. Absent extras pass their defaults of -1,
        // or 99999 for the vertical value, to the island setters.
        island.setDisplayWidth(intent.getIntExtra("display_width", -1));
        island.setDisplayHeight(intent.getIntExtra("display_height", -1));
        island.setDisplayVertical(intent.getIntExtra("display_vertical", 99999));
        island.setDisplayHorizontal(intent.getIntExtra("display_horizontal", -1));
        return super.onStartCommand(intent, flags, startId);
    }

    private final class ActionReceiver extends BroadcastReceiver {
        /**
         * Timestamp in milliseconds of the last accepted weather refresh. It starts at 0, so the
         * first request always passes the throttle.
         */
        private long lastWeatherUpdate;

        @Override
        public void onReceive(Context c, Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;

            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF -> {
                    screenOn = false;
                    if (island != null) {
                        island.setScreenOn(false);
                    }
                }
                case Intent.ACTION_SCREEN_ON -> {
                    screenOn = true;
                    // `screenOn` is already updated, so a later `updateMetadata` sees the screen
                    // as on even when the island setting makes this branch return early.
                    if (!LockPrefs.isIslandEnabled(ServiceControl.this)) {
                        return;
                    }
                    if (activeController != null && island != null) {
                        // Replays only metadata that was missed while the screen was off, but
                        // always pushes the current playback state.
                        if (pendingMetadata && activeController.getMetadata() != null) {
                            updateMetadata(activeController.getMetadata());
                        }
                        if (activeController != null && activeController.getPlaybackState() != null) {
                            updatePlaybackState(activeController.getPlaybackState());
                        }
                    }
                    if (island != null) {
                        island.setScreenOn(true);
                        if (activeController == null) {
                            island.clearMedia();
                        }
                    }
                }
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                    TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                    int callState = tm.getCallState();
                    if (island != null) {
                        // Any change in phone state collapses the call view. Ringing and off-hook
                        // both count as in-call, since each is a state other than idle.
                        island.setCallExpanded(false);
                        island.setInCall(callState != TelephonyManager.CALL_STATE_IDLE);
                    }
                }
                case "android.intent.action.CALENDAR" -> {
                    if (LockPrefs.hasCalendarPermission(ServiceControl.this)) {
                        // Unregistering first keeps the observer from being registered twice when
                        // this broadcast repeats or follows `onServiceConnected`.
                        getContentResolver().unregisterContentObserver(calendarObserver);
                        getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
                        if (island != null) island.refreshEvents();
                    }
                }
                case Intent.ACTION_POWER_CONNECTED -> {
                    if (island != null) island.setCharging(true);
                }
                case Intent.ACTION_POWER_DISCONNECTED -> {
                    if (island != null) island.setCharging(false);
                }
                case "on_notification_posted" -> {
                    // The extras carry a bundle with the source package name and the
                    // notification's content intent. The island is updated only when both are
                    // present.
                    Bundle notificationData = intent.getBundleExtra("notification");
                    String packageName = notificationData.getString("package");
                    PendingIntent contentIntent = notificationData.getParcelable("intent");
                    if (island != null && packageName != null && contentIntent != null)
                        island.onNotificationPosted(packageName, contentIntent);
                }
                case Intent.ACTION_CONFIGURATION_CHANGED -> {
                    // Bursts of configuration changes collapse into one rotation check 200 ms
                    // after the last one. This is skipped without notification access, because the
                    // island is not shown then.
                    if (notificationAccess) {
                        handler.removeCallbacks(orientationRunnable);
                        handler.postDelayed(orientationRunnable, 200);
                    }
                }
                // At a date change both the weather and the island's calendar events are reloaded
                // for the new day.
                case Intent.ACTION_DATE_CHANGED -> {
                    if (island != null) {
                        Logger.log("ServiceControl", "Calendar event change");
                        WeatherRepository.getInstance(ServiceControl.this).loadWeather();
                        island.refreshEvents();
                    }
                }
                case "action_update_weather" -> {
                    // Refresh the weather at most every six hours
                    if ((new Date().getTime() - lastWeatherUpdate) < 1000 * 3600 * 6) return;
                    lastWeatherUpdate = new Date().getTime();
                    if (island != null) {
                        WeatherRepository.getInstance(ServiceControl.this).loadWeather();
                        island.refreshEvents();
                    }
                }
            }
        }
    }
}
