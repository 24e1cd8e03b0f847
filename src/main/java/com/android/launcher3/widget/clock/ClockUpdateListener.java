/*
 * Single no-argument callback, invoked when a clock update occurs.
 */
package com.android.launcher3.widget.clock;

public interface ClockUpdateListener {
    void onUpdate();
}
