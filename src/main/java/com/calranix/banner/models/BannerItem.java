package com.calranix.banner.models;

/**
 * One promoted app of the cross-promotion banner, read with Gson from the remote-config JSON array
 * "banner_data" (keys as the field names): its name, icon URL, banner picture URL and package.
 */
public class BannerItem {
    public String appName;
    public String appLink;
    public String bannerLink;
    public String packageName;
}
