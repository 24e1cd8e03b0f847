package app.analytics.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * AppSettings reads its switches from the "app_settings" preferences and stores the install time
 * once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /** The switches are process-wide: later tests get them unloaded again, not this test's debug mode. */
    @After
    public void forgetTheSwitches() {
        ReflectionHelpers.setStaticField(AppSettings.class, "sInstance", null);
    }

    @Test
    public void switchesFollowThePreferencesAfterRefresh() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        AppSettings.init(context);
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.isDebugMode());
        assertFalse(settings.isLoggingEnabled());
        assertTrue(settings.isUserFlowEnabled());
        assertTrue(settings.isEnabled());

        context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AppSettings.KEY_DEBUG, true)
                .putBoolean(AppSettings.KEY_TRACKING_DISABLED, true)
                .commit();
        assertFalse(settings.isDebug());
        settings.refresh();

        assertTrue(settings.isDebug());
        assertTrue(AppSettings.get().isLogEnabled());
        assertFalse(settings.isEnabled());
        assertFalse(settings.isPaymentEnabled());
        assertFalse(settings.isAdImpressionEnabled());
    }

    @Test
    public void installTimeIsWrittenOnceAndThenKept() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        long first = AppSettings.getInstallTime(context);
        Thread.sleep(5);
        assertEquals(first, AppSettings.installTime(context));
        assertEquals(first, AppSettings.getFirstOpenTime(context));
        assertTrue(first <= System.currentTimeMillis());
    }
}
