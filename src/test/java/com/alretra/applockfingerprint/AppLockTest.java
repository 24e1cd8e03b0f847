package com.alretra.applockfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alretra.applockfingerprint.service.AppLockService;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.android.launcher3.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import testenv.GroundKt;
import testenv.TouchKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Setting up a passcode and a locked app asking for it, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            int id = activity.getResources().getIdentifier("button_" + c, "id", activity.getPackageName());
            TouchKt.tapThroughWindow(activity.findViewById(id));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A finger dragged over the dots (row, column pairs) of the 3 x 3 pattern view, through the window, then lifted. */
    private static void draw(Activity activity, int... rowCol) {
        stroke(activity, rowCol);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The same drag, with no time let pass after the lift. */
    private static void stroke(Activity activity, int... rowCol) {
        View view = activity.findViewById(R.id.patternLock);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float cell = view.getWidth() / 3f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < rowCol.length; i += 2) {
            x = at[0] + (rowCol[i + 1] + .5f) * cell;
            y = at[1] + (rowCol[i] + .5f) * cell;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void choosingFourDigitsAndTypingTheCodeTwiceSavesIt() {
        // the app-lock entry: not set up yet, so the splash goes to the lock-type choice
        Robolectric.buildActivity(AppLockSplash.class, new Intent(app, AppLockSplash.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent choice = nextStarted();
        assertEquals(PreConditionActivity.class.getName(), choice.getComponent().getClassName());

        Activity pre = Robolectric.buildActivity(PreConditionActivity.class, choice).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TouchKt.tapThroughWindow(pre.findViewById(R.id.pincode_4_digits));
        Intent setup = nextStarted();
        assertEquals(ChangePassCodeActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(4, AppLockPrefs.getPassCodeType(app));

        ActivityController<ChangePassCodeActivity> c = Robolectric.buildActivity(ChangePassCodeActivity.class, setup).setup();
        type(c.get(), "19");
        TouchKt.tapThroughWindow(c.get().findViewById(R.id.delete)); // the 9 was a slip: it leaves the code too
        type(c.get(), "234");
        type(c.get(), "1234");
        assertEquals("1234", AppLockPrefs.getPassCode(app));
        assertTrue(AppLockPrefs.isAppLockSetUp(app));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void aConfirmationThatDiffersIsRefusedCountedAndNothingIsSaved() {
        ChangePassCodeActivity a = Robolectric.buildActivity(ChangePassCodeActivity.class,
                new Intent(app, ChangePassCodeActivity.class)).setup().get();
        type(a, "1234");
        type(a, "4321");
        assertEquals("", AppLockPrefs.getPassCode(app));
        assertEquals(View.VISIBLE, a.findViewById(R.id.warning).getVisibility());
        assertFalse(a.isFinishing());
        type(a, "5555");
        assertEquals(a.getString(R.string.pass_code_failed, 2), ((TextView) a.findViewById(R.id.warning)).getText().toString());
        assertEquals(2, AppLockPrefs.getFailCount(app));
    }

    /** The old code typed, then back before a new one is confirmed: the old code stays the lock's. */
    @Test
    public void leavingTheChangeScreenAfterTheOldCodeKeepsIt() {
        AppLockPrefs.setPassCode(app, "1234");
        ChangePassCodeActivity a = Robolectric.buildActivity(ChangePassCodeActivity.class,
                new Intent(app, ChangePassCodeActivity.class)).setup().get();
        type(a, "1234");
        TouchKt.tapThroughWindow(a.findViewById(R.id.action_back));
        assertTrue(a.isFinishing());
        assertEquals("1234", AppLockPrefs.getPassCode(app));
    }

    /** A new code confirmed, then back within the second its saving takes: it is saved, and no dialog opens on the ended screen. */
    @Test
    public void backWhileTheNewCodeSavesOpensNoDialogOnTheEndedScreen() {
        ActivityController<ChangePassCodeActivity> c = Robolectric.buildActivity(ChangePassCodeActivity.class,
                new Intent(app, ChangePassCodeActivity.class)).setup();
        type(c.get(), "1234");
        type(c.get(), "123");
        c.get().findViewById(R.id.button_4).performClick(); // clicked: a tap idling here would run the save at once
        TouchKt.tapThroughWindow(c.get().findViewById(R.id.action_back));
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("1234", AppLockPrefs.getPassCode(app));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A new pattern confirmed, then back within the second its saving takes: it is saved, and no dialog opens on the ended screen. */
    @Test
    public void backWhileTheNewPatternSavesOpensNoDialogOnTheEndedScreen() {
        ActivityController<ChangePatternActivity> c = Robolectric.buildActivity(ChangePatternActivity.class,
                new Intent(app, ChangePatternActivity.class)).setup();
        draw(c.get(), 0, 0, 0, 1, 0, 2, 1, 2);
        stroke(c.get(), 0, 0, 0, 1, 0, 2, 1, 2);
        TouchKt.tapThroughWindow(c.get().findViewById(R.id.action_back));
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("0125", AppLockPrefs.getPattern(app));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** On a phone's screen and a small one, each lock type's label begins after the icon its row draws at its start, not under it. */
    @Test
    public void eachLockTypeReadsBesideItsRowsIcon() {
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            Activity pre = Robolectric.buildActivity(PreConditionActivity.class, new Intent(app, PreConditionActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[] {R.id.pincode_4_digits, R.id.pincode_6_digits, R.id.pattern}) {
                View item = pre.findViewById(id);
                ImageView icon = item.findViewById(R.id.settings_icon);
                TextView label = null;
                for (TextView word : TouchKt.viewsOf(item, TextView.class)) if (word.getText().length() > 0) label = word;
                int[] at = new int[2];
                label.getLocationInWindow(at);
                int left = at[0] + label.getTotalPaddingLeft() + (int) label.getLayout().getLineLeft(0);
                int top = at[1] + label.getTotalPaddingTop() + label.getLayout().getLineTop(0);
                Rect words = new Rect(left, top, left + (int) label.getLayout().getLineWidth(0), top + label.getLayout().getLineBottom(0));
                assertTrue(screen + ": " + label.getText() + " " + words + ", icon " + TouchKt.boxInWindow(icon),
                        TouchKt.isSeenInWindow(label) && icon.getDrawable() != null && icon.isShown()
                                && !Rect.intersects(words, TouchKt.boxInWindow(icon)));
            }
        }
    }

    /**
     * On a phone's screen and a small one, the unlock keypad's digits and its fingerprint key, and the pattern
     * screen's fingerprint key, show and stand out (4.5:1) from the lock screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUnlockKeysReadOnTheLockScreens() {
        AppLockPrefs.setPassCode(app, "2580");
        AppLockPrefs.setUsePasscode(app, true);
        AppLockPrefs.setFingerprintEnabled(app, true);
        for (String screen : new String[] {"w411dp-h891dp", "w320dp-h470dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            PassCodeActivity lock = Robolectric.buildActivity(PassCodeActivity.class, new Intent(app, PassCodeActivity.class)).setup().get();
            PatternActivity pattern = Robolectric.buildActivity(PatternActivity.class, new Intent(app, PatternActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<TextView> keys = new ArrayList<>();
            for (String key : new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "fingerPrint"}) {
                keys.add(lock.findViewById(lock.getResources().getIdentifier(key.length() == 1 ? "button_" + key : key, "id", lock.getPackageName())));
            }
            keys.add(pattern.findViewById(R.id.fingerPrint));
            for (TextView word : keys) {
                int ink = word.getCurrentTextColor();
                int ground = GroundKt.groundInWindow(word);
                assertTrue(screen + ": " + word.getText() + ": #" + Integer.toHexString(ink) + " on #" + Integer.toHexString(ground),
                        TouchKt.isSeenInWindow(word) && ColorUtils.calculateContrast(ColorUtils.compositeColors(ink, ground), ground) >= 4.5);
            }
        }
    }

    private long lastStamp;

    /**
     * That activity resumed 100 ms ago (a usage event; each a millisecond after the last, as real resumes are,
     * though a warm JVM makes two calls in one millisecond), then the app-lock watcher gets one more check.
     */
    private void resumed(String pkg, String cls) {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis() - 100);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                        .setPackage(pkg).setClass(cls)
                        .setTimeStamp(lastStamp)
                        .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aLockedAppComingToTheFrontAsksForThePasscodeAgainOnlyAfterAnotherApp() {
        AppLockPrefs.setPassCode(app, "2580");
        AppLockPrefs.setUsePasscode(app, true);
        Utilities.lockPackage(app, "com.example.bank");
        resumed("com.example.bank", "com.example.bank.Main");

        Robolectric.buildService(AppLockService.class, new Intent(app, AppLockService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = nextStarted();
        assertNotNull(lock);
        assertEquals(PassCodeActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.bank", AppLockPrefs.getCurrentLockedPackage());

        ActivityController<PassCodeActivity> c = Robolectric.buildActivity(PassCodeActivity.class, lock).setup();
        type(c.get(), "1111");
        assertFalse("a wrong code keeps the lock", c.get().isFinishing());
        type(c.get(), "2580");
        assertTrue(c.get().isFinishing());
        // started over the locked app (init_param 1): it goes back to that app, not to app lock
        assertEquals(null, nextStarted());

        // unlocked, the app is left open while it stays in front
        resumed("com.example.bank", "com.example.bank.Settings");
        assertEquals(null, nextStarted());
        // the home screen comes to the front, then the app again: it asks again
        resumed(app.getPackageName(), "com.android.launcher3.Launcher");
        resumed("com.example.bank", "com.example.bank.Main");
        assertEquals(PassCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnlockedAppIsLeftAlone() {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.example.notes").setClass("com.example.notes.Main")
                .setTimeStamp(System.currentTimeMillis() - 100)
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        Robolectric.buildService(AppLockService.class, new Intent(app, AppLockService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, nextStarted());
    }

    @Test
    public void aPatternDrawnTwiceBecomesTheSecretAndUnlocks() {
        Activity pre = Robolectric.buildActivity(PreConditionActivity.class, new Intent(app, PreConditionActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TouchKt.tapThroughWindow(pre.findViewById(R.id.pattern));
        Intent setup = nextStarted();
        assertEquals(ChangePatternActivity.class.getName(), setup.getComponent().getClassName());

        ActivityController<ChangePatternActivity> c = Robolectric.buildActivity(ChangePatternActivity.class, setup).setup();
        draw(c.get(), 0, 0, 0, 1, 0, 2, 1, 2);
        draw(c.get(), 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals("0125", AppLockPrefs.getPattern(app));
        assertFalse(AppLockPrefs.isPassCodeMode(app));
        assertTrue(c.get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the app-lock entry now counts the pattern as the set-up secret and asks for it
        Robolectric.buildActivity(AppLockSplash.class, new Intent(app, AppLockSplash.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(PatternActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppLockPrefs.setFingerprintEnabled(app, true);
        ActivityController<PatternActivity> lock = Robolectric.buildActivity(PatternActivity.class,
                new Intent(app, PatternActivity.class).putExtra("init_param", 1)).setup();
        draw(lock.get(), 0, 0, 1, 1, 2, 2);
        assertFalse("a different pattern keeps the lock", lock.get().isFinishing());
        TouchKt.tapThroughWindow(lock.get().findViewById(R.id.fingerPrint));
        assertNotNull("the fingerprint button asks for a fingerprint",
                lock.get().getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        draw(lock.get(), 0, 0, 0, 1, 0, 2, 1, 2);
        assertTrue(lock.get().isFinishing());

        // opened again from the app-lock settings, its back leaves it with the pattern kept
        ChangePatternActivity change = Robolectric.buildActivity(ChangePatternActivity.class, new Intent(app, ChangePatternActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TouchKt.tapThroughWindow(change.findViewById(R.id.action_back));
        assertTrue(change.isFinishing());
        assertEquals("0125", AppLockPrefs.getPattern(app));
    }
}
