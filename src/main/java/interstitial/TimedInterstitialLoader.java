package interstitial;

import java.util.List;

import ads.AdsLoader;

/**
 * Loads (and shows) the given interstitials, and goes on when they are done or when the timeout
 * (ms) has passed, whichever comes first: AdsLoader's load.
 */
public class TimedInterstitialLoader extends AdsLoader {
    public TimedInterstitialLoader(List<? extends AdsLoader.AdPresenterCallback> loaders, long timeout) {
        super(loaders, timeout);
    }
}
