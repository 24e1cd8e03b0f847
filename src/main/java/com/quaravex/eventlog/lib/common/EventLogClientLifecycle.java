/*
 * Ties event syncing to the lifecycle of the whole process through one instance made by
 * initApplication. The constructor subscribes it to ProcessLifecycleOwner; onCreate then registers
 * the connectivity receiver, each onResume starts periodic sync, and onDestroy unregisters the
 * receiver and stops all sync work.
 */
package com.quaravex.eventlog.lib.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.quaravex.eventlog.lib.sync.SyncEventManager;

public class EventLogClientLifecycle implements DefaultLifecycleObserver {
  private static final String TAG = "EventLogClientLifecycle";
  private static volatile EventLogClientLifecycle INSTANCE;
  private final EventConnectivityReceiver connectivityReceiver;
  private final Application app;

  private EventLogClientLifecycle(Application app) {
    connectivityReceiver = new EventConnectivityReceiver();
    this.app = app;
    // If the process lifecycle is already past creation, the registry replays the missed events to
    // this new observer, so onCreate and onResume still run.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /**
   * Double-checked locking on the volatile field builds one instance; later calls return it and
   * ignore their argument.
   */
  public static EventLogClientLifecycle initApplication(Application application) {
    if (INSTANCE == null) {
      synchronized (EventLogClientLifecycle.class) {
        if (INSTANCE == null) {
          INSTANCE = new EventLogClientLifecycle(application);
        }
      }
    }
    return INSTANCE;
  }

  @SuppressLint("UnspecifiedRegisterReceiverFlag")
  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
    Log.d(TAG, "ON_CREATE");
    // From API 33 the receiver is registered as not exported, so only the system and this app can
    // deliver to it; older versions have no such flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      app.registerReceiver(connectivityReceiver, connectivityReceiver.getIntentFilter(),Context.RECEIVER_NOT_EXPORTED);
    } else {
      app.registerReceiver(connectivityReceiver, connectivityReceiver.getIntentFilter());
    }
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
    Log.d(TAG, "ON_DESTROY");
    app.unregisterReceiver(connectivityReceiver);
    SyncEventManager.stopAll(app);
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
    SyncEventManager.startPeriodic(app);
  }
}
