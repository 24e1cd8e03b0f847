package com.norravo.common.launcher.ads.nativead;

import Og.c_2;

/**
 * Holds the text and links of one native ad. The constructor stores every argument as given, nulls
 * included.
 */
public class NativeAdContent {

    @c_2("packageName")
    public String packageName;

    @c_2("appName")
    public String appName;

    @c_2("appBody")
    public String appBody;

    @c_2("iconLink")
    public String iconLink;

    @c_2("mediaLink")
    public String mediaLink;

    public NativeAdContent(String packageName, String appName, String appBody, String iconLink, String mediaLink) {
        this.packageName = packageName;
        this.appName = appName;
        this.appBody = appBody;
        this.iconLink = iconLink;
        this.mediaLink = mediaLink;
    }
}
