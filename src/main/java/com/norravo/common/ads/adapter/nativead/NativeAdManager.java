/*
 * Contract for showing a native ad in a caller-supplied FrameLayout, tied to a ViewModelStoreOwner
 * and a LifecycleOwner. The shorter applyNativeAd overloads fill missing listeners with null and
 * forward, four arguments to five to six, so an implementation writes only the six-argument form.
 * updateNativeConfig and startShimmer act on the same layout, and init and isNoAds come from
 * BaseAdsManager.
 */
package com.norravo.common.ads.adapter.nativead;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norravo.common.ads.adapter.base.BaseAdsManager;
import com.norravo.common.ads.adapter.base.NextActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeAdManager extends BaseAdsManager {

    // ------------
    // Applier
    // ------------

    default void applyNativeAd(@NotNull ViewModelStoreOwner viewModelOwner,
                               @NotNull LifecycleOwner lifecycleOwner,
                               @NotNull FrameLayout adLayout,
                               @NotNull NativeConfig nativeConfig,
                               @Nullable NextActionListener nextActionListener) {
        // Passes no error listener, so the six-argument form must accept null for it.
        applyNativeAd(viewModelOwner, lifecycleOwner, adLayout, nativeConfig, nextActionListener, null);
    }

    /**
     * Both listeners are nullable, so an implementation must check each one before calling it.
     */
    void applyNativeAd(@NotNull ViewModelStoreOwner viewModelOwner,
                       @NotNull LifecycleOwner lifecycleOwner,
                       @NotNull FrameLayout adLayout,
                       @NotNull NativeConfig nativeConfig,
                       @Nullable NextActionListener nextActionListener,
                       @Nullable NextActionListener errorActionListener);


    // ------------
    // Updater
    // ------------

    void updateNativeConfig(@NotNull FrameLayout adLayout,
                            @NotNull ViewModelStoreOwner viewModelOwner,
                            @NotNull NativeConfig nativeConfig);

    void startShimmer(@NotNull ViewModelStoreOwner viewModelOwner,
                      @NotNull LifecycleOwner lifecycleOwner,
                      @NotNull FrameLayout adLayout,
                      @NotNull NativeConfig nativeConfig);


    // ------------
    // Helper Interface
    // ------------

    default void applyNativeAd(@NotNull ViewModelStoreOwner viewModelOwner,
                               @NotNull LifecycleOwner lifecycleOwner,
                               @NotNull FrameLayout adLayout,
                               @NotNull NativeConfig nativeConfig) {
        // Goes through the five-argument default and ends with both listeners null.
        applyNativeAd(viewModelOwner, lifecycleOwner, adLayout, nativeConfig, null);
    }

}
