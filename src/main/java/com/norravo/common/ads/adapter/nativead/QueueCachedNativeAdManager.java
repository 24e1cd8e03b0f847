/*
 * Contract for a native ad queue whose views are placed in caller FrameLayouts: the per-layout
 * calls (setup, polling, destroy, hasNativeHelper) take the target layout, while the rest act on
 * the whole queue. Loading runs load to loadNative(listener) to loadNative(ALL, listener), so an
 * implementation supplies only the two-argument form.
 */
package com.norravo.common.ads.adapter.nativead;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.ClearableAdsManager;
import com.norravo.common.ads.adapter.base.LoadTogetherHelper;
import com.norravo.common.ads.adapter.base.NextActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QueueCachedNativeAdManager extends ClearableAdsManager, LoadTogetherHelper.Loader {
    void initNativeView(@NotNull FrameLayout layout, @NotNull NativeConfig config);

    void initNativeViewAndPoll(@NotNull FrameLayout layout, @NotNull NativeConfig config);

    void pollNextNative(@NotNull FrameLayout layout);

    void loadFirstNative(@NotNull FrameLayout frameLayout);

    boolean canPollNativeAds();

    void updateConfig();

    void showQueueLogDebug(Activity activity);

    void cancelViewJobs();

    void cancelLoadNext();

    void destroyAllNativeView();

    void destroyNativeView(@NotNull FrameLayout frameLayout);

    void releasePendingLoadAds();

    void pendingLoadAds();

    boolean hasNativeHelper(@NotNull FrameLayout frameLayout);

    void consumeNativeQueue(@NotNull QueueCachedNativeAdManager queueCachedNativeAdManager);

    @Override
    default void load(@NonNull NextActionListener listener) {
        // Satisfies LoadTogetherHelper.Loader by routing into the media-type overload below.
        loadNative(listener);
    }

    default void loadNative(@Nullable NextActionListener listener) {
        // ALL is used when the caller names no media type.
        loadNative(NativeMediaType.ALL, listener);
    }

    void loadNative(@NotNull NativeMediaType mediaType,
                    @Nullable NextActionListener listener);

    void onResume();

}
