/*
 * Splash screen that waits for an app-open ad request to finish or for a timeout, whichever comes
 * first. It then shows the ad and moves on to the lock-screen settings or the permission screen,
 * depending on the three permission flags in LockPrefs.
 */
package com.alretra.lockscreen.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import app.common.lock.prefs.LockPrefs;
import ads3.AdManagerProvider;

public class LockScreenSplashActivity extends BaseActivity {

    private Handler handler;

    /**
     * Timeout in milliseconds: 1000 unless the remote config supplies
     * "splash_delay_time_interval", and still 1000 if reading it throws.
     */
    private long splashDelay = 1000;

    private boolean isHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupWindow();

        handler = new Handler();
        AdManagerProvider.getInstance().getOpenAdsManager().request(() -> postSplashRunnable());
        try {
            splashDelay = AppPrefs.getInstance().getConfig().getLong("splash_delay_time_interval");
        } catch (Exception e) {

        }
        handler.postDelayed(splashRunnable, splashDelay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {

            // Both the timeout and the ad request callback post this runnable; isHandled ensures
            // the ad is shown and the next screen started only once.
            if (isHandled) {
                return;
            }
            isHandled = true;
            handler.removeCallbacksAndMessages(null);
            AdManagerProvider.getInstance().getOpenAdsManager().showAppOpenAd(LockScreenSplashActivity.this, () -> startNextScreen());
        }

        private void startNextScreen() {
            Intent intent;
            if (LockPrefs.isFirstPermissionGranted(LockScreenSplashActivity.this)
                    && LockPrefs.isSecondPermissionGranted(LockScreenSplashActivity.this)
                    && LockPrefs.isThirdPermissionGranted(LockScreenSplashActivity.this)) {
                intent = new Intent(LockScreenSplashActivity.this, LockScreenSettingActivity.class);
                // With permissions granted, the settings screen opens with CLEAR_TOP; otherwise
                // the permission screen receives init_param 0.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(LockScreenSplashActivity.this, PermissionLockScreenActivity.class);
                intent.putExtra("init_param", 0);
            }
            startActivity(intent);
            finish();
        }
    };

    private void postSplashRunnable() {
        // Cancels the pending timeout so the runnable runs right away instead.
        handler.removeCallbacksAndMessages(null);
        handler.post(splashRunnable);
    }
}
