package testenv

import android.app.Activity
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * After each test, ends (pauses, stops, destroys, as their controllers do) every screen it started and
 * left running, so that their loads, list diffs and Glide requests are cancelled, and then runs what
 * they had handed the main thread: left running, that work runs in the next test.
 */
class EndsScreens : ExternalResource() {
    override fun after() {
        endScreens { true }
        ShadowLooper.idleMainLooper()
    }
}

/** Ends (as their controllers do) the screens still running that [which] picks. */
fun endScreens(which: (Activity) -> Boolean) = ReflectionHelpers.getField<Map<*, *>>(RuntimeEnvironment.getActivityThread(), "mActivities")
    .values.map { ReflectionHelpers.getField<Activity>(it, "activity") }.filter(which)
    .forEach { ReflectionHelpers.getField<ActivityController<*>>(shadowOf(it), "controller").close() }
