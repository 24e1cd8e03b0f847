package mediacontrol;

import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity;

/**
 * Names the control center's host components for code that must not depend on them directly:
 * the service that runs the overlay (also the notification listener) and the screen that
 * notifications and the permission flow open.
 */
public final class NotificationActivity {

    public static final Class<?> SERVICE_CLASS = ControlNotificationService.class;
    public static Class<?> serviceClass = SERVICE_CLASS;
    public static Class<?> activityClass = ControlMainActivity.class;

    private NotificationActivity() {
    }
}
