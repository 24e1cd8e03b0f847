package testenv;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric gives every test its own Application, but AndroidX keeps one AndroidViewModelFactory
 * per process holding the first Application it saw: view models of later tests would read that
 * test's preferences and databases. Before each test this clears it (in the test's own class loader).
 */
public class FreshViewModelFactory implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Class<?> factory = Class.forName("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory",
                    true, Thread.currentThread().getContextClassLoader());
            Field instance = factory.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
