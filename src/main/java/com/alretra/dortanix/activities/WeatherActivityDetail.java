/*
 * Shows the detailed forecast for the current or last saved location: the current state, today's
 * high and low, and hourly and daily lists. onCreate builds the views and the two adapters.
 * initData then creates a weather repository, registers mObserver with it and asks it to load
 * weather for a city found from the device location, from the saved city, or after a permission
 * grant. Each notification from the repository runs notifyDataChange, which reads the stored
 * weather back through Utilities, fills the views, attaches the adapters and broadcasts a refresh.
 * onDestroy unregisters the observer.
 */
package com.alretra.dortanix.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.weather.LocationResult;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.dortanix.weather.data.WeatherRepository;
import com.alretra.dortanix.weather.data.WeatherRepositoryImpl;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.alretra.dortanix.zeropage.controller.WeatherAdapterDaily;
import com.alretra.dortanix.zeropage.controller.WeatherAdapterHour;

import java.util.Observer;

public class WeatherActivityDetail extends BaseActivity {

    private final String TAG = WeatherActivityDetail.class.getSimpleName();
    private RecyclerView mHour;
    private RecyclerView mDaily;
    private TextView mDetail;
    private TextView mCity;
    private TextView mTemp;
    private TextView mDescription;
    private TextView mRange;
    private TextView mTempAndState;
    private WeatherRepository mWeatherRepository;
    private WeatherAdapterHour mHourAdapter;
    private WeatherAdapterDaily mDailyAdapter;
    /**
     * The arguments from the repository are ignored; every notification triggers a full re-read of
     * the stored weather.
     */
    private Observer mObserver = (o, arg) -> notifyDataChange();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        getWindow().setBackgroundDrawableResource(R.drawable.weather_day);

        mDetail = findViewById(R.id.weather_details);
        mCity = findViewById(R.id.city_name);
        mTemp = findViewById(R.id.current_temp);
        mDescription = findViewById(R.id.weather_state);
        mRange = findViewById(R.id.max_temp);
        mTempAndState = findViewById(R.id.current_state);
        mHour = findViewById(R.id.hour_forecast);
        LinearLayoutManager hourLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mHour.setLayoutManager(hourLayoutManager);

        mDaily = findViewById(R.id.daily_forecast);
        LinearLayoutManager dailyLayoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        mDaily.setLayoutManager(dailyLayoutManager);
        // The adapters are created here but attached only in notifyDataChange once data exists, so
        // both lists stay empty until the first load.
        mHourAdapter = new WeatherAdapterHour(WeatherActivityDetail.this, true);
        mDailyAdapter = new WeatherAdapterDaily(WeatherActivityDetail.this);

        initData();
    }

    private void initData() {
        mWeatherRepository = new WeatherRepositoryImpl(this, new ExecutorImpl(new MainThreadImpl()));
        // Registered before any load is started so the first result reaches notifyDataChange.
        mWeatherRepository.registerWeatherObserver(mObserver);
        if (Utilities.locationPermission(this)) {
            Utilities.getLocation(this, new LocationResult() {
                @Override
                public void onResult(String[] location) {
                    // A null result skips loading entirely; only onShowError falls back to the
                    // saved city.
                    if (location != null) {
                        // The place name comes from a reverse lookup of the two coordinates, and
                        // the city is saved through putLoc so later runs without permission or
                        // without a fix can reuse it.
                        String loc = Utilities.getAddress(WeatherActivityDetail.this, location[0], location[1]);
                        ItemCity city = new ItemCity(loc, "", location[1], location[0]);
                        Utilities.putLoc(WeatherActivityDetail.this, city);
                        mCity.setText(city.getName());
                        mWeatherRepository.loadWeather(city);
                    }
                }

                @Override
                public void onShowError() {
                    // On a location error the last saved city is used; if none was ever saved,
                    // nothing loads and the views keep their layout values.
                    ItemCity city = Utilities.getLoc(WeatherActivityDetail.this);
                    if (city != null) {
                        mWeatherRepository.loadWeather(city);
                    }
                }
            });
        } else {
            // Without permission the saved city is tried first, and permission is requested only
            // when no city has been saved.
            ItemCity city = Utilities.getLoc(WeatherActivityDetail.this);
            if (city != null) {
                mWeatherRepository.loadWeather(city);
            } else {
                // Only foreground location is asked: from API 30 on the system ignores a request
                // that adds background location to it. On a grant, initData runs again from the start.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    Utilities.requestPermissions(getApplicationContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, () -> initData());
                } else
                    Utilities.requestPermissions(getApplicationContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, () -> initData());
            }
        }

    }


    /**
     * Any failure, such as missing stored weather or an empty weather or daily list, is logged at
     * debug level and stops the update there; views set before the failing line keep their new
     * text.
     */
    @SuppressLint("SetTextI18n")
    private void notifyDataChange() {
        try {
            ItemWeather item = Utilities.getDataWeather(this);

            // Wind speed and the day's max and min are cast to int, which truncates toward zero:
            // 4.8 becomes 4 and -2.7 becomes -2.
            mDetail.setText(getString(R.string.description_weather,
                    item.getCurrent().getWeather().get(0).getDescription(),
                    (int) item.getCurrent().getWindSpeed(),
                    (int) item.getDaily().get(0).getTemp().getMax(),
                    (int) item.getDaily().get(0).getTemp().getMin()));

            String temp = WeatherUtil.getTemp(this, item.getCurrent().getTemp());
            // The first weather entry supplies the state text shared by three views, and the first
            // daily entry supplies today's range.
            String weatherState = item.getCurrent().getWeather().get(0).getDescription();
            mTemp.setText(temp);
            mDescription.setText(weatherState);
            mTempAndState.setText(temp + " | " + weatherState);
            mRange.setText("H:" + WeatherUtil.getTemp(this, item.getDaily().get(0).getTemp().getMax()) + " L:" + WeatherUtil.getTemp(this, item.getDaily().get(0).getTemp().getMin()));

            mHourAdapter.setData(item);
            mDailyAdapter.setData(item);
            // Calling setAdapter on every notification rebinds both lists to the data just set.
            mHour.setAdapter(mHourAdapter);
            mDaily.setAdapter(mDailyAdapter);
            // Reached only when every step above succeeded, so each successful notification sends
            // one refresh_weather intent.
            sendBroadcast(new Intent("com.alretra.dortanix.refresh_weather"));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after the base teardown so the repository stops calling back into this
        // finished activity.
        mWeatherRepository.unRegisterWeatherObserver(mObserver);
    }
}
