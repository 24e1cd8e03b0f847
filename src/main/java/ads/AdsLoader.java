package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Holder of the ad step that stands in front of a screen (the feature splashes, BaseAdActivity).
 * An instance loads several ad steps together (the first run's interstitial, the optimize dialog's).
 */
public class AdsLoader {
    private final List<? extends AdPresenterCallback> loaders;
    private final long timeout;

    public AdsLoader(List<? extends AdPresenterCallback> loaders, long timeout) {
        this.loaders = loaders;
        this.timeout = timeout;
    }

    /**
     * Starts every loader at once; the listener hears once, on the main thread, when all are done
     * or when the timeout (ms) has passed, whichever comes first.
     */
    public void load(CompletionListener listener) {
        if (loaders.isEmpty()) {
            listener.onComplete();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        boolean[] told = {false};
        int[] left = {loaders.size()};
        Runnable done = () -> {
            if (!told[0]) {
                told[0] = true;
                listener.onComplete();
            }
        };
        main.postDelayed(done, timeout);
        for (AdPresenterCallback loader : loaders) {
            loader.onLoadDone(() -> main.post(() -> {
                if (--left[0] == 0) {
                    main.removeCallbacks(done);
                    done.run();
                }
            }));
        }
    }

    public void start(CompletionListener listener) {
        load(listener);
    }

    /**
     * Loads (and shows, for full-screen ads) its ad, then tells the listener to go on; with no ad it
     * tells it at once. Implementations name the one method onLoadDone, request, load or
     * onComplete: implement one of them, the others pass the call round to it.
     */
    public interface AdPresenterCallback {
        default void onLoadDone(CompletionListener callback) {
            request(callback);
        }

        default void request(CompletionListener callback) {
            load(callback);
        }

        default void load(CompletionListener callback) {
            onComplete(callback);
        }

        default void onComplete(CompletionListener callback) {
            onLoadDone(callback);
        }

        /**
         * The same step in front of a screen: full-screen ads (interstitial, app-open) show over
         * that activity; the others ignore it.
         */
        default void onLoadDone(Activity activity, CompletionListener callback) {
            onLoadDone(callback);
        }
    }
}
