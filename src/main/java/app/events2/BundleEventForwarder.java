/*
 * Forwards one kind of bundle event to an EventSink. Only event code 2 is handled: its "events"
 * string goes to the sink, and every other code is dropped.
 */
package app.events2;

import app.connector.CalculatorMode;

import android.os.Bundle;

import app.events.EventSink;

final class BundleEventForwarder implements CalculatorMode.MorphContainer {
    private EventSink eventSink;

    BundleEventForwarder(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        // Bundle.getString returns null when the key is missing, so the sink can be sent null; a
        // null bundle with code 2 throws.
        if (i == 2) {
            this.eventSink.send(bundle.getString("events"));
        }
    }
}
