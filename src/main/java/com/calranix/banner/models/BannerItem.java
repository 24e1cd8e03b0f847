package com.calranix.banner.models;

/**
 * One promoted app of the cross-promotion banner, as the remote config's "banner_data" JSON array
 * lists it (Gson reads the field names).
 */
public class BannerItem {
    public String appName;
    public String packageName;
    /** URL of the app's icon, shown in the banner row. */
    public String appLink;
    /** URL of the picture shown in the banner dialog. */
    public String bannerLink;
}
