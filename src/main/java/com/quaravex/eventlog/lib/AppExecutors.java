/*
 * Keeps one shared set of executors: a single thread that runs disk tasks one at a time in
 * submission order, and a pool of three threads for network work.
 */
package com.quaravex.eventlog.lib;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static AppExecutors sInstance;

    public Executor diskIO = Executors.newSingleThreadExecutor();

    public Executor networkIO = Executors.newFixedThreadPool(3);


    public synchronized static AppExecutors get() {
        if (sInstance == null) {
            sInstance = new AppExecutors();
        }
        return sInstance;
    }
}
