package routing;

/** The app's screens that the control-center code opens, with their request codes (app.navigation.AppScreenRoutes). */
public interface ScreenRoutes {
    Class getControlActivity();

    Class getRecorderActivity();

    Class getGuidelineActivity();

    int getControlRequestCode();

    int getGuidelineRequestCode();

    int getRecorderRequestCode();

    String getActionName();
}
