package app.ads.listeners;

import android.app.Activity;

import java.util.Set;

/**
 * Resume-ad listener that shows nothing: every lifecycle event is ignored and it never has an ad
 * loaded.
 */
public class DefaultActivityLifecycleListener implements ActivityLifecycleListener {
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onTagsChanged(Set tags) {
    }

    @Override
    public void release() {
    }
}
