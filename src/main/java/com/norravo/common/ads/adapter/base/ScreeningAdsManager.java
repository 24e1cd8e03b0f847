/*
 * Contract for managers that are given a screen name string.
 */
package com.norravo.common.ads.adapter.base;

public interface ScreeningAdsManager {
    void setScreen(String screen);
}
