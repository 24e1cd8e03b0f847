/*
 * Holds the package name, app name, body text, icon link and media link of one native ad. The Gson
 * annotations map each JSON key to the public field of the same name, and the constructor sets all
 * five fields.
 */
package com.norravo.common.launcher.ads.nativead;

import com.google.gson.annotations.SerializedName;

public class NativeAdContent {

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("appName")
    public String appName;

    @SerializedName("appBody")
    public String appBody;

    @SerializedName("iconLink")
    public String iconLink;

    @SerializedName("mediaLink")
    public String mediaLink;

    public NativeAdContent(String packageName, String appName, String appBody, String iconLink, String mediaLink) {
        this.packageName = packageName;
        this.appName = appName;
        this.appBody = appBody;
        this.iconLink = iconLink;
        this.mediaLink = mediaLink;
    }
}
