/*
 * Receives screen, boot, fingerprint-result and phone-state broadcasts and forwards each one to a
 * ScreenEventListener set by its owner. When the lock screen is enabled in LockPrefs, screen and
 * boot events also ask the connected notification listener to add its overlay window. Boot events
 * first re-request the notification listener binding. Nothing happens until setListener has been
 * called.
 */
package com.alretra.lockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;

import com.alretra.launcher3.notification.NotificationListener;
import app.common.lock.prefs.LockPrefs;

public class LockScreenReceiver extends BroadcastReceiver {

    /**
     * Must be set before broadcasts arrive; while it is null every action, including boot, is
     * ignored.
     */
    private ScreenEventListener listener;

    public void setListener(ScreenEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && intent.getAction() != null && listener != null) {

            String action = intent.getAction();

            switch (action) {
                case "android.intent.action.SCREEN_OFF": {
                    // The listener is told first, and the overlay is added afterwards only when
                    // the lock-screen setting is on.
                    listener.screenOff();
                    if (LockPrefs.isLockScreenEnabled(context)) {
                        addOverlayWindowIfConnected();
                    }
                    break;
                }
                case "android.intent.action.SCREEN_ON": {
                    listener.screenOn();
                    if (LockPrefs.isLockScreenEnabled(context)) {
                        addOverlayWindowIfConnected();
                    }
                    break;
                }
                case "android.intent.action.BOOT_COMPLETED":
                case "android.intent.action.LOCKED_BOOT_COMPLETED": {
                    // From Android N (API 24) the listener service is rebound through
                    // requestRebind; older versions start it as a plain service instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        NotificationListenerService.requestRebind(new ComponentName(context, NotificationListener.class));
                    } else {
                        context.startService(new Intent(context, NotificationListener.class));
                    }
                    if (LockPrefs.isLockScreenEnabled(context)) {
                        addOverlayWindowIfConnected();
                    }
                    break;
                }
                // Kết quả mở khóa bằng vân tay
                case "app_lock_action_success": {
                    listener.fingerSuccess();
                    break;
                }
                case "app_lock_action_failed": {
                    listener.fingerFailed();
                    break;
                }
                case "app_lock_action_error": {
                    listener.fingerError();
                    break;
                }
                case "android.intent.action.PHONE_STATE": {
                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The state is read from TelephonyManager when the broadcast arrives, not from
                    // the intent extras, and maps to exactly one of ringing, offHook or idle; any
                    // other value is ignored.
                    int callState = telephony.getCallState();
                    if (callState == TelephonyManager.CALL_STATE_RINGING) {
                        listener.ringing();
                    }
                    else if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        listener.offHook();
                    }
                    else if (callState == TelephonyManager.CALL_STATE_IDLE) {
                        listener.idle();
                    }
                }
            }
        }
    }

    private void addOverlayWindowIfConnected() {
        // Nothing is added when NotificationListener reports no connected instance.
        if (NotificationListener.getInstanceIfConnected() != null) {
            NotificationListener.getInstanceIfConnected().addOverlayWindow();
        }
    }
}
