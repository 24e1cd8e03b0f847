/*
 * AdDisplayCallback that never loads or shows an ad: isReady is false, and request, show and
 * showWithTag finish their listener at once, as do the inherited loadAd, showDefault and
 * onLoadDone.
 */
package ads.callbacks;

import android.app.Activity;
import android.content.Context;

import adunit.AdIdProvider;
import ads.CompletionListener;

// Does nothing; any passed listener is completed right away.
public class NoOpAdDisplayCallback implements AdDisplayCallback {

    @Override
    public void stop() {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void request(CompletionListener callback) {
        // Completes directly instead of going through the default loadAd. None of these methods
        // check for a null callback.
        callback.onComplete();
    }

    @Override
    public void release() {

    }

    @Override
    public void show(Activity activity, CompletionListener callback) {
        callback.onComplete();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void init(Context context, AdIdProvider adIdProvider) {

    }

    @Override
    public void showWithTag(Activity activity, String key, CompletionListener callback) {
        callback.onComplete();
    }
}
