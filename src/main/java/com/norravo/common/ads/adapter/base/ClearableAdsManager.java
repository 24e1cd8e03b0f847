/*
 * Contract for managers that can drop the ad they hold.
 */
package com.norravo.common.ads.adapter.base;

public interface ClearableAdsManager {
    void clearAd();
}
