/*
 * Contract for full-screen ad managers that report whether one is showing.
 */
package com.norravo.common.ads.adapter.base;

public interface FullScreenAdsManager {
    boolean isShow();
}
