/*
 * Listener told when a banner is shown or hidden.
 */
package com.norravo.common.ads.adapter.banner;

public interface BannerAdsCallback{
    void onAdShow();
    void onAdHide();
}
