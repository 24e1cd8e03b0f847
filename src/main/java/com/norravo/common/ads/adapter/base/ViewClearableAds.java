/*
 * Contract for clearing ads from a given FrameLayout container.
 */
package com.norravo.common.ads.adapter.base;

import android.widget.FrameLayout;

public interface ViewClearableAds {
    void clearAds(FrameLayout frameLayout);
}
