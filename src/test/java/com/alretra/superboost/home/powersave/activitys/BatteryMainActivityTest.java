/*
 * Each test starts the battery saver screen with a "From Notification" extra of "No" and drives it
 * with a paused main looper. The phone's state is set beforehand: a sticky battery broadcast, a
 * fake launchable app, or a usage-access mode. Time is then advanced so delayed steps run before
 * views are read or tapped. Intents the screen starts are read from the application's shadow
 * queue, so the result screen is built from the exact intent the saver sent.
 */
package com.alretra.superboost.home.powersave.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alretra.dortanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testenv.TouchKt;

/** The battery saver shows the battery level and its Optimize button opens the result, which shows what was optimized. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMainActivityTest {
    /**
     * The shadow of this application keeps the queue of started-activity intents that the tests
     * drain and clear.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLevelIsShownAndOptimizeOpensTheResult() {
        // Sticky, so a receiver the screen registers later still gets this intent: level 80 of
        // scale 100 is what the "80%" check below expects.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Intent start = new Intent(app, BatteryMainActivity.class).putExtra("From Notification", "No");
        // setup() runs create, start, resume and makes the activity visible, so anything the
        // screen does when it first shows has already happened.
        BatteryMainActivity screen = Robolectric.buildActivity(BatteryMainActivity.class, start).setup().get();

        assertEquals("80%", ((TextView) screen.findViewById(R.id.tv_remaining)).getText().toString());

        // Seven seconds of queued delayed work runs first, so the scan is expected to be finished
        // before Optimize is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TouchKt.tapThroughWindow(screen.findViewById(R.id.btn_optimize));
        // The tap may start other activities before the result screen, so the queue is drained
        // until an intent naming BatteryResultActivity turns up.
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent without a component counts as a non-match. If the queue empties first, next is
        // null and the next assertion throws.
        while (next != null && !BatteryResultActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("yes", next.getStringExtra("IsBattery"));

        // Built from the saver's own intent, so the result screen sees the same extras that are
        // checked here.
        BatteryResultActivity result = Robolectric.buildActivity(BatteryResultActivity.class, next).setup().get();
        assertEquals(next.getStringExtra("Extra"), ((TextView) result.findViewById(R.id.txt_optimized)).getText().toString());
        // No app is installed in this test, so the summary is the optimized string formatted with
        // a count of 0.
        assertEquals(app.getString(R.string.app_hibernated_optimized, 0), next.getStringExtra("Extra"));

        // The suggestion cards come in after three seconds (the list needs its layout manager to show them).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Measuring and laying out at a fixed 1080 x 4000 px gives the list real bounds.
        // getChildCount counts only laid-out views, so all three cards must fit in that height.
        androidx.recyclerview.widget.RecyclerView cards = result.findViewById(R.id.rvResult);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        assertEquals(3, cards.getChildCount());
    }

    @Test
    public void anAppDeselectedInTheGridIsNotStoppedByOptimize() {
        BatteryMainActivity screen = screenWithAGame();
        GridView grid = screen.findViewById(R.id.grd_process);
        // The helper installs exactly one launchable app, so the grid holds one entry.
        assertEquals(1, grid.getAdapter().getCount());
        TouchKt.tapListRow(grid.getChildAt(0));
        // Tapping the row opens an alert dialog, and its second item (index 1) is the choice that
        // deselects the app.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        TouchKt.tapThroughWindow(screen.findViewById(R.id.btn_optimize));
        // The shadow ActivityManager records the package last passed to killBackgroundProcesses.
        // Null means Optimize stopped nothing.
        assertNull(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void theScanAnimationShowsTheAppsIcon() {
        BatteryMainActivity screen = screenWithAGame();
        // what the window manager does when the screen shows (Robolectric leaves the window hidden)
        screen.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // 100 ms lets the scan animation put up its first icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int shown = 0;
        for (int id : new int[] {R.id.item_animation, R.id.item_animation_1, R.id.item_animation_2, R.id.item_animation_3}) {
            if (((ImageView) screen.findViewById(id)).getDrawable() != null) shown++;
        }
        // With one app installed, exactly one of the four animation slots holds a drawable.
        assertEquals(1, shown);
    }

    /** Usage access asked for, the saver left without it, then the access given outside: the ended saver is not opened again. */
    @Test
    public void aUsageGrantAfterTheSaverEndedOpensNothing() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED means no usage access, so the screen shows its request dialog, whose OK
        // button is tapped next.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<BatteryMainActivity> controller = Robolectric.buildActivity(BatteryMainActivity.class,
                new Intent(app, BatteryMainActivity.class).putExtra("From Notification", "No")).setup();
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The screen runs through pause, stop and destroy without the access having been given.
        controller.pause().stop().destroy();
        // Intents started so far, such as the one from tapping OK, are dropped so only later
        // starts are seen.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The mode flips only after the screen is destroyed, so a change listener the screen left
        // behind must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Usage access on and one launchable user app, the battery saver open. */
    private BatteryMainActivity screenWithAGame() {
        // The app's ApplicationInfo flags stay 0, so it is not marked as a system app.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        ResolveInfo launchable = new ResolveInfo();
        launchable.activityInfo = new ActivityInfo();
        launchable.activityInfo.packageName = game.packageName;
        launchable.activityInfo.name = "Main";
        launchable.activityInfo.applicationInfo = game.applicationInfo;
        // Registering it for MAIN with the LAUNCHER category is what makes the package show up as
        // launchable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launchable);
        // Usage access is granted before the activity is built, so the screen starts straight into
        // its app list.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        Intent start = new Intent(app, BatteryMainActivity.class).putExtra("From Notification", "No");
        return Robolectric.buildActivity(BatteryMainActivity.class, start).setup().get();
    }

    /** The time the saver gains ("… mins", in white) reads on its ground (contrast at least 4.5:1). */
    @Test
    public void theTimeEstimateIsReadableOnThePage() {
        Intent start = new Intent(app, BatteryMainActivity.class).putExtra("From Notification", "No");
        BatteryMainActivity screen = Robolectric.buildActivity(BatteryMainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        TextView time = screen.findViewById(R.id.tv_addTime);
        Spanned text = (Spanned) time.getText();
        // The colour checked is the one from the first ForegroundColorSpan in the text, not the
        // TextView's own text colour.
        int ink = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        View ground = time;
        while (!(ground.getBackground() instanceof ColorDrawable)) ground = (View) ground.getParent();
        assertTrue(text.toString(), text.toString().endsWith("mins") && TouchKt.isSeenInWindow(time));
        int face = ((ColorDrawable) ground.getBackground()).getColor();
        // ColorUtils.calculateContrast throws if the background is translucent, so the ground
        // found must be opaque.
        assertTrue(Integer.toHexString(ink) + " on " + Integer.toHexString(face), ColorUtils.calculateContrast(ink, face) >= 4.5);
    }
}
