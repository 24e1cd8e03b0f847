package com.quaravex.eventlog.lib.common;

import android.content.Context;
import android.os.Bundle;

/**
 * Receives every event the library pushes, to forward it to another analytics back end.
 * Registered with EventConfig.addCustomEventPusher.
 */
public interface CustomEventPusher {
    void push(Context context, String eventName, Bundle params);

    void pushAdsRevenue(Context context, RevenueEvent event);
}
