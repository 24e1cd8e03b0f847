/*
 * No-op QueueCachedNativeAdManager: the four calls that fill a layout (initNativeView,
 * initNativeViewAndPoll, pollNextNative, loadFirstNative) empty it and hide it, both queries
 * answer false, and the remaining lifecycle, queue and cleanup calls do nothing.
 */
package com.norravo.common.ads.adapter.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.norravo.common.ads.adapter.base.NextActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EmptyQueueCachedNativeAdManager implements QueueCachedNativeAdManager {
    @Override
    public void initNativeView(@NotNull FrameLayout layout, @NotNull NativeConfig config) {
        // GONE rather than INVISIBLE, whatever config.failedType says, so the slot takes no space
        // at all.
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void initNativeViewAndPoll(@NotNull FrameLayout layout, @NotNull NativeConfig config) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void pollNextNative(@NotNull FrameLayout layout) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void loadFirstNative(@NotNull FrameLayout layout) {
        layout.removeAllViews();
        layout.setVisibility(View.GONE);
    }

    @Override
    public boolean canPollNativeAds() {
        // Always false, so callers are told there is no next ad to poll.
        return false;
    }

    @Override
    public void updateConfig() {

    }

    @Override
    public void showQueueLogDebug(Activity activity) {

    }

    @Override
    public void cancelViewJobs() {

    }

    @Override
    public void cancelLoadNext() {

    }

    @Override
    public void destroyAllNativeView() {

    }

    @Override
    public void destroyNativeView(@NotNull FrameLayout layout) {

    }

    @Override
    public void releasePendingLoadAds() {

    }

    @Override
    public void pendingLoadAds() {

    }

    @Override
    public boolean hasNativeHelper(@NotNull FrameLayout layout) {
        // No layout has a helper here, because this class keeps no per-layout state.
        return false;
    }

    @Override
    public void consumeNativeQueue(@NotNull QueueCachedNativeAdManager queueCachedNativeAdManager) {

    }

    @Override
    public void loadNative(@NotNull NativeMediaType mediaType, @Nullable NextActionListener listener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void clearAd() {

    }
}
