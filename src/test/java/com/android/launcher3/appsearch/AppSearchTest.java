package com.android.launcher3.appsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.appsearch.v2.ui.AppSearchListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J8: the search page of the launcher finds installed apps by name; a tap starts the app. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void typingANameListsTheAppAndATapStartsIt() throws Exception {
        ComponentName calc = install("test.calc", "Calculator Pro");
        install("test.weather", "Weather");
        Launcher launcher = startSearch();
        AppSearchListView list = launcher.findViewById(R.id.appSearchList);

        type(launcher, "calc");
        waitFor(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the label LauncherApps reports (under Robolectric, the package name).
        assertTrue(row.getText().toString().toLowerCase().contains("calc"));

        row.performClick();
        assertEquals(calc, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    /** A query that matches no app lists nothing; clearing the query clears the results. */
    @Test
    public void noMatchListsNothing() throws Exception {
        install("test.weather", "Weather");
        Launcher launcher = startSearch();
        AppSearchListView list = launcher.findViewById(R.id.appSearchList);
        type(launcher, "weath");
        waitFor(list, 1);
        type(launcher, "qqxz");
        waitFor(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        type(launcher, "");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private Launcher startSearch() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(home, 0);
        home.setClassName(app, ri.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().visible().get();
        launcher.getStateManager().goToState(LauncherState.SEARCH);
        ShadowLooper.idleMainLooper();
        View list = launcher.findViewById(R.id.appSearchList);
        assertTrue(((View) list.getParent()).isShown());
        return launcher;
    }

    private static void type(Launcher launcher, String text) {
        ((EditText) launcher.findViewById(R.id.search_box_input)).setText(text);
    }

    /** The search runs off the main thread and posts its results back to it. */
    private static void waitFor(AppSearchListView list, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (list.getAdapter().getItemCount() == count
                    && (count == 0 || list.findViewHolderForAdapterPosition(0) != null)) return;
            Thread.sleep(30);
        }
    }

    private ComponentName install(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = ai;
        activity.exported = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(pi);
        Object internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal.class,
                ClassParameter.from(ActivityInfo.class, activity),
                ClassParameter.from(IncrementalStatesInfo.class, new IncrementalStatesInfo(false, 1f, 0)),
                ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        return new ComponentName(pkg, activity.name);
    }
}
