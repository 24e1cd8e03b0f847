/*
 * Weather splash screen that gives its ad base class a screen name, an ad presenter and the step
 * that opens the weather detail screen. The presenter is picked from a config flag and tagged with
 * the "splash_weather" placement. Opening the detail screen ends this activity.
 */
package com.android.launcher3.feature.weather;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Intent;

import com.android.launcher3.BaseAdActivity;

import ads.AdsLoader;

import ads3.AdManagerProvider;
import ads3.AppConfig;

public final class SplashWeatherActivity extends BaseAdActivity {

    /**
     * The presenter is built on the first getAdLoader call, so the config flag is read then and
     * not when the activity is created.
     */
    private final Lazy adsLoader = LazyKt.lazy(() -> createAdsLoader());

    /**
     * Reads the show_inter_splash_weather flag. True returns the interstitial manager and false
     * the open-ads manager, and each is given the same placement before it is returned.
     */
    private static final AdsLoader.AdPresenterCallback createAdsLoader() {
        if (AppConfig.getInstance().getBoolean("show_inter_splash_weather")) {
            AdManagerProvider.getInstance().getInterShowManager().setPlacement("splash_weather");
            return AdManagerProvider.getInstance().getInterShowManager();
        }
        AdManagerProvider.getInstance().getOpenAdsManager().setPlacement("splash_weather");
        return AdManagerProvider.getInstance().getOpenAdsManager();
    }

    @Override
    public String getScreen() {
        return "weather_splash";
    }

    @Override
    public AdsLoader.AdPresenterCallback getAdLoader() {
        return (AdsLoader.AdPresenterCallback) adsLoader.getValue();
    }

    @Override
    public void launchTargetActivity() {
        Intent intent = new Intent(this, WeatherActivityDetail.class);
        // Clearing the task means Back from the detail screen does not come back to this splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
