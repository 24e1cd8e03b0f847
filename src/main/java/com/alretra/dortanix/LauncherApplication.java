package com.alretra.dortanix;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase must be initialized before any Remote Config instance is requested.
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        AppConfigs appConfigs = AppConfigs.getInstance();
        appConfigs.setConfig(firebaseRemoteConfig);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are reused for at least 3600 s (one hour). Until a fetch is activated,
        // the defaults from R.xml.default_map apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.default_map);
        mFirebaseRemoteConfig.fetchAndActivate();
    }

}
