/*
 * Shows the outcome of an optimisation: a "doing" layout with the summary text passed in as
 * "Extra", then after three seconds an interstitial ad, then a done layout with a list of cards
 * for other features. The ad's completion callback is what moves the screen to the done state,
 * which fades in and attaches the card list with a bottom-up layout animation. The notification
 * flag and the summary text are kept across re-creation.
 */
package com.alretra.superboost.home.powersave.activitys;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.superboost.adapters.CardAdapter;
import com.alretra.superboost.ads.BoostAdHelper;
import com.alretra.superboost.models.ResultCard;

import java.util.ArrayList;

public class BatteryResultActivity extends BaseActivity implements Animation.AnimationListener {
    String fromNotification = "No";
    LinearLayout doneLayout;
    RelativeLayout doingLayout;
    TextViewCustomFont optimizedText;
    Animation toMiddleAnim, fromMiddleAnim;
    private RecyclerView recyclerView;
    private CardAdapter resultAdapter;
    /**
     * Set up in onCreate before the delayed showAdThenDone is posted, which relies on it being
     * ready.
     */
    private AdDisplayCallback interstitial;

    private final ArrayList<Object> cards = new ArrayList<>();
    /**
     * Decides whether the end of toMiddleAnim shows the list; the end of any other animation flips
     * it.
     */
    private boolean listPending = true;
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three cards are built up front, but the adapter is attached to the RecyclerView only in
     * showResultList.
     */
    private void initCards() {
        recyclerView = findViewById(R.id.rvResult);
        cards.add(new ResultCard(R.drawable.ic_card_powerboost, getString(R.string.phone_boost), getString(R.string.improve_phone_speed), getString(R.string.boost), 1));
        cards.add(new ResultCard(R.drawable.ic_card_junkfiles, getString(R.string.junk_clean), getString(R.string.make_more_space), getString(R.string.clean), 2));
        cards.add(new ResultCard(R.drawable.ic_card_notification, getString(R.string.notification_cleaner), getString(R.string.clean_useless_notification), getString(R.string.clean), 5));
        resultAdapter = new CardAdapter(cards, this);
    }

    private void showResultList() {
        // The layout animation is set and scheduled before the adapter is attached, so the cards
        // animate in bottom-up on their first layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    private void showDoneState() {
        // The status bar turns white here, replacing the battery colour set in onCreate for the
        // doing state.
        applyStatusBarColor(Color.WHITE);
        doingLayout.animate().setDuration(1500).translationY(doingLayout.getHeight());
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        doingLayout.startAnimation(animation);
        // The doing layout is hidden at once, while the done layout starts fully transparent and
        // fades to opaque.
        doingLayout.setVisibility(View.GONE);
        doneLayout.setAlpha(0.0f);
        doneLayout.setVisibility(View.VISIBLE);
        doneLayout.animate().alpha(1.0f).start();
        showResultList();
    }

    private void showAdThenDone() {
        // showDoneState is passed as the ad's callback, so the done layout and the list appear
        // only through that callback.
        interstitial.show(this, this::showDoneState);
    }

    public void initViews() {
        doneLayout = findViewById(R.id.ll_done);
        optimizedText = findViewById(R.id.txt_optimized);
        doingLayout = findViewById(R.id.rl_doing);
        toMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        fromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        toMiddleAnim.setAnimationListener(this);
        fromMiddleAnim.setAnimationListener(this);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_result);
        initToolbar();
        initViews();
        initCards();

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Status bar drawing is handed to the app so the battery colour can show during the doing
        // state.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_battery));

        BoostAdHelper adHelper = BoostAdHelper.getInstance();
        adHelper.setup(this);
        adHelper.loadAd(this);
        doneLayout.setVisibility(View.GONE);
        doingLayout.setVisibility(View.VISIBLE);

        interstitial = AdManagerProvider.getInstance().getShowInterManager("app_boost");
        interstitial.init(this, ids -> ids.accept(java.util.Collections.singletonList("YOUR_AD_UNIT_ID")));
        // Fresh starts read both values from the intent extras that BatteryMainActivity sets;
        // re-creation reads them from onSaveInstanceState.
        if (savedInstanceState == null) {
            fromNotification = getIntent().getExtras().getString("From Notification");
            optimizedText.setText(getIntent().getExtras().getString("Extra"));
        } else {
            fromNotification = (String) savedInstanceState.getSerializable("From Notification");
            optimizedText.setText(savedInstanceState.getCharSequence("Extra"));
        }
        // The doing layout stays for 3000 ms before the ad and done sequence begins.
        handler.postDelayed(this::showAdThenDone, 3000);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animation animation) {
        // With listPending true, the list is shown again when toMiddleAnim ends; ending
        // fromMiddleAnim toggles whether the next toMiddleAnim will do so.
        if (animation == toMiddleAnim) {
            if (listPending) {
                showResultList();
            }
        } else {
            listPending = !listPending;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("From Notification", fromNotification);
        // The displayed text is saved so that re-creation can show it without the original intent.
        outState.putCharSequence("Extra", optimizedText.getText());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes a pending showAdThenDone, so the ad is never shown for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
