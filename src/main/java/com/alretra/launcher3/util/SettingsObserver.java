package com.alretra.launcher3.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/** Watches one system setting and reports its value as on (1, the default) or off. */
public interface SettingsObserver {

    /** Starts watching the setting and reports its current value at once. */
    void register(String settingName);

    void unregister();

    void onSettingChanged(boolean isEnabled);

    /** A setting of Settings.Secure. */
    abstract class Secure extends ContentObserver implements SettingsObserver {
        private final ContentResolver resolver;
        private String settingName;

        public Secure(ContentResolver resolver) {
            super(new Handler(Looper.getMainLooper()));
            this.resolver = resolver;
        }

        @Override
        public void register(String settingName) {
            this.settingName = settingName;
            resolver.registerContentObserver(Settings.Secure.getUriFor(settingName), false, this);
            onChange(true);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onSettingChanged(Settings.Secure.getInt(resolver, settingName, 1) == 1);
        }

        @Override
        public void unregister() {
            resolver.unregisterContentObserver(this);
        }
    }
}
