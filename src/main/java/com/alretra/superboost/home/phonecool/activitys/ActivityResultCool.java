/*
 * Result screen shown after cooling. It fills a RecyclerView with four feature cards and plays a
 * down-to-up layout animation one second after creation. It shows the optimized message and
 * remembers whether the screen was opened from a notification. Both values come from the launching
 * intent on first start and from the saved state after recreation, and onSaveInstanceState writes
 * them under the same keys. It also sets fixed system bar colors that depend on night mode.
 */
package com.alretra.superboost.home.phonecool.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.superboost.adapters.CardAdapter;
import com.alretra.superboost.ads.AdManager;
import com.alretra.superboost.models.ResultCard;
import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.dortanix.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.Random;

public class ActivityResultCool extends BaseActivity implements Animation.AnimationListener {

    RelativeLayout headLayout;
    String fromNotification = "No";
    TextView optimizedText;
    private Animation toMiddleAnim, fromMiddleAnim;
    /**
     * The toMiddle and fromMiddle animations toggle this flag. Their end callbacks use it to
     * decide whether the card list should start.
     */
    private boolean animToggle = true;

    private RecyclerView resultList;
    private final ArrayList<Object> cardList = new ArrayList<>();
    private CardAdapter cardAdapter;

    Handler firstHandler = new Handler();
    Runnable firstStep= this::runFirstStep;
    Handler secondHandler = new Handler();
    Runnable secondStep= this::runSecondStep;

    /**
     * This must run before refreshList, because refreshList uses both resultList and cardAdapter.
     * onCreate calls it well before the delayed startList. The final argument of each card is 1,
     * 2, 3 and 5, and the adapter also receives this activity.
     */
    private void initCards() {
        resultList = findViewById(R.id.rvResult);
        cardList.add(new ResultCard(R.drawable.ic_card_powerboost,
                getString(R.string.phone_boost),
                getString(R.string.improve_phone_speed),
                getString(R.string.boost),
                1));
        cardList.add(new ResultCard(R.drawable.ic_card_junkfiles,
                getString(R.string.junk_clean),
                getString(R.string.make_more_space),
                getString(R.string.clean),
                2));
        cardList.add(new ResultCard(R.drawable.ic_card_powersacing,
                getString(R.string.power_saving),
                getString(R.string.optimize_battery_power),
                getString(R.string.save),
                3));
        cardList.add(new ResultCard(R.drawable.ic_card_notification,
                getString(R.string.notification_cleaner),
                getString(R.string.clean_useless_notification),
                getString(R.string.clean),
                5));
        cardAdapter = new CardAdapter(cardList, this);
    }

    /**
     * The layout animation is set and scheduled before the adapter is attached, so the cards
     * animate in on their first layout. notifyDataSetChanged then redraws the list with the
     * current contents.
     */
    private void refreshList() {
        resultList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
        resultList.scheduleLayoutAnimation();
        resultList.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Each run re-posts this same Runnable, so once posted it repeats every
     * HomeFragment.cpuRefreshIntervalMs until its callbacks are removed. runSecondStep does the
     * same using ramRefreshIntervalMs.
     */
    private void runFirstStep() {
            firstHandler.postDelayed(firstStep, HomeFragment.cpuRefreshIntervalMs);
    }

    private void runSecondStep() {
        secondHandler.postDelayed(secondStep, HomeFragment.ramRefreshIntervalMs);
    }
    double cpuTempC,cpuTempF;
    Handler tempHandler = new Handler();
    HomeFragment homeFragment = new HomeFragment();
    Runnable tempStep= this::updateTemperature;
    // Pushes a value within +/-0.7 of the current temperature and schedules the next update
    private void updateTemperature(){
        float temperature = 0;
        // The width term (t + 0.7) - (t - 0.7) equals 1.4, so the result falls between t - 0.7 and
        // t + 0.7. For example, with cpuTempC = 40 and nextFloat 0.5, the value is 39.3 + 0.7 =
        // 40.0. Any value of temperatureText other than "C" uses the Fahrenheit field.
        if (HomeFragment.temperatureText.equals("C")) {temperature= (float) cpuTempC;
            temperature = temperature - 0.7f + new Random().nextFloat() * ((float) cpuTempC + 0.7f - ((float) cpuTempC - 0.7f));
        } else {temperature = (float) cpuTempF;
            temperature = temperature - 0.7f + new Random().nextFloat() * ((float) cpuTempF + 0.7f - ((float) cpuTempF - 0.7f));
        }
        homeFragment.addTemperatureEntry(temperature);
        homeFragment.updateTemperatureDigits(temperature);
        tempHandler.postDelayed(tempStep, HomeFragment.refreshIntervalMs);
    }
    private void startList() {
        refreshList();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * When toMiddle ends, the list starts only if animToggle is true. When fromMiddle ends, the
     * flag flips, so every other toMiddle completion starts the list.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == toMiddleAnim) {
            if (animToggle) {
                startList();
            }
        } else {
            animToggle = !animToggle;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * These keys match the ones onCreate reads back in its savedInstanceState branch, so a rotated
     * screen keeps its message and its notification origin.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("From Notification", fromNotification);
        outState.putSerializable("appCount", optimizedText.getText().toString());
    }

    /**
     * super.onBackPressed runs first. finish is also called when the screen came from a
     * notification, and any exception thrown on the way is printed instead of propagated.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            if (fromNotification.equals("Yes")) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.downtoup, R.anim.fade_out);
        setContentView(R.layout.activity_result_cool);
        setupToolbar();
        selectTab(-1);
        AdManager adManager = AdManager.getInstance();
        adManager.attach(this);
        adManager.loadAds(this);
        initCards();
        adManager.showBanner(this);
        optimizedText = findViewById(R.id.txt_optimized);
        headLayout = findViewById(R.id.lrHeadCool);
        toMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        toMiddleAnim.setAnimationListener(this);
        fromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        fromMiddleAnim.setAnimationListener(this);
        // This branch expects the launching intent to carry both the "From Notification" and
        // "appCount" extras. After recreation, the values come from the bundle written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            fromNotification = getIntent().getExtras().getString("From Notification");
            optimizedText.setText(getIntent().getExtras().getString("appCount"));
        } else {
            fromNotification = (String) savedInstanceState.getSerializable("From Notification");
            optimizedText.setText((String) savedInstanceState.getSerializable("appCount"));
        }
        // The delay lets the screen appear before the cards animate in. The same refreshList path
        // then sets and schedules the layout animation.
        Handler handler = new Handler();
        handler.postDelayed(this::startList,1000);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_help) {
            startActivity(new Intent(this, ActivityHelpCool.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The system bars draw their own backgrounds, and translucency is cleared so the colors set
     * below take effect. The navigation bar always gets the same fixed color parsed from its hex
     * string.
     */
    @Override
    protected void setupStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color;
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                //night mode
                color = Color.BLACK;
                break;
            // Because default sits just before the NIGHT_NO case and there is no break, an
            // undefined night mode also gets a white status bar.
            default:
            case Configuration.UI_MODE_NIGHT_NO:
                //day mode
                color = Color.WHITE;

        }


        // This switch has no default, so an undefined night mode leaves the system UI visibility
        // flags untouched. Only day mode requests dark status bar icons.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                //night mode
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                break;
            case Configuration.UI_MODE_NIGHT_NO:
                //day mode: dark status bar icons
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(Color.parseColor("#3072F6"));
    }
}
