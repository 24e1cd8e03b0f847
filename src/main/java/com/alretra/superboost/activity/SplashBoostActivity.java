/*
 * Shows a full-screen splash, then moves to the boost main screen after an app-open ad. It goes on
 * when the ad request completes or a configurable delay ends, whichever comes first. Both triggers
 * run proceed on the same Handler, and hasNavigated lets only the first one show the ad and
 * navigate. onDestroy clears pending callbacks, so nothing fires after the activity is gone.
 */
package com.alretra.superboost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import ads.CompletionListener;
import ads3.AdManagerProvider;
import com.alretra.superboost.MainActivityBoost;
import com.alretra.superboost.manager.AdManager;

public class SplashBoostActivity extends BaseActivity {

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivityBoost.class);
        // CLEAR_TOP with NEW_TASK removes activities above an existing main screen, and finish
        // drops the splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the splash screen
    }

    private void proceed() {
        // Navigate only once, whether triggered by the ad load or the delay
        if (hasNavigated) {
            return;
        }
        hasNavigated = true;
        // Cancels whichever trigger is still pending once navigation has begun.
        handler.removeCallbacksAndMessages(null);
        // The main screen starts only from the ad manager's completion callback.
        AdManagerProvider.getInstance().getOpenAdsManager().showAppOpenAd(this, () -> startMainActivity());
    }
    private boolean hasNavigated;
    /**
     * Default of 1000 ms, kept when the config lookup below throws.
     */
    private long splashDelayMs = 1000;
    private Handler handler = new Handler();

    private Runnable navigateRunnable = this::proceed;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManagerProvider.getInstance().getOpenAdsManager().request(new CompletionListener() {
            @Override
            public void onComplete() {
                // Drops the delayed fallback and posts instead of calling proceed directly, so
                // proceed runs on the handler's looper.
                handler.removeCallbacksAndMessages(null);
                handler.post(navigateRunnable);
            }
        });

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_splash_superboost);
        AdManager.getInstance().init(this);
        try {
            splashDelayMs =  AppPrefs.getInstance().getConfig().getLong("splash_delay_time_interval");
        } catch (Exception e) {
            // keep the default delay
        }
        // Fallback so the splash moves on even if the ad request has not completed within the
        // delay.
        handler.postDelayed(navigateRunnable, splashDelayMs);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
