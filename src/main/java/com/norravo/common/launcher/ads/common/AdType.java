/*
 * String constants naming each ad format, for tagging ads and analytics events by their kind.
 */
package com.norravo.common.launcher.ads.common;

public class AdType {
    public static final String banner = "banner";
    public static final String nativeAd = "native";
    public static final String interstitial = "interstitial";
    public static final String rewarded = "rewarded_video";
    public static final String app_open = "app_open";
}
