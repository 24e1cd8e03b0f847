package ads;

import android.content.Context;

import adunit.AdIdProvider;

/**
 * An ad manager's setup with its ad units (implement init or onInit), and whether it runs
 * without ads.
 */
public interface AdBaseListener {
    default void init(Context context, AdIdProvider adIdProvider) {
        onInit(context, adIdProvider);
    }

    default void onInit(Context context, AdIdProvider adIdProvider) {
    }

    /**
     * True when this manager never shows ads (the user has Pro).
     */
    default boolean isPremium() {
        return false;
    }
}
