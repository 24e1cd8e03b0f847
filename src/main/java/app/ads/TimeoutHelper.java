/*
 * Calls callback.onComplete at most once. Either onTimeout fires after the delay that start posts
 * on the main looper, or cancel runs first, removes the pending post and calls back itself. The
 * compareAndSet on fired lets only the first of the two through, so a late timeout or a repeated
 * cancel returns without calling back.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import ads3.AdLoadState;

public class TimeoutHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis;
    private final AdLoadState callback;
    private final AtomicBoolean fired = new AtomicBoolean(false);

    public TimeoutHelper(long timeoutMillis, AdLoadState adCallback) {
        this.delayMillis = timeoutMillis;
        this.callback = adCallback;
    }

    private void onTimeout() {
        Log.d("TimeoutHelper", "onStart: on time " + fired.get());
        if (!fired.compareAndSet(false, true)) return;
        callback.onComplete();
    }

    public void cancel() {
        Log.d("TimeoutHelper", "onDone: " + fired.get());
        if (!fired.compareAndSet(false, true)) return;
        handler.removeCallbacksAndMessages(null); // hủy tất cả callback đang chờ
        callback.onComplete();
    }

    public void start() {
        Log.d("TimeoutHelper", "onStart: ");
        handler.postDelayed(this::onTimeout, delayMillis);
    }
}
