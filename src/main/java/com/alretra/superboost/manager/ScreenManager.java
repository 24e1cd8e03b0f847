package com.alretra.superboost.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open Super Boost screens: a result screen attaches itself (earlier steps of its flow, still
 * open, are closed) and registers so a later flow can close it in turn.
 */
public final class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();
    private final List<WeakReference<Activity>> screens = new ArrayList<>();

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    /** Closes the screens registered before this one (the scan steps that led to it). */
    public void attach(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = screens.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            if (open != activity && open != null && !open.isFinishing()) {
                open.finish();
            }
            it.remove();
        }
    }

    public void register(Activity activity) {
        screens.add(new WeakReference<>(activity));
    }
}
