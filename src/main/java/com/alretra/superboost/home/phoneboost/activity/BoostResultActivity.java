/*
 * Shows a boost result screen built from the same three result cards as the boost screen, revealed
 * one second after creation. When the launching intent carries a positive clean_size, it also
 * shows the used-RAM percentage from CacheManager. The handler fields pair each runnable with a
 * method that posts that runnable again, forming repeating loops for the CPU, RAM and temperature
 * refreshes, timed by intervals from HomeFragment. The toolbar home item opens MainActivityBoost.
 */
package com.alretra.superboost.home.phoneboost.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.superboost.MainActivityBoost;
import com.alretra.superboost.adapters.CardAdapter;
import com.alretra.superboost.common.ActivityHelper;
import com.alretra.superboost.models.ResultCard;
import com.alretra.superboost.feature.boost.CacheManager;
import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.dortanix.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.Random;

public class BoostResultActivity extends BaseActivity {

    TextView finishPercentText;
    private long cleanSize;
    private RecyclerView resultRecycler;
    private final ArrayList<Object> cards = new ArrayList<>();
    private CardAdapter cardAdapter;
    /**
     * Base readings around which updateTemperature picks its random value, one per unit.
     */
    double tempCelsius, tempFahrenheit;
    Handler cpuHandler = new Handler();
    /**
     * Each run calls scheduleCpuRefresh, which posts this same runnable again, so once posted it
     * repeats until its callbacks are removed. ramRunnable below works the same way.
     */
    Runnable cpuRunnable = () -> scheduleCpuRefresh();
    Handler ramHandler = new Handler();
    Runnable ramRunnable = () -> scheduleRamRefresh();
    Handler tempHandler = new Handler();
    HomeFragment homeFragment = new HomeFragment();

    Runnable tempRunnable = () -> updateTemperature();

    private void setupCards() {
        resultRecycler = findViewById(R.id.rvResult);

        cards.add(
                new ResultCard(
                        R.drawable.ic_card_notification,
                        getString(R.string.notification_cleaner),
                        getString(R.string.clean_useless_notification),
                        getString(R.string.clean)
                        ,5
                )
        );

        cards.add(
                new ResultCard(
                        R.drawable.ic_card_junkfiles,
                        getString(R.string.junk_clean),
                        getString(R.string.make_more_space),
                        getString(R.string.clean),
                        2
                )
        );

        cards.add(
                new ResultCard(
                        R.drawable.ic_card_powersacing,
                        getString(R.string.power_saving),
                        getString(R.string.optimize_battery_power),
                        getString(R.string.save),
                        3
                )
        );

        cardAdapter = new CardAdapter(cards, this);
    }

    private void showCards() {
        resultRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
        resultRecycler.scheduleLayoutAnimation();
        resultRecycler.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
    }
    private void scheduleCpuRefresh() {
        cpuHandler.postDelayed(cpuRunnable, HomeFragment.cpuRefreshIntervalMs);
    }

    private void scheduleRamRefresh() {
        ramHandler.postDelayed(ramRunnable, HomeFragment.ramRefreshIntervalMs);
    }

    /**
     * Picks a uniform random value in [base - 0.7, base + 0.7). Example: tempCelsius 36.0 gives a
     * value between 35.3 and 36.7. The Celsius base is used only when HomeFragment.temperatureText
     * equals "C", and the Fahrenheit base otherwise. The value goes to homeFragment, and the
     * method then reposts itself after refreshIntervalMs.
     */
    private void updateTemperature() {
        float batteryTemp;
        if (HomeFragment.temperatureText.equals("C")) {
            float minTemp = (float) tempCelsius - 0.7F; // minimum temperature in Celsius
            float maxTemp = (float) tempCelsius + 0.7F; // maximum temperature in Celsius
            batteryTemp = minTemp + (new Random().nextFloat() * (maxTemp - minTemp)); // generate a random temperature value between min and max
        } else {
            float minTemp = (float) tempFahrenheit - 0.7F; // minimum temperature in Fahrenheit
            float maxTemp = (float) tempFahrenheit + 0.7F; // maximum temperature in Fahrenheit
            batteryTemp = minTemp + (new Random().nextFloat() * (maxTemp - minTemp)); // generate a random temperature value between min and max
        }
        homeFragment.addTemperatureEntry(batteryTemp);
        homeFragment.updateTemperatureDigits(batteryTemp);
        tempHandler.postDelayed(tempRunnable, HomeFragment.refreshIntervalMs);
    }
    private void delayedShowCards(){
        showCards();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_result_);
        setupWindow();
        setStatusBarColor(Color.WHITE);

        ActivityHelper activityHelper = ActivityHelper.getInstance();
        activityHelper.setup(this);
        activityHelper.register(this);

        // A missing extra defaults to 0, which leaves the percent text unset.
        cleanSize = getIntent().getLongExtra("clean_size", 0);
        finishPercentText = findViewById(R.id.finish_percent_text);
        setupCards();
        // The Handler is created on the main thread here, so the cards are attached on the UI
        // thread one second after creation.
        new Handler().postDelayed(() -> delayedShowCards(), 1000);
        if(cleanSize > 0){
            finishPercentText.setText(getResources().getString(R.string.ram_used) + "  " + CacheManager.getInstance(getApplicationContext()).getUsedMemoryPercent() + "%");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The home item opens MainActivityBoost with a fade transition. The item is still passed on to
     * super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(BoostResultActivity.this, MainActivityBoost.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
