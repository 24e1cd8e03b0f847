package pagedata;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import ads.AdsLoader;
import ads3.AdManagerProvider;

/**
 * What the start pages load when they end: the start-page interstitial (AdManagerProvider's start
 * interstitial manager, the no-ad one while ads are removed).
 */
public final class AdRequestFactory {
    private AdRequestFactory() {
    }

    public static List<AdsLoader.AdPresenterCallback> create(Context context) {
        return Collections.singletonList(AdManagerProvider.getInstance().getStartInterManager());
    }
}
