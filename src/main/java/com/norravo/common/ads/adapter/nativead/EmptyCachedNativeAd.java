/*
 * No-op CachedNativeAdManager for when native ads are off: every load call finishes at once by
 * firing its listener on the caller's thread, applyNative hides the slot, and the two state
 * queries report no ad (isAdsLoaded false, isNoAds true). Because init, setCacheDuration and
 * setScreen are empty, the interface's four-argument init does nothing either.
 */
package com.norravo.common.ads.adapter.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.base.ReapplyNextActionListener;

import org.jetbrains.annotations.NotNull;

public class EmptyCachedNativeAd implements CachedNativeAdManager {

    @Override
    public void init(@NotNull Context context, @NotNull String adID) {

    }

    @Override
    public void applyNative(@NonNull FrameLayout layout, @NonNull NativeConfig config, String screen) {
        // Drops whatever children the slot holds, so nothing shown earlier stays on screen.
        layout.removeAllViews();
        // Only an INVISIBLE config with a set height keeps its space; for example adHeight 300
        // leaves a blank 300-pixel box, while adHeight -1 or any other failed type collapses to
        // GONE. The layout must already have layout params, or the height line throws.
        if (config.failedType == FailedNativeType.INVISIBLE && config.adHeight != -1) {
            layout.setVisibility(View.INVISIBLE);
            layout.getLayoutParams().height = config.adHeight;
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyNativeAnyWay(@NonNull FrameLayout layout, @NonNull NativeConfig config) {
        // nothing to do
    }

    @Override
    public void reloadAds() {

    }

    @Override
    public void loadNative(@NotNull NativeMediaType mediaType, @Nullable NextActionListener listener) {
        // The listener is optional; when present it runs synchronously, before loadNative returns.
        if (listener != null) {
            listener.onNextAction();
        }
    }

    @Override
    public void loadNativeWithReapply(@NotNull NativeMediaType mediaType, @Nullable ReapplyNextActionListener listener) {
        if (listener != null) {
            listener.onNextAction(true);
        }
    }

    @Override
    public void loadNativeWithCallback(@NotNull NativeMediaType mediaType, @Nullable ReapplyNextActionListener listener) {
        if (listener != null) {
            listener.onNextAction(true);
        }
    }

    @Override
    public void setCacheDuration(long duration) {

    }

    @Override
    public boolean isAdsLoaded() {
        return false;
    }

    @Override
    public boolean isNoAds() {
        return true;
    }

    @Override
    public void clearAd() {

    }

    @Override
    public void setScreen(String screen) {

    }
}
