package com.alretra.superboost.feature.boost.model;

/** Progress of the phone boost scan, posted on EventBus: STARTED, ITEM_FOUND, then DONE. */
public class ScanResult {
    public static final int STARTED = 1, DONE = 2, ITEM_FOUND = 3;
    public final int state;

    public ScanResult(int state) {
        this.state = state;
    }
}
