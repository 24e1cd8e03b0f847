/*
 * Receives connectivity-change broadcasts and, when a network is connected or connecting, asks
 * SyncEventManager to start a one-time sync; losing the network only logs.
 */
package com.quaravex.eventlog.lib.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quaravex.eventlog.lib.sync.SyncEventManager;

public class EventConnectivityReceiver extends BroadcastReceiver {
  private static final String TAG = "ConnectivityReceiver";

  /**
   * Matches only the connectivity-change action, which EventLogClientLifecycle uses when it
   * registers this receiver.
   */
  @NonNull
  public IntentFilter getIntentFilter() {
    final IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    return filter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      // A null active network means no connection at all and counts as disconnected; a network
      // that is still connecting already triggers the sync.
      boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
      if (isConnected) {
        Log.i(TAG, "Connected to the internet");
        SyncEventManager.startOneTime(context);

      }else {
        Log.i(TAG, "Not connected to the internet");
      }
    }
  }
}
