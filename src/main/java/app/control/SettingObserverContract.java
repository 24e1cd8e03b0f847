/*
 * Watches one or more Settings.Secure keys and reports a boolean derived from a single primary
 * key. register records the primary name, subscribes this one observer to the URI of the primary
 * and of each alternate key, then calls onChange at once so the current value is delivered
 * immediately. Any change to any watched key rereads only the primary key.
 */
package app.control;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public interface SettingObserverContract {
    void onSettingChanged(boolean isOn);
    void register(String settingName,
                  String... alternateSettings);
    void unregister();

    abstract class SettingObserver
            extends
            ContentObserver
            implements
            SettingObserverContract {

        private String settingName;
        private ContentResolver resolver;

        public SettingObserver(ContentResolver resolver) {
            super(new Handler());
            this.resolver = resolver;
        }

        @Override
        public void unregister() {
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void register(String settingName,
                             String... alternateSettings) {
            this.settingName = settingName;
            Uri uri;
            uri = Settings.Secure.getUriFor(settingName);
            resolver.registerContentObserver(uri, false, this);


            for (String setting : alternateSettings) {
                uri = Settings.Secure.getUriFor(setting);
                resolver.registerContentObserver(uri, false, this);
            }
            onChange(true);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A missing key defaults to 1, so isOn is true unless a value other than 1 is stored.
            onSettingChanged(Settings.Secure.getInt(resolver, settingName, 1) == 1);
        }
    }

}
