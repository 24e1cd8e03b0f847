/*
 * Supplies the app's activity classes, request codes and action name to the routing layer through
 * the ScreenRoutes interface.
 */
package app.navigation;

import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity;
import com.elsanor.controlcenter.phone.ios.screen.activity.GuidelineActivity;
import com.elsanor.controlcenter.phone.ios.screen.activity.RecorderActivity;

import routing.ScreenRoutes;

public final class AppScreenRoutes implements ScreenRoutes {

    @Override
    public Class getControlActivity() {
        return ControlMainActivity.class;
    }

    @Override
    public Class getRecorderActivity() {
        return RecorderActivity.class;
    }

    @Override
    public Class getGuidelineActivity() {
        return GuidelineActivity.class;
    }

    @Override
    public int getControlRequestCode() {
        // Control, guideline and recorder use the distinct codes 12, 14 and 11, so a result can be
        // matched to the activity that produced it.
        return 12;
    }

    @Override
    public int getGuidelineRequestCode() {
        return 14;
    }

    @Override
    public int getRecorderRequestCode() {
        return 11;
    }

    @Override
    public String getActionName() {
        return "changed_language";
    }
}
