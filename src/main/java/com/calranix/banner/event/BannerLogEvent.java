/*
 * Holds one banner event name and a target package name, and turns them into a Bundle that
 * LogEventManager passes to analytics as event parameters.
 */
package com.calranix.banner.event;

import android.os.Bundle;

public class BannerLogEvent {
    private String bannerEvent;
    private String bannerPackage;

    public BannerLogEvent(String bannerEvent, String bannerPackage) {
        this.bannerPackage = bannerPackage;
        this.bannerEvent = bannerEvent;
    }

    public String getBannerEvent() {
        return bannerEvent;
    }

    public String getBannerPackage() {
        return bannerPackage;
    }

    public void setBannerEvent(String bannerEvent) {
        this.bannerEvent = bannerEvent;
    }

    public void setBannerPackage(String bannerPackage) {
        this.bannerPackage = bannerPackage;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The keys come from EventConst; a null event or package is stored as a null string under
        // its key rather than being left out.
        bundle.putString(EventConst.BANNER_EVENT,bannerEvent);
        bundle.putString(EventConst.BANNER_PACKAGE,bannerPackage);
        return bundle;
    }
}
