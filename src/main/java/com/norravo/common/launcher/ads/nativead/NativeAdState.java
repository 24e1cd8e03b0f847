/*
 * Lists the three states a native ad view can be in.
 */
package com.norravo.common.launcher.ads.nativead;

public enum NativeAdState {
    SHOW,
    HIDE,
    LOADING,
}
