/*
 * A do-nothing OpenAdsManager: each load or show call immediately invokes the given listener's
 * onNextAction, so callers continue their flow without an ad, while clear, init and setScreen
 * ignore their input.
 */
package com.norravo.common.ads.adapter.open;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.NextActionListener;

public class EmptyOpenAdsManager implements OpenAdsManager {

    @Override
    public void load(@NonNull NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }

    @Override
    public void loadAndShowOpenAds(@NonNull Activity activity, @NonNull NextActionListener next) {
        next.onNextAction();
    }

    @Override
    public void showOpenAds(@NonNull Activity activity, @NonNull NextActionListener next) {
        next.onNextAction();
    }

    @Override
    public void clearAd() {

    }

    @Override
    public void init(@NonNull Context context, @NonNull String id) {

    }

    @Override
    public boolean isNoAds() {
        // Fixed answers that no init or load call changes; isShow below is likewise always false.
        return true;
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public void setScreen(String screenClassName) {
    }
}
