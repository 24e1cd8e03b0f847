/*
 * Checks the Super Boost dashboard against system state the test sets: a memory reading,
 * usage-stats access allowed through AppOpsManager, and storage permission granted or held back.
 * The first test reads the RAM figures and checks that no label box overlaps its ring. It then
 * taps each tile and reads the queued start intents in order, since each getNextStartedActivity
 * call takes one intent off the queue. The temperature tests fix the battery reading at 40 through
 * AppConfig before the screen is built. They then compare the digit labels and the CPU ring's
 * drawn text with that reading.
 */
package com.alretra.superboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import com.alretra.dortanix.R;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phonecool.activitys.AnalysisActivity;
import com.alretra.superboost.service.NSForegroundService;
import com.alretra.superboost.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

import testenv.TouchKt;

/** The Super Boost dashboard shows the phone's RAM beside its ring; its RAM tile opens the boost scan once usage access is given; its switch starts the boost notification. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDashboardShowsRamAndItsRamTileOpensTheBoostScan() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 4,000,000,000 bytes total and 1,000,000,000 free, used memory is 3,000,000,000,
        // which is 75% of the total, the figure expected on the RAM label below.
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(memory);
        // Usage-stats access is allowed for this app's uid, the condition under which the RAM tile
        // opens the boost scan.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        // Storage is granted here too; the second test shows the JunkClean tile holding back
        // without it.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityBoost screen = Robolectric.buildActivity(MainActivityBoost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("RAM : 75%", ((TextView) screen.findViewById(R.id.tvRamHome)).getText().toString());
        // The expected total goes through Formatter, so its units and rounding match the
        // platform's own formatting of the same byte count.
        assertEquals(Formatter.formatFileSize(app, 4_000_000_000L), ((TextView) screen.findViewById(R.id.totalRam)).getText().toString());
        // Each ring draws its own figure: the words that go with it lie beside it, not over it.
        int[][] ringWords = {{R.id.ram_circle_progress, R.id.tvRamHome, R.id.ussRam, R.id.totalRam},
                {R.id.Storage_circle_progress, R.id.useStorage, R.id.totalStorage},
                {R.id.cpu_circle_progress, R.id.img_temp_icon, R.id.img_temp1, R.id.img_temp2, R.id.img_temp3, R.id.img_temp4, R.id.img_temp_unit}};
        // In each row the first id is the ring and the rest are its labels. Every label's box in
        // the window must not intersect the ring's box, and a failure names the label by its
        // resource entry name.
        for (int[] ring : ringWords) {
            for (int i = 1; i < ring.length; i++) {
                View word = screen.findViewById(ring[i]);
                assertFalse(word.getResources().getResourceEntryName(ring[i]) + " lies over its ring",
                        Rect.intersects(TouchKt.boxInWindow(screen.findViewById(ring[0])), TouchKt.boxInWindow(word)));
            }
        }

        TouchKt.tapThroughWindow(screen.findViewById(R.id.ll_ram));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The component is compared in its string form, with String.valueOf giving "null" rather
        // than throwing when the intent names no component; the whole intent is printed on
        // failure.
        assertEquals(next.toString(), "ComponentInfo{com.alretra.dortanix/com.alretra.superboost.home.phoneboost.activity.BoostScanActivity}", String.valueOf(next.getComponent()));

        // the clean and junk buttons open the junk cleaner, the cool button the CPU analysis
        for (int button : new int[]{R.id.btnHomeClean, R.id.btnHomeJunk}) {
            // Each tap's intent is read off the queue at once, so the next assertion sees only the
            // following tap's intent.
            TouchKt.tapThroughWindow(screen.findViewById(button));
            assertEquals(JunkMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        TouchKt.tapThroughWindow(screen.findViewById(R.id.btnCool));
        assertEquals(AnalysisActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the Phone boost tile answers a finger (it reacts to touches only) with the boost scan
        TouchKt.tapThroughWindow(screen.findViewById(R.id.lrBoost));
        assertEquals("com.alretra.superboost.home.phoneboost.activity.BoostScanActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // no launcher-settings rows under the dashboard; its switch turns the boost notification on
        assertFalse(screen.findViewById(R.id.layout_content_settings).isShown());
        while (shadowOf(app).getNextStartedService() != null) ;
        // The empty loop above drained every service already started, so the one read next can
        // only come from this switch.
        TouchKt.tapThroughWindow(screen.findViewById(R.id.switchEnable));
        assertEquals(NSForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The JunkClean tile opens the junk cleaner only once storage access is given too. */
    @Test
    public void theJunkCleanTileWaitsForStorageAccess() {
        // Only usage access is given here; storage stays ungranted for the first tap.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivityBoost screen = Robolectric.buildActivity(MainActivityBoost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        TouchKt.tapThroughWindow(screen.findViewById(R.id.lrJunkCleaner));
        // Every activity started by the first tap is read off the queue. Intents without a
        // component compare as null, so any started intent passes except one naming the junk
        // cleaner.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started), JunkMainActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }

        // Once the grant is in place, the same tile must start the junk cleaner next.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TouchKt.tapThroughWindow(screen.findViewById(R.id.lrJunkCleaner));
        assertEquals(JunkMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private MainActivityBoost dashboardAt40Celsius() {
        // The config is loaded and the temperature set before setup(), so the screen reads 40 when
        // it is created.
        AppConfig.load(app);
        AppConfig.setTemperature("40");
        MainActivityBoost screen = Robolectric.buildActivity(MainActivityBoost.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The battery temperature under the CPU ring reads with its decimal point (40 ± 0.7 as it moves). */
    @Test
    public void theTemperatureDigitsReadWithTheirDecimalPoint() {
        MainActivityBoost screen = dashboardAt40Celsius();
        StringBuilder shown = new StringBuilder();
        // The text of each TextView that viewsOf yields from the digits' parent is joined in that
        // order into one string: the digits, the point and the unit.
        for (TextView word : TouchKt.viewsOf((ViewGroup) screen.findViewById(R.id.img_temp1).getParent(), TextView.class)) {
            shown.append(word.getText());
        }
        // The pattern takes 39 or 40, a point, one digit and the Celsius string. So 39.3 and 40.7
        // with the unit both match, while 41.0, or a number without its point, fails.
        assertTrue(shown.toString(), shown.toString().trim().matches("(39|40)\\.\\d" + app.getString(R.string.celsius)));
    }

    /** The CPU ring reads the battery temperature that the digits under it show, not its default 10.0℃. */
    @Test
    public void theCpuRingReadsTheBatteryTemperature() {
        MainActivityBoost screen = dashboardAt40Celsius();
        List<String> drawn = new ArrayList<>();
        // The ring draws into a 200×200 bitmap through a Canvas that records text. Only the
        // drawText(String, float, float, Paint) overload is overridden, so text drawn through
        // another overload would not be recorded; all other drawing goes on as usual.
        screen.findViewById(R.id.cpu_circle_progress).draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The ring must show exactly 40.0℃, while the digit labels may read anywhere from 39 to 40
        // with one decimal.
        assertTrue(drawn.toString(), drawn.contains("40.0℃"));
    }
}
