// Stand-in for RxAndroid 2 (io.reactivex.rxjava2:rxandroid), which the offline build does not serve:
// only AndroidSchedulers.mainThread(), a scheduler running its work on the main looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private AndroidSchedulers() {}

    public static Scheduler mainThread() {
        return MAIN;
    }
}
