/*
 * Base ad manager contract: setup per scenario, with isNoAds defaulting to true.
 */
package com.norravo.common.ads.adapter.base;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface BaseAdsManager {
    void init(@NotNull Context context, @NotNull String scenario);
    default boolean isNoAds(){
        return true;
    }
}
