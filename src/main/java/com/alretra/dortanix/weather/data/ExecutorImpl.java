/*
 * Holds the four executors the weather code runs tasks on: the injected main-thread one, plus
 * thread pools made once in the constructor and kept for the object's life.
 */
package com.alretra.dortanix.weather.data;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExecutorImpl implements IExecutor {
    private static final int MAX_THREAD_POOL = 3;
    private static ExecutorImpl sInstance;
    private Executor mMainThread;
    private Executor mWorkThread;
    private Executor mLocalIO;
    private Executor mNetWorkIO;

    @Inject
    public ExecutorImpl(IMainThread mainThread) {
        mMainThread = mainThread;
        // Work and network pools each cap at three threads; extra tasks wait in a queue.
        mWorkThread = Executors.newFixedThreadPool(MAX_THREAD_POOL);
        // A single thread runs local I/O tasks one at a time, in submission order.
        mLocalIO = Executors.newSingleThreadExecutor();
        mNetWorkIO = Executors.newFixedThreadPool(MAX_THREAD_POOL);
    }

    @Override
    public Executor getMainThread() {
        return mMainThread;
    }

    @Override
    public Executor getWorkThread() {
        return mWorkThread;
    }

    @Override
    public Executor getLocalIO() {
        return mLocalIO;
    }

    @Override
    public Executor getNetworkIO() {
        return mNetWorkIO;
    }
}
