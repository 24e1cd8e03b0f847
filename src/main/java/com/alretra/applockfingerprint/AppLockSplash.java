/*
 * Shows the app lock splash and waits for either the app-open ad request to finish or a delay,
 * whichever comes first, then routes the user. Both paths run onSplashTimeout through the shared
 * handler, and timeoutHandled lets the routing happen only once. With the lock set up and a saved
 * pattern or passcode, it opens the lock or setup screen for the stored mode; otherwise it opens
 * PreConditionActivity. When app lock is enabled, an app-open ad is shown before that routing.
 */
package com.alretra.applockfingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import ads.CompletionListener;
import ads3.AdManagerProvider;
import com.alretra.dortanix.activities.base.BaseActivity;

public class AppLockSplash extends BaseActivity {

    private int initParam;

    /**
     * Milliseconds before routing; 1000 unless the remote prefs supply
     * "splash_delay_time_interval".
     */
    private long splashDelay = 1000;

    private boolean timeoutHandled;

    private final Handler handler = new Handler();

    private Runnable timeoutRunnable = this::onSplashTimeout;

    private void openNextScreen() {
        // Routing to a lock screen needs setup done and at least one non-empty secret;
        // openLockScreen then picks the screen from the stored mode.
        if (AppLockPrefs.isAppLockSetUp(this) && (!AppLockPrefs.getPatternCode(this).equals("") || !AppLockPrefs.getPassCode(this).equals(""))) {
            openLockScreen();
        } else {
            AppLockPrefs.setSplashShown(this, true);

            Intent intent = new Intent(this, PreConditionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Back does nothing, so the splash is left only through the routing below.
     */
    @Override
    public void onBackPressed() {

    }

    private void onSplashTimeout() {
        // Both the delayed post and the ad completion can reach here; only the first proceeds, and
        // it clears anything still pending.
        if (timeoutHandled) return;
        timeoutHandled = true;
        handler.removeCallbacksAndMessages(null);
        if (Utilities.isAppLockEnable(this)) {
            AdManagerProvider.getInstance().getOpenAdsManager()
                    .showAppOpenAd(this, this::openNextScreen);
        } else {
            if (AppLockPrefs.isAppLockSetUp(this) && (!AppLockPrefs.getPatternCode(this).equals("") || !AppLockPrefs.getPassCode(this).equals(""))) {
                openLockScreen();
            } else {
                AppLockPrefs.setSplashShown(this, true);

                Intent intent = new Intent(this, PreConditionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Example: setup done, passcode "1234", pattern empty, pattern mode stored: the routing check
     * passes, but this picks ChangePatternActivity with return_main so a pattern gets created.
     */
    private void openLockScreen() {
        Intent intent = null;
        if (AppLockPrefs.isPassCodeMode(this)) {
            if (!AppLockPrefs.getPassCode(this).equals("")) {
                intent = new Intent(this, PassCodeActivity.class);
                // init_param 1 from the launching intent is passed on as enter_locked.
                if (initParam == 1) {
                    intent.putExtra("enter_locked", 1);
                }
            } else {
                intent = new Intent(this, ChangePassCodeActivity.class);
                intent.putExtra("return_main", 1);
            }
        } else {
            if (!AppLockPrefs.getPatternCode(this).equals("")) {
                intent = new Intent(this, PatternActivity.class);
                if (initParam == 1) {
                    intent.putExtra("enter_locked", 1);
                }
            } else {
                intent = new Intent(this, ChangePatternActivity.class);
                intent.putExtra("return_main", 1);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The ad request starts before the layout; when it completes, the pending delay is dropped
        // and routing is posted right away.
        AdManagerProvider.getInstance().getOpenAdsManager()
                .request(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        handler.removeCallbacksAndMessages(null);
                        handler.post(timeoutRunnable);
                    }
                });
        setContentView(R.layout.activity_splash);

        try {
            // With no extras args is null and the next call throws; the catch then leaves
            // initParam at 0.
            Bundle args = getIntent().getExtras();
            String packageName = args.getString("app_lock_package_name");
            if (packageName != null && !packageName.isEmpty()) {
                Utilities.pendingLockPackage(this, packageName);
            }
            initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception ex) {
            initParam = 0;
        }

        try {
            splashDelay = AppPrefs.getInstance().getPrefs().getLong("splash_delay_time_interval");
        } catch (Exception ignored) {
        }

        handler.postDelayed(timeoutRunnable, splashDelay);

    }

    @Override
    protected void onDestroy() {
        // Drops the delay and any posted routing so nothing runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void updateLayout() {

    }

    @Override
    public void updateTheme() {

    }
}
