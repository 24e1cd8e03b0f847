/*
 * Runs a one-shot race between completion and a timeout. onStart posts a delayed task, and the
 * next action runs only if that task fires before onDone. onDone returns true only on its first
 * call, and it cancels any pending timeout.
 */
package com.norravo.common.launcher.ads.common;

import android.os.Handler;
import android.util.Log;

import com.norravo.common.ads.adapter.base.NextActionListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutHelperCustom {
    private static final String TAG = "TimeoutHelper";
    /**
     * Bound to the looper of the constructing thread, so the timeout runs there and construction
     * needs a thread with a looper.
     */
    private final Handler mHandler = new Handler();
    private final AtomicBoolean mIsDone = new AtomicBoolean(false);
    private final long mTimeout;
    private final NextActionListener mNextAction;

    public TimeoutHelperCustom(long timeout, NextActionListener nextAction) {
        mTimeout = timeout;
        mNextAction = nextAction;
    }

    public boolean onDone() {
        Log.d(TAG, "onDone: " + mIsDone.get());
        if (mIsDone.get()) {
            return false;
        }
        mIsDone.set(true);
        // Removes the pending timeout so the next action cannot fire after completion.
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }

    public void onStart() {
        Log.d(TAG, "onStart: ");
        mHandler.postDelayed(() -> {
            Log.d(TAG, "onStart: on time " + mIsDone.get());
            // onDone already won the race, so the timeout does nothing.
            if (mIsDone.get()) return;
            mIsDone.set(true);
            mNextAction.onNextAction();
        }, mTimeout);
    }
}
