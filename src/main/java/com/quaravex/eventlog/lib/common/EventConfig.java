/*
 * Keeps the event library's process-wide settings and counters in one lazily created instance,
 * backed by a private preferences file. init must run first: it stores the application context,
 * can start Firebase and the lifecycle hooks, records the first install time on a new thread and
 * builds device info on the disk executor. The run count and the set of already logged first
 * events are read from preferences on first use, cached in fields, and written back with apply.
 * Registered pushers receive each custom or revenue event in the order they were added.
 */
package com.quaravex.eventlog.lib.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.quaravex.eventlog.lib.AppExecutors;
import com.quaravex.eventlog.lib.custom.EventCustomExtensionKt;
import com.quaravex.eventlog.lib.models.AppDeviceInfo;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventConfig {
  private static final String TAG = "EventConfig";
  private static final String KEY_APP_RUN_COUNT = "app_run_count";
  private static final String KEY_FIRST_INSTALL = "first_install_time";
  private static final String KEY_FIRST_EVENTS = "first_events";
  private static volatile EventConfig sInstance;
  private Context mContext;
  private boolean mDebug = true;
  private boolean quaravexTracking = false;
  private boolean disableFirstTimeTrackingImp = false;
  private boolean disableFirstTimeTrackingAction = false;

  /**
   * Null until first use; after that it holds every first-event name read from preferences plus
   * those added in this process, and each save writes the whole set.
   */
  private Set<String> mFirstEvents = null;

  /**
   * Every stored value in this class lives in this one private file, so the run count, install
   * time and first-event set survive restarts.
   */
  public static SharedPreferences getPref(Context mContext) {
    return mContext.getSharedPreferences("analytic-pref", Context.MODE_PRIVATE);
  }

  /**
   * Stays null until the disk task queued by init has run.
   */
  private AppDeviceInfo appDeviceInfo;

  private EventConfig() {
  }

  /**
   * -1 means the count has not been loaded from preferences yet; any count read back is zero or
   * more.
   */
  private int mAppRunCount = -1;

  /**
   * addCustomEventPusher skips a pusher already in the list by equals, so the same pusher never
   * receives an event twice.
   */
  private final List<CustomEventPusher> mCustomEventPushers = new ArrayList<>();

  public void addCustomEventPusher(CustomEventPusher customEventPusher) {
    if (!mCustomEventPushers.contains(customEventPusher)) {
      mCustomEventPushers.add(customEventPusher);
    }
  }

  /**
   * Records a name once: a repeated name skips the write, and a new one saves the whole cached
   * set, so stored {a} plus b writes {a, b}.
   */
  public void addFirstEvent(Context mContext, String eventName) {
    if (mFirstEvents == null) {
      mFirstEvents = new HashSet<>();
      mFirstEvents.addAll(getPref(this.mContext).getStringSet(KEY_FIRST_EVENTS, new HashSet<>()));
    }
    if (!mFirstEvents.contains(eventName)) {
      mFirstEvents.add(eventName);
      getPref(mContext).edit().putStringSet(KEY_FIRST_EVENTS, mFirstEvents).apply();
    }
  }

  /**
   * True while the name has never been recorded, so a caller can check, log the event, then call
   * addFirstEvent to make later checks false.
   */
  public boolean isFirstEvent(String eventName) {
    if (mFirstEvents == null) {
      mFirstEvents = new HashSet<>();
      mFirstEvents.addAll(getPref(mContext).getStringSet(KEY_FIRST_EVENTS, new HashSet<>()));
    }
    return !mFirstEvents.contains(eventName);
  }

  public boolean debug() {
    return isDebug();
  }

  public boolean isDisableFirstTimeTrackingImp() {
    return disableFirstTimeTrackingImp;
  }

  public void setDisableFirstTimeTrackingImp(boolean disableFirstTimeTrackingImp) {
    this.disableFirstTimeTrackingImp = disableFirstTimeTrackingImp;
  }

  public boolean isDisableFirstTimeTrackingAction() {
    return disableFirstTimeTrackingAction;
  }

  public void setDisableFirstTimeTrackingAction(boolean disableFirstTimeTrackingAction) {
    this.disableFirstTimeTrackingAction = disableFirstTimeTrackingAction;
  }

  public synchronized static EventConfig getInstance() {
    if (sInstance == null) {
      sInstance = new EventConfig();
    }
    return sInstance;
  }

  public AppDeviceInfo getEventInfo() {
    return appDeviceInfo;
  }

  public boolean isDebug() {
    return mDebug;
  }

  /**
   * This value is default true for debug
   */
  public void setDebug(boolean mDebug) {
    this.mDebug = mDebug;
  }

  private void initDefaultEvent(Context context) {
    appDeviceInfo = new AppDeviceInfo(context);
  }

  /**
   * Returns the stored install time, or on the first call stores and returns the current time; a
   * stored value of zero or less counts as missing. Because apply updates the in-memory
   * preferences at once, a second call returns the same time before the disk write finishes.
   */
  public static long getFirstInstallTime(Context context) {
    SharedPreferences pref = getPref(context);
    // The check and the write hold the preferences' own lock, not the class's, which getInstance takes.
    synchronized (pref) {
      long firstInstall = pref.getLong(KEY_FIRST_INSTALL, -1);
      if (firstInstall <= 0) {
        firstInstall = System.currentTimeMillis();
        pref.edit().putLong(KEY_FIRST_INSTALL, firstInstall).apply();
      }
      return firstInstall;
    }

  }

  /**
   * Same as the two-argument init with Firebase started.
   */
  public void init(Application mApplication) {
    init(mApplication, true);
  }

  /**
   * mContext is set first because the lazy preference loads read it. setQuaravexTracking must be
   * called before this for the lifecycle hooks to be installed.
   */
  public void init(Application mApplication, boolean initFirebase) {
    this.mContext = mApplication;
    if (initFirebase) FirebaseApp.initializeApp(mApplication);
    if (quaravexTracking) EventLogClientLifecycle.initApplication(mApplication);

    // Stores the install time only when the key is absent, so an existing value is never
    // overwritten: the check and the write hold the same lock as getFirstInstallTime's.
    new Thread(() -> getFirstInstallTime(mApplication)).start();
    // Device info is built off the calling thread, so getEventInfo returns null until this task
    // has run.
    AppExecutors.get().diskIO.execute(() -> {
      initDefaultEvent(mApplication);
    });

    EventCustomExtensionKt.customInitEvent(mApplication);

  }

  /**
   * Static form for callers without the instance; it loads the count into the singleton once, so
   * later calls ignore the context and return the cached value, which onAppLaunched keeps current.
   */
  public static int getAppRunCount(Context context) {
    EventConfig eventConfig = EventConfig.getInstance();
    if (eventConfig.mAppRunCount == -1) {
      eventConfig.mAppRunCount = getPref(context).getInt(KEY_APP_RUN_COUNT, 0);
    }
    return eventConfig.mAppRunCount;
  }


  public int getAppRunCount() {
    EventConfig eventConfig = EventConfig.getInstance();
    if (eventConfig.mAppRunCount == -1) {
      eventConfig.mAppRunCount = getPref(mContext).getInt(KEY_APP_RUN_COUNT, 0);
    }
    return mAppRunCount;
  }

  /**
   * Counts one launch: loads the count if needed, adds one and saves it, so stored 4 becomes 5 and
   * a first launch goes from 0 to 1. Each extra call in the same launch counts another run.
   */
  public static void onAppLaunched(Context context) {
    EventConfig eventConfig = EventConfig.getInstance();
    SharedPreferences pref = getPref(context);
    if (eventConfig.mAppRunCount == -1) {
      eventConfig.mAppRunCount = pref.getInt(KEY_APP_RUN_COUNT, 0);
    }
    eventConfig.mAppRunCount++;
    pref.edit().putInt(KEY_APP_RUN_COUNT, getInstance().mAppRunCount).apply();

  }

  /**
   * Hands the event to each registered pusher in the order they were added; with none registered,
   * nothing happens.
   */
  public void customPush(Context mContext, String eventName, Bundle params) {
    for (CustomEventPusher customEventPusher : mCustomEventPushers) {
      customEventPusher.push(mContext, eventName, params);
    }
  }

  public void customPushRevenue(Context mContext, RevenueEvent event) {
    Log.d(TAG, "customPushRevenue: " + event);
    for (CustomEventPusher customEventPusher : mCustomEventPushers) {
      Log.d(TAG, "customPushRevenue: " + customEventPusher);
      customEventPusher.pushAdsRevenue(mContext, event);
    }
  }

  private boolean mPushAdsPaidIndependently;
  private boolean mDisableLoadAdTracking;
  private boolean mDisableUserActionEvent;
  private boolean mDisableImpressionEvent;
  /**
   * Custom action events are on unless turned off; the other flags in this group start false.
   */
  private boolean mEnableCustomActionEvent = true;
  private boolean mLogCatEvent = false;

  public boolean logCatEvent() {
    return mLogCatEvent;
  }

  public void setLogCatEvent(boolean logCatEvent) {
    mLogCatEvent = logCatEvent;
  }

  public boolean isDisableLoadAdTracking() {
    return mDisableLoadAdTracking;
  }

  public void setDisableLoadAdTracking(boolean disableLoadAdTracking) {
    mDisableLoadAdTracking = disableLoadAdTracking;
  }

  public boolean isDisableUserActionEvent() {
    return mDisableUserActionEvent;
  }

  public void setDisableUserActionEvent(boolean disableUserActionEvent) {
    mDisableUserActionEvent = disableUserActionEvent;
  }

  public boolean isDisableImpressionEvent() {
    return mDisableImpressionEvent;
  }

  public void setDisableImpressionEvent(boolean disableImpressionEvent) {
    mDisableImpressionEvent = disableImpressionEvent;
  }

  // Always reports true; the stored setting is not consulted.
  public boolean isPushAdsPaidIndependently() {
    return true;
  }

  public void setPushAdsPaidIndependently(boolean pushAdsPaidIndependently) {
    mPushAdsPaidIndependently = pushAdsPaidIndependently;
  }


  public boolean isEnableCustomActionEvent() {
    return mEnableCustomActionEvent;
  }

  public void setEnableCustomActionEvent(boolean enableCustomActionEvent) {
    mEnableCustomActionEvent = enableCustomActionEvent;
  }

  public boolean isQuaravexTracking() {
    return quaravexTracking;
  }

  public void setQuaravexTracking(boolean quaravexTracking) {
    this.quaravexTracking = quaravexTracking;
  }
}
