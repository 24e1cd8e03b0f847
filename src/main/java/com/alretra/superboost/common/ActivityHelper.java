package com.alretra.superboost.common;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The open boost screens: keeps their screen on while they work and tracks them. */
public final class ActivityHelper {
    private static final ActivityHelper INSTANCE = new ActivityHelper();
    private final List<WeakReference<Activity>> open = new ArrayList<>();

    private ActivityHelper() {}

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps the screen on while the boost screen is shown. */
    public void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Tracks the screen, dropping finished or collected ones. */
    public void register(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = open.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) it.remove();
        }
        open.add(new WeakReference<>(activity));
    }
}
