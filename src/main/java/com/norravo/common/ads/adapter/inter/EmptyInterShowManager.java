/*
 * Implements InterShowManager with no ad behavior. loadAndShowInter, load and showInter each call
 * onNextAction at once on the calling thread, so callers continue their flow; the other methods do
 * nothing and isNoAds returns true.
 */
package com.norravo.common.ads.adapter.inter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.NextActionListener;

import org.jetbrains.annotations.NotNull;

public class EmptyInterShowManager implements InterShowManager {

    @Override
    public void loadAndShowInter(Activity activity, String screen, @NonNull NextActionListener listener) {
        listener.onNextAction();
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public void setScreen(String screen) {

    }

    @Override
    public void load(@NonNull NextActionListener listener) {
        listener.onNextAction();
    }

    @Override
    public void showInter(Activity activity, @NotNull NextActionListener listener) {
        listener.onNextAction();
    }

    @Override
    public void disableNextActionOneTime() {

    }

    @Override
    public void init(@NotNull Context context, @NotNull String id) {

    }

    @Override
    public boolean isNoAds() {
        return true;
    }
}
