/*
 * Reports whether an operation succeeded through one boolean callback.
 */
package com.norravo.common.launcher.ads.common;

public interface ResultCallback {
    void onResult(boolean isSuccess);
}
