/*
 * Runs a follow-up action when the caller reports completion or when a main-thread timeout
 * expires, whichever comes first. Both paths check and set a shared done flag, so whichever runs
 * later returns without acting.
 */
package com.norravo.common.ads.adapter.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norravo.common.ads.adapter.base.NextActionListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutHelper {
    private static final String TAG = "TimeoutHelper";
    private final Handler mHandler;
    private final AtomicBoolean mIsDone;
    private final long mTimeout;
    private final NextActionListener mNextAction;

    public TimeoutHelper(long timeout, NextActionListener nextAction) {

        mHandler = new Handler(Looper.getMainLooper());
        mIsDone = new AtomicBoolean(false);
        mTimeout = timeout;
        mNextAction = nextAction;
    }


    public void onDone() {
        Log.d(TAG, "onDone: " + mIsDone.get());
        if (mIsDone.get()) return;
        mIsDone.set(true);
        // Cancels the pending timeout runnable so it cannot fire after completion.
        mHandler.removeCallbacksAndMessages(null);
        mNextAction.onNextAction();
    }

    public void onStart() {
        Log.d(TAG, "onStart: ");
        // Each onStart call posts another timer; the done flag stops later ones from acting.
        mHandler.postDelayed(() -> {
            Log.d(TAG, "onStart: on time " + mIsDone.get());
            if (mIsDone.get()) return;
            mIsDone.set(true);
            mNextAction.onNextAction();
        }, mTimeout);
    }
}
