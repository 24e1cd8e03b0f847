/*
 * Robolectric tests for the CPU cooler screens, chained by reading each started intent and
 * building the next activity from it. The main test runs analysis, then heating apps, taps the
 * kill button, and runs cooling through to the result. It checks that the appCount extra is
 * carried over and that AppConfig records the cool. It then runs analysis again and expects it to
 * go straight to cooling with a no-heat message. The other tests cover the heating-apps row menu
 * leading to app details, Back after the screen is recreated, and the confirm dialog that Back
 * opens during analysis.
 */
package com.alretra.superboost.home.phonecool.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.superboost.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import testenv.LaunchableAppsKt;
import testenv.TouchKt;

/** The CPU cooler scans, lists the heating apps when it never cooled, cools, and then says it cooled recently. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seven seconds of main-looper time covers the delays before a screen starts the next one; the
     * result is null if nothing was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void analysisLeadsToHeatingAppsThenCoolingSavesTheTimeAndShowsTheResult() {
        // The activity itself is not kept: its effect is read from the intent it starts.
        Robolectric.buildActivity(AnalysisActivity.class).setup();
        Intent heating = next();
        assertEquals(HeatingAppsActivity.class.getName(), heating.getComponent().getClassName());

        TouchKt.tapThroughWindow(Robolectric.buildActivity(HeatingAppsActivity.class, heating).setup().get().findViewById(R.id.btn_kill_ram));
        Intent cool = shadowOf(app).getNextStartedActivity();
        assertEquals(CoolingActivity.class.getName(), cool.getComponent().getClassName());
        // The cooling screen is built from the captured intent so that it receives the appCount
        // extra the result must carry on.
        Robolectric.buildActivity(CoolingActivity.class, cool).setup();
        Intent result = next();
        assertEquals(ActivityResultCool.class.getName(), result.getComponent().getClassName());
        assertEquals(cool.getStringExtra("appCount"), result.getStringExtra("appCount"));
        // This stored cooled state is what the second analysis below relies on to go straight to
        // cooling.
        assertTrue(AppConfig.isCooled());

        // The suggestion cards come in after a second (the list needs its layout manager to show them).
        RecyclerView cards = Robolectric.buildActivity(ActivityResultCool.class, result).setup().get().findViewById(R.id.rvResult);
        // Two seconds lets the cards that arrive after one second be set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // An exact 1080 by 4000 measure and layout makes the RecyclerView build its children, so
        // getChildCount can see the four cards.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        assertEquals(4, cards.getChildCount());

        Robolectric.buildActivity(AnalysisActivity.class).setup();
        Intent again = next();
        assertEquals(CoolingActivity.class.getName(), again.getComponent().getClassName());
        // Only the prefix is checked, so the rest of the message may vary.
        assertTrue(again.getStringExtra("appCount").startsWith("No CPU Heat Problem"));
    }

    /** Each row shows its app's name; the row menu's entries follow the screen's actions: kill, select, ignore, app info. */
    @Test
    public void aHeatingAppsRowMenuOpensTheAppInfo() throws Exception {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // The game package is added as a launchable app, and its label is read back from the
        // package manager so the test matches whatever label that gives.
        LaunchableAppsKt.addLauncherActivity(app, game);
        String name = app.getPackageManager().getApplicationInfo("com.example.game", 0).loadLabel(app.getPackageManager()).toString();
        HeatingAppsActivity screen = Robolectric.buildActivity(HeatingAppsActivity.class,
                new Intent(app, HeatingAppsActivity.class).putExtra("From Notification", "No")).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        ArrayList<View> named = new ArrayList<>();
        // findViewsWithText matches views whose text contains the name, ignoring case; exactly one
        // match means the name shows once.
        list.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        assertTrue(TouchKt.isSeenInWindow(named.get(0)));
        TouchKt.tapListRow(named.get(0));

        // The menu must have four entries; index 3, the last one, is the app info entry.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data URI has the form package:com.example.game, so its scheme-specific part is the
        // package name.
        assertEquals("com.example.game", details.getData().getSchemeSpecificPart());
    }

    /** The heating apps screen made again (a rotation) still leaves on Back. */
    @Test
    public void backLeavesTheHeatingAppsScreenAfterItIsMadeAgain() {
        org.robolectric.android.controller.ActivityController<HeatingAppsActivity> controller = Robolectric.buildActivity(HeatingAppsActivity.class,
                new Intent(app, HeatingAppsActivity.class).putExtra("From Notification", "No")).setup();
        // recreate destroys the activity and creates a new instance, as a rotation does;
        // controller.get then returns the new one.
        controller.recreate();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /** Back during the analysis asks first: Cancel keeps the screen, Confirm leaves it. */
    @Test
    public void backAsksAndCancelStaysWhileConfirmLeaves() {
        AnalysisActivity screen = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        screen.onBackPressed();
        // Idling lets the dialog that Back posts actually show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        TouchKt.tapThroughWindow(ask.findViewById(R.id.tvCancel));
        // Cancel must close the dialog without finishing the screen.
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm must finish the screen, which is checked next.
        TouchKt.tapThroughWindow(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        assertTrue(screen.isFinishing());
    }
}
