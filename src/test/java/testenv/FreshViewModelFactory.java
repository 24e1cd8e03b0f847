package testenv;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric gives every test its own Application, but process-wide singletons outlive a test:
 * AndroidX's AndroidViewModelFactory holds the first Application it saw, the app's databases stay
 * open on an earlier test's files, and one click timestamp throttles every view. Before each test
 * this clears them (in the test's own class loader), so no test sees another's state.
 */
public class FreshViewModelFactory implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        reset("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "_instance", null);
        reset("com.norravo.iconconfig.room.CustomConfigDatabase", "instance", null);
        reset("com.norravo.iconconfig.room.IconConfigRepository", "_instance", null);
        reset("com.elsanor.common.ai_lib.data.local.HistoryDatabase", "instance", null);
        reset("app.ai.ViewExtensionsKt", "lastClickTime", 0L);
    }

    private static void reset(String className, String fieldName, Object value) {
        try {
            Class<?> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
