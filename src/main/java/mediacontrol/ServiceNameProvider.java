package mediacontrol;

/** The notification listener whose grant lets MediaControlService read other apps' media sessions. */
public final class ServiceNameProvider {

    private ServiceNameProvider() {
    }

    public static Class<?> listenerClass() {
        return NotificationActivity.SERVICE_CLASS;
    }
}
