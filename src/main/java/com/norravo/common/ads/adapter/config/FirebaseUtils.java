/*
 * Initializes the default FirebaseApp and points AppConfig at it, so it must run before AppConfig
 * is read. The second overload falls back to the given options when initializeApp(context) returns
 * null, which happens when no default options can be read from the app's resources.
 */
package com.norravo.common.ads.adapter.config;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class FirebaseUtils {
    public static void initFirebase(Context context) {
        FirebaseApp firebaseApp = FirebaseApp.initializeApp(context);
        AppConfig.getInstance().init(firebaseApp);
    }

    public static void initFirebase(Context context, FirebaseOptions firebaseOptions) {
        FirebaseApp firebaseApp = FirebaseApp.initializeApp(context);
        if (firebaseApp == null) {
            firebaseApp = FirebaseApp.initializeApp(context, firebaseOptions);
        }

        AppConfig.getInstance().init(firebaseApp);
    }
}
