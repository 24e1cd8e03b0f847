/*
 * Races a delayed timeout against a completion call, with the shared completed flag deciding the
 * winner. startTimer posts onTimeout after timeoutMillis, and tryComplete marks completion and
 * cancels anything pending. Whichever of the two sees the flag unset first sets it. A later
 * timeout is then ignored, and a later tryComplete returns false.
 */
package com.norravo.common.launcher.ads.common;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.AdCallback;

public class TimeoutHelper {
    /**
     * The no-argument Handler binds to the Looper of the thread constructing this helper, so that
     * thread must have one. The timeout runs on it.
     */
    private final Handler handler = new Handler();
    private final long timeoutMillis;
    private final AdCallback timeoutListener;
    private final AtomicBoolean completed = new AtomicBoolean(false);

    public TimeoutHelper(long timeoutMillis, AdCallback timeoutListener) {
        this.timeoutMillis = timeoutMillis;
        this.timeoutListener = timeoutListener;
    }

    private void onTimeout() {
        String tag = "TimeoutHelper";
        Log.d(tag, "onStart: on time " + completed.get());
        if (!completed.get()) {
            completed.set(true);
            // The listener is called only if tryComplete has not already set the flag.
            timeoutListener.onTimeout();
        }
    }

    public boolean tryComplete() {
        String tag = "TimeoutHelper";
        Log.d(tag, "onDone: " + completed.get());
        if (!completed.get()) {
            completed.set(true);
            // Passing null removes every pending callback and message on this handler, including
            // the posted timeout.
            handler.removeCallbacksAndMessages(null);
            return true;
        }
        return false;
    }

    public void startTimer() {
        String tag = "TimeoutHelper";
        Log.d(tag, "onStart: ");
        // Each call posts another timeout; the completed flag still lets at most one reach the
        // listener.
        handler.postDelayed(this::onTimeout, timeoutMillis);
    }
}
