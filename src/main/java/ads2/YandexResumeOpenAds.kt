/*
 * Shows an app-open ad when the app comes back, using activity lifecycle callbacks to track which
 * activity is in front. onActivityStarted and onActivityResumed record the current activity, and
 * onActivityResumed also preloads an ad. onClose then shows a stored ad on that activity. onReady
 * sets a one-shot flag that makes the next onClose do nothing. Activities whose class names arrive
 * through onTagsChanged are ignored. After an ad shown here is dismissed, a new load starts for
 * the same activity.
 */
package ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.NullableHolder
import app.ads.listeners.ActivityLifecycleListener
import ads3.AdManagerProvider
import app.ads.listeners2.AppOpenLoadCallback

@SuppressLint("StaticFieldLeak")
class YandexResumeOpenAds(
    enabled: Boolean
) : YandexOpenAdsBase(enabled), ActivityLifecycleListener {

    /**
     * Holds class names that are compared with activity::class.java.name.
     */
    private val ignoredActivities = hashSetOf<String>()
    private var currentActivity: Activity? = null
    /**
     * Set by onReady and consumed by the next onClose, which then returns without showing
     * anything.
     */
    private var skipNextForeground = false
    private val placeName = "resume"

    private fun isIgnoredActivity(
        activity: Activity?
    ): Boolean {
        if (activity == null) return false
        return ignoredActivities.any { it == activity::class.java.name }
    }

    private fun isAppStarted(): Boolean {
        return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun loadAdForActivity(
        activity: Activity?
    ) {
        // Skips loading when an ad is held that was loaded less than 4 hours ago. An ad loaded 5
        // hours ago gets replaced. The call to loadAdUnit bypasses loadAd's checks and stores the
        // result through setAppOpenAd and setLastLoadTime.
        if (getAppOpenAd() != null && isWithinInterval(4)) return
        var activityHolder=NullableHolder(activity)
        activityHolder.getValue()?.applicationContext?.let { context ->
            loadAdUnit(
                idx = 0,
                adUnitList = getAdUnitIds(),
                context = context,
                place = placeName,
                callback = AppOpenLoadCallback(
                    onLoaded = { ad ->
                        setLastLoadTime(System.currentTimeMillis())
                        setAppOpenAd(ad)
                        activityHolder.clear()
                    },
                    onFailed = { _ ->
                        resetAd()
                        activityHolder.clear()
                    }
                )
            )
        }
    }

    private fun isWithinInterval(hours: Long): Boolean =
        (System.currentTimeMillis() - getLastLoadTime()) < hours * 3_600_000L

    private fun showAdIfReady(
        activity: Activity?
    ) {
        if(activity == null) return
        var activityHolder = NullableHolder(activity)
        if (isShowing()) {
            Log.d("YandexResumeImpl", "The app open ad is already showing.")
            return
        }
        // With no ad, this only starts a load, so the ad can first appear on a later onClose.
        if (!hasAppOpenAd()) {
            Log.d("YandexResumeImpl", "The app open ad is not ready yet.")
            activityHolder.getValue()?.let { activity ->
                loadAdForActivity(activity)
            }
            activityHolder.clear()
            return
        }
        if (!canShowAd()) {
            Log.d("YandexResumeImpl", "The app open ad smaller time open interval.")
            activityHolder.clear()
            return
        }

        // Shows after a 200 ms delay on the main thread. The function passed to showAd reloads for
        // the same activity once the ad is dismissed.
        Handler(Looper.getMainLooper()).postDelayed({
            activityHolder.getValue()?.let { activity ->
                showAd(
                    activity,
                    placeName,
                    function = {
                        loadAdForActivity(activity)
                    }
                )
                activityHolder.clear()
            }
        }, 200L)
    }

    override fun onTagsChanged(tags: Set<String>?) {
        ignoredActivities.clear()
        ignoredActivities.addAll(tags ?: emptySet())
    }

    override fun onReady() {
        skipNextForeground = true
    }

    override fun onClose() {
        if (skipNextForeground) {
            skipNextForeground = false
            return
        }
        Log.d("YandexResumeImpl", "onMoveToForeground: ${!AdManagerProvider.instance.hasAnyLoadedAd()}")
        // Shows nothing when there is no current activity, when the provider reports any loaded
        // ad, before the process reaches STARTED, or when the activity is ignored.
        if (currentActivity != null && !AdManagerProvider.instance.hasAnyLoadedAd() && !skipNextForeground && isAppStarted() && !isIgnoredActivity(currentActivity)) {
            showAdIfReady(currentActivity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (isIgnoredActivity(activity)) return

        currentActivity = activity
        if (hasAppOpenAd()) {
            if (isWithinInterval(4)) return
        }
        // canShowAd is false while a load is pending, which keeps loads from overlapping.
        if (!canShowAd()) return
        loadAdForActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared so that an onClose arriving with no activity in front does nothing.
        currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {
        if (!isIgnoredActivity(activity)) currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        currentActivity = null
    }
}
