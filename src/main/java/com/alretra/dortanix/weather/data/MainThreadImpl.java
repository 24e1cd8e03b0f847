/*
 * Runs tasks on the main thread: a handler bound to the main looper posts each runnable, which
 * runs later in posting order.
 */
package com.alretra.dortanix.weather.data;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MainThreadImpl implements IMainThread {
    private Handler mHandler;

    @Inject
    public MainThreadImpl(){
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        mHandler.post(runnable);
    }
}
