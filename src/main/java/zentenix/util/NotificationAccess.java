package zentenix.util;

import android.content.Context;

import com.example.controlcenter.util.NotificationUtils;

/** Whether the user granted notification access to the app's notification listener (the island shows only then). */
public final class NotificationAccess {

    private NotificationAccess() {
    }

    public static boolean isEnabled(Context context) {
        return NotificationUtils.isNotificationListenerEnabled(context);
    }
}
