package com.norravo.common.ads.adapter.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.ClearableAdsManager;
import com.norravo.common.ads.adapter.base.LoadTogetherHelper;
import com.norravo.common.ads.adapter.base.NextActionListener;
import com.norravo.common.ads.adapter.base.ReapplyNextActionListener;
import com.norravo.common.ads.adapter.base.ScreeningAdsManager;

import org.jetbrains.annotations.Nullable;

/**
 * CachedNativeAdsManager is a base interface for loading native ads.
 * <p> Example usage:
 * 1. init CachedNativeAdManager with {@link #init(Context, long, String, String)}.
 * <p>2. Use {@link #applyNative(FrameLayout, NativeConfig, String)} to incorporate
 * the loaded ad into your activity.
 */
public interface CachedNativeAdManager extends ScreeningAdsManager, BaseAdsManager, ClearableAdsManager, LoadTogetherHelper.Loader {

    /**
     * Long.MAX_VALUE, so an elapsed-time check never expires it. Adding it to a timestamp
     * overflows to a negative value, so compare against it instead of summing.
     */
    long DURATION_FOREVER = Long.MAX_VALUE;
    /**
     * Negative, so it cannot collide with a real duration in milliseconds or any other unit.
     */
    long DURATION_NOT_CACHE = -1L;

    // -----------------------
    // Init
    // -----------------------

    void setCacheDuration(long duration);


    // -----------------------
    // Native ad loader
    // -----------------------
    default void loadNative(@Nullable NextActionListener listener) {
        // One-argument overloads always ask for NativeMediaType.ALL.
        loadNative(NativeMediaType.ALL, listener);
    }

    default void loadNativeWithReapply(@Nullable ReapplyNextActionListener listener) {
        loadNativeWithReapply(NativeMediaType.ALL, listener);
    }

    /**
     * Lets LoadTogetherHelper start this manager like any other Loader. It goes through loadNative
     * with NativeMediaType.ALL.
     */
    @Override
    default void load(@NonNull NextActionListener listener) {
        loadNative(listener);
    }

    /**
     * Load a native ad.
     *
     * @param listener call callback when ads loaded (if dont use ad, callback called immediately)
     */
    void loadNative(@NonNull NativeMediaType mediaType,
                    @Nullable NextActionListener listener);

    /**
     * Load a native ad, reapplying it when loaded.
     *
     * @param listener call callback when ads loaded (if dont use ad, callback called immediately)
     */
    void loadNativeWithReapply(@NonNull NativeMediaType mediaType,
                               @Nullable ReapplyNextActionListener listener);

    /**
     * Load a native ad.
     *
     * @param listener will call when ads done (if dont use ad, callback called immediately)
     */
    void loadNativeWithCallback(@NonNull NativeMediaType mediaType,
                                @Nullable ReapplyNextActionListener listener);


    // -----------------------
    // Applier
    // -----------------------

    /**
     * apply native with specified config.
     *
     * @param layout layout to apply native
     * @param config use for apply, attach callback..etc
     * @param screen screen id
     */
    void applyNative(@NonNull FrameLayout layout, @NonNull NativeConfig config, String screen);

    /**
     * Takes no listener, so callers get no signal when the reload finishes.
     */
    void reloadAds();

    /**
     * No-op by default. Override it only where per-screen state is kept.
     */
    default void clearNativeHelper(String screen) {
    }


    // -----------------------
    // Getter
    // -----------------------

    boolean isAdsLoaded();

    // -----------------------
    // Util Interface
    // -----------------------

    default void applyNative(@NonNull FrameLayout layout, @NonNull NativeConfig config) {
        // The two-argument form always uses the screen id "main".
        applyNative(layout, config, "main");
    }

    void applyNativeAnyWay(@NonNull FrameLayout layout, @NonNull NativeConfig config);


    // -----------------------
    // Helper Interface
    // -----------------------

    default void init(@NonNull Context context, long duration, @NonNull String adID, String Screen) {
        // The two-argument init runs first, so it sees neither the cache duration nor the screen.
        // Both are set only after it returns.
        init(context, adID);
        setCacheDuration(duration);
        setScreen(Screen);
    }
}
