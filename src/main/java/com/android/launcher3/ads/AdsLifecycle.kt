package com.android.launcher3.ads

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The screen that hosts a full-screen ad flow (the splash) while it is alive; weakly held so a
 * finished splash is not kept.
 */
object AdsLifecycle {

    private var host: WeakReference<Activity>? = null

    @JvmStatic
    fun attach(activity: Activity) {
        host = WeakReference(activity)
    }

    @JvmStatic
    fun detach(activity: Activity) {
        if (host?.get() === activity) host = null
    }
}
