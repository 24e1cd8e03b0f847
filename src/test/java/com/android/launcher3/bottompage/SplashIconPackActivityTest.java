/*
 * Starts the icon-pack splash by an explicit intent and advances the main looper's clock. It then
 * expects IconPackActivity started with the from-launcher extra and the splash finishing.
 */
package com.android.launcher3.bottompage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norravo.ralvetra.icon_studio.activity.IconPackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The icon-pack splash (no ad to show here) goes on to the icon packs, marked as from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashIconPackActivityTest {

    @Test
    public void goesOnToTheIconPacks() {
        SplashIconPackActivity splash = Robolectric.buildActivity(SplashIconPackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashIconPackActivity.class)).setup().get();
        // Eleven seconds of looper time lets any step the splash posted for later run before the
        // started intent is read; if the splash has not moved on by then, next is null and the
        // test fails.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IconPackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_from_launcher", false));
        assertTrue(splash.isFinishing());
    }
}
