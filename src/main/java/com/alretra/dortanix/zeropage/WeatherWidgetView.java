/*
 * Shows the current weather and an expandable forecast grid, with a fallback prompt that asks for
 * location permission. initView inflates the layout and schedules showTodayForecast, which picks a
 * city from the device location or the saved location and asks a weather repository to load it.
 * The repository's observer calls notifyDataChange, which reads the saved weather back and fills
 * the views. While the view is attached, a broadcast receiver and an hourly repeating alarm both
 * post the same delayed reload runnable, so a burst of refresh triggers ends in a single load.
 */
package com.alretra.dortanix.zeropage;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.launcher3.LauncherModel;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WeatherActivityDetail;
import com.alretra.dortanix.weather.LocationResult;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.dortanix.weather.data.WeatherRepositoryImpl;
import com.alretra.dortanix.weather.model.Daily;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weather.model.Weather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;
import com.alretra.dortanix.widget.ExpandableLayout;
import com.alretra.dortanix.zeropage.controller.WeatherAdapterWidget;

import java.util.Observer;

public class WeatherWidgetView extends BlurConstraintLayoutWidget implements View.OnClickListener {
    /**
     * Custom broadcast action fired by the repeating alarm and listened for by the refresh
     * receiver; any broadcast of it triggers a reload.
     */
    public static final String ACTION_WEATHER_CHANGE = "com.alretra.dortanix.refresh_weather";
    private static final int REQUEST_CODE_LOCATION = 42;
    /**
     * Alarm repeat interval in milliseconds: 3,600,000 ms / 1000 = 3600 s = 60 minutes.
     */
    private static final int TIME_REFRESH = 3600000;
    private TextView mCityNameView;
    private ImageView mImageView;
    private TextView mTemperatureView;
    private TextView mConditionTextView;
    private RecyclerView mRecyleView;
    private ImageView btnMore;
    private TextView mTemperatureRange;
    private TextView mHumidity;
    private boolean isShowMore;
    private WeatherAdapterWidget mAdapter;
    private BroadcastReceiver mBroadcastRefresh;
    private AlarmManager mAlarmManager;
    private Handler mHandler;
    private Runnable loadDataRunable;
    /**
     * Registered with each repository built in showTodayForecast; both arguments are ignored
     * because notifyDataChange rereads the saved weather itself.
     */
    private Observer mObserver = (observable, o) -> notifyDataChange();
    private ExpandableLayout mContent;

    public WeatherWidgetView(Context context) {
        this(context, null);
    }

    public WeatherWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);

        // Clears old children and detaches from any previous parent before inflating; any failure
        // here is swallowed so inflation still runs.
        try {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable e) {

        }
        LayoutInflater.from(mContext).inflate(R.layout.weather_widget, this, true);
        mHeader = findViewById(R.id.header_widget_layout);
        mContainer = findViewById(R.id.expandable_layout);
        mContent = findViewById(R.id.expandable);
        mRecyleView = findViewById(R.id.suggestion_all);
        // Six columns, so the forecast items fill rows of six.
        mRecyleView.setLayoutManager(new GridLayoutManager(context, 6));
        mCityNameView = findViewById(R.id.location_name);
        mImageView = findViewById(R.id.day_weather_image);
        mConditionTextView = findViewById(R.id.weather_state);
        mHumidity = findViewById(R.id.humidity_state);
        mTemperatureView = findViewById(R.id.value_state);
        mTemperatureRange = findViewById(R.id.value_range);
        // The adapter starts with the current isDark; updateBg re-applies text colors when the
        // theme changes.
        mAdapter = new WeatherAdapterWidget(context, isDark);
        mHandler = new Handler();
        mRecyleView.setAdapter(mAdapter);
        btnMore = findViewById(R.id.more_button);
        btnMore.setOnClickListener(this);
        findViewById(R.id.button_request_location_permission).setOnClickListener(this);
        loadDataRunable = this::showTodayForecast;
        // The first load is deferred by 100 ms instead of running inside initView.
        mHandler.postDelayed(loadDataRunable, 100);
        mBroadcastRefresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removing every pending message before reposting debounces triggers: several
                // broadcasts within a second cause one load, 1000 ms after the last.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(loadDataRunable, 1000);
            }
        };
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A tap on the widget outside its own clickable children opens the detail screen; NEW_TASK
        // is added because the start is made from a context, not via an activity result flow.
        setOnClickListener(view -> {
            Intent i = new Intent(context, WeatherActivityDetail.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        });
        updateBg();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receiver registration and the alarm are undone in onDetachedFromWindow;
        // unregisterReceiver needs a prior registration, so these calls must stay paired.
        registerWeatherChange(true);
        setAlarm();
    }

    @Override
    protected void onDetachedFromWindow() {
        registerWeatherChange(false);
        cancelAlarm();
        super.onDetachedFromWindow();
    }

    @Override
    public void updateBg() {
        super.updateBg();
        mAdapter.updateTextColor(isDark);
        // Button tint follows the theme: opaque white when dark, opaque black when light.
        btnMore.setColorFilter(isDark ? Color.argb(255, 255, 255, 255) : Color.argb(255, 0, 0, 0));
    }

    public void showTodayForecast() {
        // The permission prompt shows only when location permission is missing and no weather data
        // is saved; either one is enough to show the content and continue loading.
        if (!Utilities.locationPermission(mContext) && !(Utilities.getDataWeather(mContext) != null)) {
            findViewById(R.id.button_request_location_permission).setVisibility(View.VISIBLE);
            findViewById(R.id.location_error).setVisibility(View.VISIBLE);
            mContent.setVisibility(GONE);
            return;
        } else {
            findViewById(R.id.button_request_location_permission).setVisibility(View.GONE);
            findViewById(R.id.location_error).setVisibility(View.GONE);
            mContent.setVisibility(VISIBLE);
        }
        // A new repository is built on every call, and the observer is registered before any load
        // so the result reaches notifyDataChange.
        WeatherRepositoryImpl weatherRepository = new WeatherRepositoryImpl(mContext, new ExecutorImpl(new MainThreadImpl()));

        weatherRepository.registerWeatherObserver(mObserver);
        if (Utilities.locationPermission(mContext)) {
            Utilities.getLocation(mContext, new LocationResult() {
                @Override
                public void onResult(String[] location) {
                    if (location != null) {
                        ItemCity city = new ItemCity(Utilities.getAddress(mContext, location[0], location[1]), "", location[1], location[0]);
                        // Saving the resolved city lets later runs without permission, or after a
                        // location error, reuse it through getLoc.
                        Utilities.putLoc(mContext, city);
                        mCityNameView.setText(city.getName());
                        weatherRepository.loadWeather(city);
                    }
                }

                @Override
                public void onShowError() {
                    // On a location error, fall back to the last saved city; if none was saved,
                    // nothing loads and the views keep their old text.
                    ItemCity loc = Utilities.getLoc(mContext);
                    if (loc != null) {
                        weatherRepository.loadWeather(loc);
                    }
                }
            });
        } else {
            // Reached without permission only when saved weather data exists, so the saved city is
            // used instead of a fresh location.
            ItemCity loc = Utilities.getLoc(mContext);
            if (loc != null) {
                weatherRepository.loadWeather(loc);
            }
        }
    }

    private void notifyDataChange() {
        try {
            // Values come from the saved weather, not the observer arguments; any exception, such
            // as absent data or an empty weather or daily list, is caught and leaves the views
            // unchanged.
            ItemWeather weathers = Utilities.getDataWeather(mContext);
            mHumidity.setText(mContext.getString(R.string.humidity) + ": " + weathers.getCurrent().getHumidity() + "%");
            mConditionTextView.setText(((Weather) weathers.getCurrent().getWeather().get(0)).getDescription());
            mTemperatureView.setText(WeatherUtil.getTemp(mContext, weathers.getCurrent().getTemp()));
            mImageView.setImageBitmap(WeatherUtil.getIcon(mContext, (Weather) weathers.getCurrent().getWeather().get(0)));
            // High and low come from the first daily entry, each formatted by WeatherUtil.getTemp
            // and joined as "H:" max then " L:" min.
            mTemperatureRange.setText("H:" + WeatherUtil.getTemp(mContext, ((Daily) weathers.getDaily().get(0)).getTemp().getMax()) + " L:" + WeatherUtil.getTemp(mContext, ((Daily) weathers.getDaily().get(0)).getTemp().getMin()));
            // The more button is revealed only after data has filled the views.
            btnMore.setVisibility(VISIBLE);
            mAdapter.setData(weathers);
            mRecyleView.setAdapter(mAdapter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_button:
                // isShowMore only picks which rotation animation plays; the expanding itself is
                // left to mContent.callExpanded.
                isShowMore = !isShowMore;
                if (isShowMore) {
                    btnMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_animate));
                } else {
                    btnMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_revert_animation));
                }
                mContent.callExpanded();
                break;
            case R.id.button_request_location_permission:
                // On Android 10 background location is a separate permission, so it is requested
                // alongside fine and coarse. From Android 11 it can't be requested with them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // The request goes through the launcher activity, so the result comes back to
                    // it under REQUEST_CODE_LOCATION.
                    ActivityCompat.requestPermissions(mLauncher, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_CODE_LOCATION);
                } else {
                    ActivityCompat.requestPermissions(mLauncher, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
                }
                break;
        }
    }

    private void registerWeatherChange(boolean b) {

        if (b) {
            IntentFilter intent = new IntentFilter();
            intent.addAction(ACTION_WEATHER_CHANGE);
            intent.addAction(Intent.ACTION_DATE_CHANGED);
            intent.addAction(Intent.ACTION_TIME_CHANGED);
            intent.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Supplying a handler on the launcher model's worker looper makes onReceive run there;
            // it only reposts the runnable to mHandler.
            mContext.registerReceiver(mBroadcastRefresh, intent, null, new Handler(LauncherModel.getWorkerLooper()));
        } else {
            mContext.unregisterReceiver(mBroadcastRefresh);
        }
    }

    private boolean isOnline(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            // True only when an active network exists and reports connected; a null pointer while
            // querying yields false.
            return (netInfo != null && netInfo.isConnected());
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void setAlarm() {
        // First fires at the current time, then every hour; RTC_WAKEUP can wake the device to
        // deliver the broadcast.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                TIME_REFRESH,
                PendingIntent.getBroadcast(mContext,0, new Intent(ACTION_WEATHER_CHANGE), PendingIntent.FLAG_IMMUTABLE));
    }

    private void cancelAlarm() {
        // An equal PendingIntent (request code 0, same action) lets AlarmManager match and cancel
        // the alarm set in setAlarm.
        mAlarmManager.cancel(PendingIntent.getBroadcast(mContext,0, new Intent(ACTION_WEATHER_CHANGE), PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        super.onSharedPreferenceChanged(sharedPreferences, s);
        // A unit change reschedules the load after 3000 ms so temperatures are shown again in the
        // new unit.
        if (s.equals("weather_unit")) {
            mHandler.postDelayed(loadDataRunable, 3000);
        }
    }
}
