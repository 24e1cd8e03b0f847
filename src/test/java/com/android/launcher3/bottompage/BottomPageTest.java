/*
 * Drives the launcher through a real touch sequence and checks the bottom page from start to end.
 * The first test starts Launcher as the home activity and swipes up. It expects BOTTOM_PAGE with
 * the page visible and the AI page started with the from-launcher extra. After half a second of
 * looper time it expects NORMAL again with the page hidden. The second test swipes down and
 * expects the state to stay NORMAL with nothing started.
 */
package com.android.launcher3.bottompage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.elsanor.common.ai_lib.AIPageNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testenv.EndsHomes;

/** A fling up on the home screen brings up the bottom page, which opens the AI page. */
@RunWith(RobolectricTestRunner.class)
public class BottomPageTest {
    @Rule public final EndsHomes homes = new EndsHomes();

    @Test
    public void aFlingUpOpensTheAiPageAndTheHomeScreenComesBack() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The HOME intent is limited to this app's package and then aimed at the activity the
        // manifest registers for it, so the launcher starts as the home screen would; if nothing
        // is registered, ri is null and the test fails here.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(home, 0);
        home.setClassName(app, ri.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, launcher.getBottomPage().getVisibility());

        // One pointer moves from y 1800 to y 800 in 30 ms, which is 1000 px upward at about 33 px
        // per ms, and the test expects that to count as a fling up.
        long t = SystemClock.uptimeMillis();
        float x = 500;
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1800, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 1500, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 1100, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 800, 0));

        assertTrue(launcher.isInState(LauncherState.BOTTOM_PAGE));
        assertEquals(View.VISIBLE, launcher.getBottomPage().getVisibility());
        Intent ai = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AIPageNewActivity.class.getName(), ai.getComponent().getClassName());
        assertTrue(ai.getBooleanExtra("extra_from_launcher", false));

        // Advancing the main looper by 500 ms lets anything the launcher posted for later run
        // before the return to the home pages is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue("back on the home pages", launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.INVISIBLE, launcher.getBottomPage().getVisibility());
    }

    /** A fling down, or one in another state, leaves the launcher where it is. */
    @Test
    public void aFlingDownDoesNothing() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        long t = SystemClock.uptimeMillis();
        // The reverse gesture: y grows from 800 to 1600, so the swipe goes down.
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 1600, 0));
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
