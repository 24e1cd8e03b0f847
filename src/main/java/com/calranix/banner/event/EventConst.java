/*
 * Shared strings for banner analytics: the one event name, the two Bundle parameter keys, and the
 * values naming user actions.
 */
package com.calranix.banner.event;

public class EventConst {
    public static final String BANNER_CROSS_EVENT = "banner_cross_event";
    public static final String BANNER_EVENT = "banner_event";
    public static final String BANNER_PACKAGE = "banner_package";

    /**
     * These are the values stored under BANNER_EVENT; BannerDialog sends the download, dismiss and
     * cancel ones.
     */
    public static final String BANNER_CLICK = "banner_click";
    public static final String BANNER_DOWNLOAD = "banner_download";
    public static final String BANNER_DISMISS = "banner_dismiss";
    public static final String BANNER_CANCEL = "banner_cancel";

}
