package com.alretra.dortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.ComponentName;

import com.android.launcher3.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;

/** The program's start: Android creates the Application from the manifest and opens the icon's screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFirebaseWithTheDefaultMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LauncherApplication);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Until a fetch is activated (none can be here), Remote Config serves R.xml.default_map,
        // which onCreate handed to it on Firebase's own threads.
        long deadline = System.currentTimeMillis() + 10_000;
        while (config.getLong("coin_per_ads_view") == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(5, config.getLong("coin_per_ads_view"));
    }

    @Test
    public void launcherIconOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(icon, 0);
        // The app's own icon opens the splash (the features' icons open theirs).
        assertTrue(found.stream().anyMatch(r -> r.activityInfo.name.equals("com.android.launcher3.SplashActivity")));
    }

    /**
     * The icon's splash with no ad network (every ad unfilled) and consent not required: once the
     * config fetch ends it goes on to the first-run language screen and finishes.
     */
    @Test
    public void splashGoesOnToTheFirstRunScreenWithAdsUnfilled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, SplashActivity.class));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, icon).setup().get();
        Intent next = null;
        long deadline = System.currentTimeMillis() + 20_000;
        while (next == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.norravo.common.startpage.language.AppLanguageActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
