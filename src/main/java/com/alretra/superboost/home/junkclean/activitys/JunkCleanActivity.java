/*
 * Shows the result screen of a junk clean. When the "Done" value is "Already Cleaned", the done
 * panel and the result cards appear at once. Otherwise a Lottie cleaning animation plays first,
 * and its end reveals the done panel and then shows an interstitial ad before the cards. On a
 * fresh launch the three strings come from the intent extras, and after recreation from the keys
 * written by onSaveInstanceState. onCreate also posts the boost notification when app boost is
 * enabled, and styles the system bars by night mode.
 */
package com.alretra.superboost.home.junkclean.activitys;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.Utilities;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.NotificationFactory;
import com.alretra.superboost.adapters.CardAdapter;
import com.alretra.superboost.manager.ScreenManager;
import com.alretra.superboost.models.ResultCard;

import java.util.ArrayList;

public class JunkCleanActivity extends BaseActivity implements Animation.AnimationListener {

    /**
     * Restored and saved with the other two values but not read anywhere else in this class.
     */
    String fromNotification = "No";
    RelativeLayout doneLayout;
    RelativeLayout cleaningLayout;
    TextView cacheSizeText;
    TextView boostStatusText;
    String doneState = "";
    //Animation
    private boolean animationFlag = true;
    private Animation enterAnimation;
    //result
    private RecyclerView resultList;
    private CardAdapter resultAdapter;
    String cleanValue = "";
    /**
     * Filled once by initResultItems and handed to CardAdapter, which reads it for the result
     * list.
     */
    private final ArrayList<Object> resultItems = new ArrayList<>();

    private AdDisplayCallback adManager;

    LottieAnimationView startCleanAnimation;

    /**
     * Must run before any call to showResults, because it assigns resultList and resultAdapter;
     * onCreate calls it before either branch can reach showResults.
     */
    private void initResultItems() {
        resultList = findViewById(R.id.rvResult);
        resultItems.add(new ResultCard(R.drawable.ic_card_powerboost, getString(R.string.phone_boost), getString(R.string.improve_phone_speed), getString(R.string.boost), 1));
        resultItems.add(new ResultCard(R.drawable.ic_card_powersacing, getString(R.string.power_saving), getString(R.string.optimize_battery_power), getString(R.string.save), 3));
        resultItems.add(new ResultCard(R.drawable.ic_card_notification, getString(R.string.notification_cleaner), getString(R.string.clean_useless_notification), getString(R.string.clean), 5));
        resultAdapter = new CardAdapter(resultItems, this);
    }

    private void showResults() {
        // The layout animation is scheduled before the adapter is set, so the cards animate in as
        // they are first laid out.
        resultList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
        resultList.scheduleLayoutAnimation();
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Only delegates to showResults; it is passed as the callback to adManager.show.
     */
    private void refreshResults() {
        showResults();
    }

    private void showAdThenResults() {
        // If no ad manager is present, the cards are shown straight away without an ad.
        if (adManager != null) {
            adManager.show(this, () -> refreshResults());
        } else {
            showResults();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_activity_clean);
        applySystemBarStyle();
        ScreenManager t = ScreenManager.getInstance();
        t.attach(this);
        t.register(this);
        initResultItems();
        //Ads
        adManager = AdManagerProvider.getInstance().getShowInterManager("app_boost");
        adManager.init(this, ids -> ids.accept(java.util.Collections.singletonList("YOUR_AD_UNIT_ID")));
        //end ads
        applySystemBarStyle();
        // A null state means a fresh launch, so the values come from the extras, which this branch
        // assumes are present. After recreation they are read back with getSerializable; the
        // String cast works because putString stored plain Strings.
        if (savedInstanceState == null){
            fromNotification = getIntent().getExtras().getString("From Notification");
            doneState = getIntent().getExtras().getString("Done");
            cleanValue = getIntent().getExtras().getString("Value");
        }else{
            fromNotification = (String) savedInstanceState.getSerializable("From Notification");
            doneState = (String) savedInstanceState.getSerializable("Done");
            cleanValue = (String) savedInstanceState.getSerializable("Value");
        }
        startCleanAnimation = findViewById(R.id.lottiStartClean);
        doneLayout = findViewById(R.id.layout_done);
        cleaningLayout = findViewById(R.id.layout_cleaning);
        cacheSizeText = findViewById(R.id.txt_size_cache);
        boostStatusText = findViewById(R.id.boost_status);
        // Comparing on the literal sends a null doneState to the animated branch rather than
        // throwing.
        if ("Already Cleaned".equals(doneState)){
            cleaningLayout.setVisibility(View.GONE);
            cleaningLayout.startAnimation(AnimationUtils.loadAnimation(JunkCleanActivity.this, R.anim.zoom_in));
            cleaningLayout.setVisibility(View.GONE);
            cacheSizeText.setText(getString(R.string.already_cleaned));
            boostStatusText.setText(cleanValue);
            // The done panel starts fully transparent and fades to opaque while the down-to-up
            // animation runs.
            doneLayout.setAlpha(0.0f);
            doneLayout.setVisibility(View.VISIBLE);
            doneLayout.animate().alpha(1.0f).start();
            doneLayout.startAnimation(AnimationUtils.loadAnimation(JunkCleanActivity.this, R.anim.downtoup));
            showResults();
        }else{
            doneLayout.setVisibility(View.GONE);
            cleaningLayout.setVisibility(View.VISIBLE);
            startCleanAnimation.playAnimation();
            startCleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the animation ends, the cleaning panel is swapped for the done panel;
                    // the headline shows doneState itself, and the ad, then the cards, come last.
                    cleaningLayout.startAnimation(AnimationUtils.loadAnimation(JunkCleanActivity.this, R.anim.zoom_in));
                    cleaningLayout.setVisibility(View.GONE);
                    cacheSizeText.setText(doneState);
                    boostStatusText.setText(cleanValue);
                    doneLayout.setAlpha(0.0f);
                    doneLayout.setVisibility(View.VISIBLE);
                    doneLayout.animate().alpha(1.0f).start();
                    doneLayout.startAnimation(AnimationUtils.loadAnimation(JunkCleanActivity.this, R.anim.downtoup));
                    showAdThenResults();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (Utilities.isAppBoostEnable(this)) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            int notifID = 1001;
            // A fixed ID of 1001 means that each launch replaces the same boost notification
            // instead of stacking new ones.
            notificationManager.notify(notifID, NotificationFactory.createBoostNotification(this, true));
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the ending animation is enterAnimation, the results show only while animationFlag
        // is true; any other animation flips the flag instead.
        if (animation == enterAnimation) {
            if (animationFlag) {
                showResults();
            }
        } else {
            animationFlag = !animationFlag;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void applySystemBarStyle() {
        Window window = getWindow();
        // The translucent flags are cleared and the bar-background flag is added, because
        // setStatusBarColor and setNavigationBarColor take effect only with that flag set and the
        // translucent flags cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int nightModeFlags =
                getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Black status bar in night mode, white otherwise
        int stautBar = nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? -16777216 : -1;
        // Night mode keeps the light status-bar icons over black. Day mode requests dark icons
        // over white. In an undefined mode, the visibility flags are left as they were, but the
        // colors below are still applied.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }

        window.setStatusBarColor(stautBar);
        // The navigation bar gets the same fixed blue in every mode.
        window.setNavigationBarColor(Color.parseColor("#3072F6"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back after recreation.
        outState.putString("From Notification", fromNotification);
        outState.putString("Done", doneState);
        outState.putString("Value", cleanValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
