/*
 * Ad callback with no ad behind it: isReady is always false, and every call taking a
 * CompletionListener completes it at once, including the inherited show and request.
 */
package ads.callbacks;

import android.app.Activity;
import android.content.Context;

import adunit.AdIdProvider;
import ads.CompletionListener;

// Does nothing; any passed listener is completed right away.
public class NoOpAdCallback implements AdCallback {
    @Override
    public void stop() {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void init(Context context, AdIdProvider adIdProvider) {

    }

    @Override
    public void showWithTag(Activity activity, String key, CompletionListener callback) {
        // The inherited show also lands here, with an empty key. Unlike notifyDone, this does not
        // check the callback, so a null callback throws.
        callback.onComplete();
    }

    @Override
    public void reset() {

    }

    @Override
    public void notifyDone(CompletionListener callback) {
        // The inherited request passes its listener straight to this method.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
