/*
 * Plays the cooling animation and, after four seconds, shows an interstitial ad obtained under the
 * key "app_boost". When the ad display reports completion, it opens ActivityResultCool with the
 * same notification flag and message, stores the current minute as the new cool time, and
 * finishes. Its values survive recreation through saved state, and back presses are ignored.
 */
package com.alretra.superboost.home.phonecool.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import ads3.AdManagerProvider;
import ads.callbacks.AdDisplayCallback;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CoolingActivity extends BaseActivity {
    AdDisplayCallback interstitialAd;
    String appCount, fromNotification = "No";
    boolean coolFlag;
    private final Handler handler = new Handler();

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = AdManagerProvider.getInstance().getShowInterManager("app_boost");
        // The ad manager is initialized with a callback that supplies a single-item list of ad
        // unit ids.
        interstitialAd.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));

            setContentView(R.layout.activity_anim_cool);
            setupToolbar();
            selectTab(-1);
            coolFlag = AppConfig.isCooled();
            // The first start expects both extras on the launching intent. After recreation, the
            // values come from the bundle written in onSaveInstanceState.
            if (savedInstanceState == null) {
                fromNotification = getIntent().getExtras().getString("From Notification");
                appCount = getIntent().getExtras().getString("appCount");
            } else {
                fromNotification = (String) savedInstanceState.getSerializable("From Notification");
                appCount = (String) savedInstanceState.getSerializable("appCount");
            }
            // onDestroy clears this handler, so the delayed ad step cannot run after the activity
            // is destroyed.
            handler.postDelayed(this::showAdThenOpen, 4000);
    }

    /**
     * openResult is reached only through the ad's show callback. If interstitialAd is null, the
     * screen stays on the animation.
     */
    private void showAdThenOpen() {
        if (interstitialAd != null) {
            interstitialAd.show(this, this::openResult);
        }
    }

    private void openResult() {
        findViewById(R.id.animSnow1).setVisibility(View.GONE);
        Intent intent = new Intent(CoolingActivity.this, ActivityResultCool.class);
        intent.putExtra("From Notification", fromNotification);
        intent.putExtra("appCount", appCount);
        startActivity(intent);
        // The stamp uses the same yyyyMMddHHmm pattern that AnalysisActivity formats the current
        // time with before comparing it to the last cool time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String currentDate = simpleDateFormat.format(new Date());
        AppConfig.saveCoolTime(CoolingActivity.this, currentDate);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("From Notification", fromNotification);
        outState.putSerializable("appCount", appCount);
    }

    /**
     * Removing all callbacks stops a pending showAdThenOpen from running against a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Back is ignored while cooling runs
    @Override
    public void onBackPressed() {
    }
}
