/*
 * Implements InterLoadManager with no ad behavior. Each method that takes a listener calls
 * onNextAction at once on the calling thread, so callers simply continue their flow; the other
 * methods do nothing, isShow returns false and isNoAds returns true.
 */
package com.norravo.common.ads.adapter.inter;

import android.app.Activity;
import android.content.Context;

import com.norravo.common.ads.adapter.base.NextActionListener;

import org.jetbrains.annotations.NotNull;

public class EmptyInterLoadManager implements InterLoadManager {

    @Override
    public void disableNextActionOneTime() {

    }

    @Override
    public void disableShowInterOneTime() {

    }

    @Override
    public void loadInter(NextActionListener listener) {
        // listener is nullable here, so the callback is skipped when none is given.
        if (listener != null) {
            listener.onNextAction();
        }
    }

    @Override
    public void showInter(Activity activity, String screen, @NotNull NextActionListener listener) {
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
    public void clearAd() {

    }

    @Override
    public void init(@NotNull Context context, @NotNull String id) {

    }

    @Override
    public boolean isNoAds() {
        return true;
    }
}
