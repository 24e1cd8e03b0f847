package app.ads.listeners;

import android.app.Activity;
import android.content.Context;

import ads.CompletionListener;
import adunit.AdIdProvider;

/**
 * Every show or complete request calls onFinished at once, so callers carry on without any ad
 * being displayed.
 */
public class DefaultAdListener implements AdEventListener {
    @Override
    public void showFullscreenAd(Activity activity, CompletionListener adCallback) {
        adCallback.onFinished();
    }

    @Override
    public void showAppOpenAd(Activity activity, CompletionListener adCallback) {
        adCallback.onFinished();
    }

    @Override
    public void onInit(Context context, AdIdProvider adIdProvider) {
        // Default no-op
    }

    @Override
    public boolean isPremium() {
        // Always false.
        return false;
    }

    @Override
    public void onComplete(CompletionListener adCallback) {
        adCallback.onFinished();
    }

    @Override
    public void onMessage(String message) {
        // Default no-op
    }
}
