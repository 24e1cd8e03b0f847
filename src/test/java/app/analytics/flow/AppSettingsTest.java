package app.analytics.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.quaravex.eventlog.lib.common.EventConfig;

import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /**
     * The install time's first write, held up on its way to disk (as init's thread's was, for good, in a full run), does not hold
     * up the event config that every event and the next start take.
     */
    @Test
    public void aHeldUpInstallTimeWriteLeavesTheEventConfigFree() throws Exception {
        CountDownLatch writing = new CountDownLatch(1);
        CountDownLatch written = new CountDownLatch(1);
        Context held = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                // A file of its own, empty: the install time is not stored yet (init's thread stores it in the app's).
                SharedPreferences prefs = super.getSharedPreferences(name + "-held", mode);
                return (SharedPreferences) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {SharedPreferences.class}, (p, m, args) -> {
                    if (!m.getName().equals("edit")) return m.invoke(prefs, args);
                    SharedPreferences.Editor editor = prefs.edit();
                    return Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {SharedPreferences.Editor.class}, (e, em, eargs) -> {
                        if (em.getName().equals("apply")) { writing.countDown(); written.await(); }
                        Object result = em.invoke(editor, eargs);
                        return result == editor ? e : result;
                    });
                });
            }
        };
        Thread first = new Thread(() -> AppSettings.getInstallTime(held));
        first.start();
        assertTrue(writing.await(5, TimeUnit.SECONDS));
        try {
            assertNotNull(CompletableFuture.supplyAsync(EventConfig::getInstance).get(5, TimeUnit.SECONDS));
        } finally {
            written.countDown();
            first.join();
        }
    }
}
