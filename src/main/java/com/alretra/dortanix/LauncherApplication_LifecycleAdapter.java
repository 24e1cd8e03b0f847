/*
 * Routes lifecycle events from a lifecycle owner to the application object. ON_START calls
 * moveToForeground and then onMoveToForeground, ON_STOP calls moveToBackground, and every other
 * event does nothing. Each call runs only when no logger is given or the logger approves that
 * method name.
 */
package com.alretra.dortanix;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LauncherApplication_LifecycleAdapter implements GeneratedAdapter {
  final LauncherApplication app;

  LauncherApplication_LifecycleAdapter(LauncherApplication app) {
    this.app = app;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The onAny pass has no handler here, so it returns before any event is matched.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // The 1 passed with each name is the call type the logger checks together with the name.
      if (!hasLogger || logger.approveCall("moveToForeground", 
          1)) {
        app.moveToForeground();
      }
      if (!hasLogger || logger.approveCall("onMoveToForeground", 
          1)) {
        app.onMoveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("moveToBackground", 
          1)) {
        app.moveToBackground();
      }
    }
  }
}
