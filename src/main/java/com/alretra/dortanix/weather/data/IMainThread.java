package com.alretra.dortanix.weather.data;

import java.util.concurrent.Executor;

/** Runs work on the UI thread. */
public interface IMainThread extends Executor {
}
