package app.ads.listeners;

import android.app.Activity;

import java.util.Set;

import ads.AdBaseListener;
import ads.AdLoadListener;
import ads.AdStateListener;

/**
 * Gets activity lifecycle events along with SDK load and state callbacks.
 */
public interface ActivityLifecycleListener extends AdBaseListener, AdLoadListener, AdStateListener {
    /**
     * Called when activity is resumed
     */
    void onActivityResumed(Activity activity);

    /**
     * Called when activity is paused
     */
    void onActivityPaused(Activity activity);

    /**
     * Called when activity is started
     */
    void onActivityStarted(Activity activity);

    /**
     * Called when activity is stopped
     */
    void onActivityStopped(Activity activity);

    void onClose();

    /**
     * Takes a raw Set, so the compiler does not check the element type of tags.
     */
    void onTagsChanged(Set tags);

    void release();

    /**
     * Skips the next resume ad once (the user is leaving for something the app started itself).
     * The other names are the same call.
     */
    default void disableOneTime() {
    }

    default void skipNextAd() {
        disableOneTime();
    }

    default void suppressNextAd() {
        disableOneTime();
    }

    default void skipNextShow() {
        disableOneTime();
    }

    default void skipNextResumeAd() {
        disableOneTime();
    }

    default void markClicked() {
        disableOneTime();
    }
}
