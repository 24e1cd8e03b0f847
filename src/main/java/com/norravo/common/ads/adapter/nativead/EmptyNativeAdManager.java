/*
 * No-op NativeAdManager: applyNativeAd only hides the ad slot, config updates and shimmer do
 * nothing, and isNoAds reports true. Unlike the cached no-op it leaves the layout's children in
 * place and changes only visibility and height.
 */
package com.norravo.common.ads.adapter.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.norravo.common.ads.adapter.base.NextActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EmptyNativeAdManager implements NativeAdManager {

    @Override
    public void updateNativeConfig(@NotNull FrameLayout adLayout, @NotNull ViewModelStoreOwner viewModelOwner, @NotNull NativeConfig nativeConfig) {
        // do nothing
    }

    @Override
    public void applyNativeAd(@NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull LifecycleOwner lifecycleOwner,
                              @NonNull FrameLayout adLayout, @NonNull NativeConfig nativeConfig,
                              @Nullable NextActionListener nextActionListener, @Nullable NextActionListener errorActionListener) {

        // INVISIBLE with a real height (say 250) keeps a blank 250-pixel gap, so the surrounding
        // screen does not shift; any other failed type, or adHeight -1, collapses the slot to
        // GONE.
        if (nativeConfig.failedType == FailedNativeType.INVISIBLE && nativeConfig.adHeight != -1) {
            adLayout.setVisibility(View.INVISIBLE);
            adLayout.getLayoutParams().height = nativeConfig.adHeight;
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void startShimmer(@NotNull ViewModelStoreOwner viewModelOwner,
                             @NotNull LifecycleOwner lifecycleOwner,
                             @NotNull FrameLayout adLayout,
                             @NotNull NativeConfig nativeConfig) {
        // do nothing
    }

    @Override
    public void init(@NonNull Context context, @NonNull String adID) {
    }

    @Override
    public boolean isNoAds() {
        return true;
    }
}
