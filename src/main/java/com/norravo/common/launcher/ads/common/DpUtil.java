package com.norravo.common.launcher.ads.common;

import android.content.Context;
import android.util.TypedValue;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Pixel sizes for ad views, and the hook that tells a full-screen ad when the user is back on the
 * screen it was shown over.
 */
public final class DpUtil {

    /** Told once: true when the activity comes back after a pause, false when it is destroyed first. */
    public interface ResumeCallback {
        void onResult(boolean isResumeCall);
    }

    private DpUtil() {
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Watches the activity the ad covers. The resume that a new observer is replayed while the
     * activity is already resumed is skipped: only a resume after a pause counts.
     */
    public static void registerResumeCallback(ComponentActivity activity, ResumeCallback callback) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            private boolean paused;

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    paused = true;
                } else if (event == Lifecycle.Event.ON_RESUME && paused) {
                    source.getLifecycle().removeObserver(this);
                    callback.onResult(true);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    callback.onResult(false);
                }
            }
        });
    }
}
