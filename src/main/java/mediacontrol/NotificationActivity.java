package mediacontrol;

import com.android.launcher3.notification.LauncherNotificationService;
import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity;

/**
 * Names the control center's host components for code that must not depend on them directly:
 * the app's notification listener (whose grant lets the control center read media sessions), the
 * service that runs the overlay, and the screen that notifications and the permission flow open.
 */
public final class NotificationActivity {

    public static final Class<?> SERVICE_CLASS = LauncherNotificationService.class;
    public static Class<?> serviceClass = ControlCenterService.class;
    public static Class<?> activityClass = ControlMainActivity.class;

    private NotificationActivity() {
    }
}
