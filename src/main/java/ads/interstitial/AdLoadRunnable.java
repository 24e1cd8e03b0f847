/*
 * Packs a fixed set of ad-flow arguments into a Runnable so they can be posted and replayed later.
 * The constructor stores each value in a final field, and run passes all of them, in the same
 * order, to the static BaseInterManager.dismissAdDialog.
 */
package ads.interstitial;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.NullableHolder;

import ads.CompletionListener;

public final class AdLoadRunnable implements Runnable {
    public final BaseInterManager owner;

    /**
     * The tertiary parameter is stored as tertiaryAd. The references are kept as given, so the
     * holders and the AtomicBoolean stay shared with whoever built this runnable.
     */
    public AdLoadRunnable(BaseInterManager owner, boolean showImmediately, AtomicBoolean loading, CompletionListener callback, NullableHolder primaryAd, String placement, String adKey, NullableHolder secondaryAd, NullableHolder tertiary) {
        this.owner = owner;
        this.showImmediately = showImmediately;
        this.loading = loading;
        this.callback = callback;
        this.primaryAd = primaryAd;
        this.placement = placement;
        this.adKey = adKey;
        this.secondaryAd = secondaryAd;
        this.tertiaryAd = tertiary;
    }

    @Override
    public final void run() {
        BaseInterManager.dismissAdDialog(this.owner, this.showImmediately, this.loading, this.callback, this.primaryAd, this.placement, this.adKey, this.secondaryAd, this.tertiaryAd);
    }

    public final boolean showImmediately;
    public final AtomicBoolean loading;
    public final CompletionListener callback;
    public final NullableHolder primaryAd;
    public final String placement;
    public final String adKey;
    public final NullableHolder secondaryAd;
    public final NullableHolder tertiaryAd;
}
