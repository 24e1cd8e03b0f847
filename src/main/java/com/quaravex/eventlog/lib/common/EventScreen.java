package com.quaravex.eventlog.lib.common;

import android.content.Context;

import com.quaravex.eventlog.lib.data.CustomActionEvent;
import com.quaravex.eventlog.lib.data.EventFactory;

/**
 * A screen, dialog or list that logs events under its own name. getContext may return null (a
 * detached fragment); events pushed then are dropped.
 */
public interface EventScreen {
    String getScreen();

    Context getContext();

    /**
     * Logs that this screen was shown.
     */
    default void pushImpEvent() {
        EventFactory.newImpressionEvent().screen(getScreen()).push(getContext());
    }

    /**
     * Logs a user action on this screen, for example type "click" and action "next".
     */
    default void pushActionEvent(String type, String action) {
        EventFactory.newActionEvent().screen(getScreen()).type(type).name(action).push(getContext());
    }

    /**
     * Logs "custom_action|screen|action".
     */
    default void pushCustomActionEvent(String action) {
        new CustomActionEvent().setScreen(getScreen() == null ? "" : getScreen()).setAction(action == null ? "" : action).push(getContext());
    }
}
