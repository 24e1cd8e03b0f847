package com.alretra.dortanix.weather.data;

import java.util.concurrent.Executor;

/** The threads weather and widget work runs on. */
public interface IExecutor {

    Executor getMainThread();

    Executor getWorkThread();

    Executor getLocalIO();

    Executor getNetworkIO();
}
