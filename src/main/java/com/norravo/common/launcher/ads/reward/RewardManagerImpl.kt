/*
 * Loads and shows one rewarded ad at a time through the Google Mobile Ads RewardedAd API. It keeps
 * the loaded ad in rewardedAd and publishes progress through rewardState. init must run first,
 * because context and the ad unit id are lateinit. load fills the cache; show waits 800 ms behind
 * a loading dialog and then plays the cached ad; showWithLoading combines the two by waiting on
 * rewardState with a timeout. When checkMaxReward is set, a per-day count of earned rewards in
 * shared preferences is reset on a new calendar day and compared with a configured limit.
 */
package com.norravo.common.launcher.ads.reward

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.norravo.common.ads.adapter.annotation.RequiresSetScreen
import com.norravo.common.ads.adapter.common.ReferenceWrapper
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.reward.LoadRewardCallback
import com.norravo.common.ads.adapter.reward.RewardCallback
import com.norravo.common.ads.adapter.reward.RewardManager
import com.norravo.common.ads.adapter.reward.RewardState
import com.norravo.common.launcher.ads.R
import com.norravo.common.launcher.ads.common.AdsLogEvent
import com.norravo.common.launcher.ads.common.AdsUtil
import com.norravo.common.launcher.ads.common.CustomFullScreenCallback
import com.norravo.common.launcher.ads.common.LoadingAdsDialog
import com.norravo.common.launcher.ads.common.getLifecycleScopeOrCreate
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

/**
 * defaultMaxShowCount is only the fallback passed to AppConfig together with maxShowTimeKey; the
 * daily limit itself is looked up again on every read of maxShowCountPerDay.
 */
class RewardManagerImpl(
    private val defaultMaxShowCount: Int = 15000,
    private val maxShowTimeKey: String = "daily_show_reward_time_count"
) : RewardManager {
    private val TAG = "RewardManagerImpl"
    /**
     * Set only by init; methods that read context or id before init throw, because both properties
     * are lateinit.
     */
    private lateinit var context: Context
    private lateinit var id: String
    /**
     * True from the start of a RewardedAd.load request until either load callback runs; a second
     * load during that window is rejected with an error instead of starting another request.
     */
    private var loading: Boolean = false
    /**
     * Set while showWithLoading is waiting for a load; further showWithLoading calls return
     * silently until the waiting coroutine completes.
     */
    private var loadingToShow: Boolean = false
    /**
     * Set when show passes its checks, and cleared on dismissal, on a show failure, or when the
     * delayed check finds no ad or a destroyed activity; while it is set, show rejects new
     * requests.
     */
    private var isShowing: Boolean = false
    /**
     * The single cached ad. While it is non-null, load reports success at once. It is set back to
     * null once the ad is shown, dismissed or fails to show, so each loaded ad plays at most once.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Starts as LOADING. load moves it to LOADING, SUCCESS, ERROR or LIMIT, and the full-screen
     * callbacks set it to INIT once the cached ad is consumed.
     */
    private val _rewardState = MutableStateFlow(RewardState.LOADING)
    override val rewardState = _rewardState.asStateFlow()

    override fun init(context: Context, id: String) {
        this.context = context
        this.id = id
    }

    override fun isShow(): Boolean {
        return isShowing
    }

    @RequiresSetScreen
    override fun load(activity: Activity, checkMaxReward: Boolean, callback: LoadRewardCallback) {
        // The callback is cleared right after it is invoked, so each path below calls it at most
        // once.
        val weakCallback = ReferenceWrapper(callback)
        // A cached ad makes the request an immediate success, with no network call and no limit
        // check.
        if (rewardedAd != null) {
            _rewardState.value = RewardState.SUCCESS
            weakCallback.get()?.onSuccess()
            weakCallback.clear()
            return
        }

        // A request already in flight is not joined: this caller gets an error while the state
        // stays LOADING, and only the first caller's callback hears the result.
        if (loading) {
            _rewardState.value = RewardState.LOADING
            weakCallback.get()
                ?.onError(context.getString(R.string.ads_not_ready_to_show_please_try_again))
            weakCallback.clear()
            return
        }

        // If the last earned reward fell on another day, the stored count is removed and the limit
        // is not tested. Otherwise a count at or above maxShowCountPerDay ends the request with
        // state LIMIT.
        if (checkMaxReward) {
            if (lastShowNotToday()) {
                context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
                    .edit()
                    .remove("show_reward_time_count").apply()
            } else if (reachMaxShowTime()) {
                _rewardState.value = RewardState.LIMIT
                weakCallback.get()?.onError(
                    context.getString(R.string.you_reached_the_limit_of_reward_show_time)
                )
                weakCallback.clear()
                return
            }
        }

        val adRequest = AdRequest.Builder().build()
        Log.d(TAG, "load Reward: ")
        // loading is raised before the asynchronous request, so calls arriving before a callback
        // take the in-flight branch above.
        loading = true
        _rewardState.value = RewardState.LOADING
        pushEvent("ad_start_load")
        RewardedAd.load(
            context,
            id,
            adRequest,
            object : RewardedAdLoadCallback() {
                // Failure clears the cache and the loading flag before the callback runs, so the
                // caller can retry from inside onError.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    _rewardState.value = RewardState.ERROR
                    rewardedAd = null
                    pushEvent("ad_load_failed")
                    loading = false
                    weakCallback.get()?.onError(adError.message)
                    weakCallback.clear()
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    _rewardState.value = RewardState.SUCCESS
                    rewardedAd = ad
                    loading = false
                    pushEvent("ad_load_success")
                    weakCallback.get()?.onSuccess()
                    weakCallback.clear()
                }
            }
        )
    }

    @RequiresSetScreen
    override fun load(activity: Activity, callback: LoadRewardCallback) {
        load(activity, true, callback)
    }

    /**
     * Stores the time of the last earned reward. lastShowNotToday compares against it, so the
     * count is reset by the first check after the calendar day changes.
     */
    private fun logShowTime() {
        context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
            .edit().putLong("last_show_reward_time", Calendar.getInstance().timeInMillis).apply()
    }

    private fun reachMaxShowTime(): Boolean {
        val sharedPreferences = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        // A missing count reads as 0.
        return sharedPreferences.getInt("show_reward_time_count", 0) >= maxShowCountPerDay
    }

    private fun lastShowNotToday(): Boolean {
        val sharedPreferences = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        // With no stored time, the default 0 falls on the epoch's day, not today, so the first
        // check treats the count as stale.
        val lastDate = sharedPreferences.getLong("last_show_reward_time", 0)
        return getJulianDay(lastDate) != getJulianDay(Calendar.getInstance().timeInMillis)
    }

    /**
     * Maps a timestamp to a day key in the default time zone; only equality of keys is used.
     * Months run 0 to 11 and days 1 to 31, so each calendar day gets a distinct key. For example,
     * year 1, month 2, day 5 gives (1 * 12 + 2) * 31 + 5 = 439, while day 31 of month 1 gives 434
     * and day 1 of month 3 gives 466.
     */
    fun getJulianDay(timeMillis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return (year * 12 + month) * 31 + day
    }

    /**
     * Read-then-write increment. It runs only when a reward is earned with checkMaxReward set, so
     * the count tracks earned rewards, not shows.
     */
    private fun logShowTimeCount() {
        val sharedPreferences = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        val count = sharedPreferences.getInt("show_reward_time_count", 0)
        sharedPreferences.edit().putInt("show_reward_time_count", count + 1).apply()
    }

    /**
     * Every analytics event carries the current adScreen, the rewarded type and this unit id;
     * revenue defaults to 0.0 for events without a payment.
     */
    fun pushEvent(event: String?, revenue: Double = 0.0, currency: String = "") {
        EventFactory.newAdsEvent().place(adScreen)
            .event(event)
            .type("rewarded")
            .unitId(id)
            .adCurrency(currency)
            .adRevenue(revenue)
            .push(context)
    }

    override fun clearAds() {
        super.clearAds()
    }

    @RequiresSetScreen
    override fun show(activity: Activity, checkMaxReward: Boolean, callback: RewardCallback) {
        show(activity, checkMaxReward, callback, false)
    }

    /**
     * Placement name attached to analytics and paid-revenue events. It is read when each event is
     * sent, so a later setScreen changes the events that follow.
     */
    var adScreen: String = ""

    override fun setScreen(screen: String) {
        this.adScreen = screen
    }

    @RequiresSetScreen
    override fun show(activity: Activity, callback: RewardCallback, reload: Boolean) {
        show(activity, true, callback, reload)
    }

    /**
     * Shows the cached ad at once when no load is running. Otherwise it makes loadingView visible
     * and waits until rewardState leaves LOADING, then shows the ad or reports an error.
     */
    override fun showWithLoading(
        activity: Activity,
        loadingView: View,
        callback: RewardCallback,
        reload: Boolean
    ) {
        if (loadingToShow) {
            return
        }

        val weakActivity = ReferenceWrapper(activity)
        val weakLoadingView = ReferenceWrapper(loadingView)

        // A load already in progress gets the shorter 5000 ms wait; a load started by this call
        // gets 7000 ms.
        val timeOut = if (loading) 5000L else 7000L

        // Recorded before load runs, because load raises loading and the branch below must know
        // whether this call owns the request.
        val startedLoad = !loading && rewardedAd == null
        if (startedLoad) {
            load(activity, object : LoadRewardCallback {
                override fun onSuccess() {
                }

                override fun onError(reason: String) {
                    callback.onError(reason)
                }

            })
        }

        // Checked again after the possible load call. It is true for an earlier request and for
        // one just started. A cached ad or a limit rejection leaves it false, which goes straight
        // to show.
        if (loading) {
            loadingToShow = true
            activity.getLifecycleScopeOrCreate().launch {
                weakLoadingView.get()?.visibility = View.VISIBLE

                // first suspends until the state is anything but LOADING. The result is null on
                // timeout; otherwise it tells whether an ad was cached by then.
                val success = withTimeoutOrNull(timeOut) {
                    _rewardState.first { it != RewardState.LOADING }
                    rewardedAd != null
                }

                // false means the ad is not there when the wait ends; it is reported as an error
                // like a timeout, unless the load started above already reported its failure.
                when (success) {
                    true -> {
                        // If the activity is gone when the wait ends, nothing is shown and no
                        // callback fires.
                        if (weakActivity.get() != null) {
                            show(weakActivity.get()!!, callback, reload)
                        }
                    }

                    null, false -> if (success == null || !startedLoad) {
                        callback.onError(
                            context.getString(R.string.ads_not_ready_to_show_please_try_again)
                        )
                    }
                }

                // Runs after every outcome, so the loading view is hidden whether the ad was shown
                // or an error was reported.
                weakLoadingView.get()?.visibility = View.GONE
                weakActivity.clear()
                weakLoadingView.clear()
            }.invokeOnCompletion {
                loadingToShow = false
            }
        } else {
            show(activity, callback, reload)
        }

    }

    /**
     * Rejects the request if an ad is already showing or the app process is not resumed, and
     * applies the daily limit. It then puts up a non-cancellable loading dialog and, after 800 ms
     * on the calling thread's looper, plays the cached ad. It must be called on a thread with a
     * looper, since Looper.myLooper() is dereferenced with !!.
     */
    fun show(
        activity: Activity,
        checkMaxReward: Boolean,
        callback: RewardCallback,
        reload: Boolean,
    ) {
        val weakCallback = ReferenceWrapper(callback)
        var dialog: Any? = null
        if (isShowing
            || !ProcessLifecycleOwner.get()
                .lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            weakCallback.get()
                ?.onError(
                    context.getString(R.string.ads_not_ready_to_show_please_try_again)
                )
            weakCallback.clear()
            return
        }

        // Same reset-or-limit check as load, but rewardState is left unchanged.
        if (checkMaxReward) {
            if (lastShowNotToday()) {
                context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE).edit()
                    .remove("show_reward_time_count").apply()
            } else if (reachMaxShowTime()) {
                weakCallback.get()
                    ?.onError(context.getString(R.string.you_reached_the_limit_of_reward_show_time))
                weakCallback.clear()
                return
            }
        }
        // The outer catch only logs, so if building the dialog throws, the show goes on with no
        // dialog. A failure of the dialog's show itself ends the request with an error.
        try {
            val loadingDialog = LoadingAdsDialog(activity)
            loadingDialog.setCancelable(false)
            try {
                loadingDialog.show()
                AdsUtil.registerDismissDialogWhenDestroy(activity, loadingDialog)
                dialog = loadingDialog
            } catch (e: Exception) {
                weakCallback.get()?.onError(
                    context.getString(R.string.some_thing_wrong_when_trying_to_show_reward_please_try_again)
                )
                weakCallback.clear()
                return
            }
        } catch (e: Exception) {
            Log.e(TAG, "show reward: ", e)
        }
        Log.i(TAG, "start show reward ads")
        // Set before the delay, so a second show during the 800 ms is rejected by the first check.
        isShowing = true
        val weakLoadingDialog = ReferenceWrapper(dialog)
        val weakActivity = ReferenceWrapper(activity)
        Handler(Looper.myLooper()!!).postDelayed({
            // The ad or the activity can disappear during the delay. Either ends the request,
            // clears isShowing and removes the dialog.
            if (rewardedAd == null || (weakActivity.get() == null || weakActivity.get()!!.isDestroyed)) {
                isShowing = false
                (weakCallback.get()?.onError(
                    context.getString(R.string.ads_not_ready_to_show_please_try_again)
                ))
                weakCallback.clear()
                AdsUtil.safeDismissDialog(weakLoadingDialog.get() as Dialog?)
                weakLoadingDialog.clear()
                weakActivity.clear()
                return@postDelayed
            }

            // Network name and response info are captured now, so the paid listener can still
            // report them after rewardedAd is set back to null.
            val adValue = AdsLogEvent.getNetworkName(rewardedAd)
            val responseInfo: ResponseInfo = rewardedAd!!.responseInfo
            rewardedAd!!.setOnPaidEventListener {
                AdsLogEvent.logAdjustEvent(it, responseInfo)
                AdsLogEvent.logEventWithAds(
                    context,
                    it.valueMicros.toDouble(),
                    it.precisionType,
                    id,
                    adValue,
                    "rewarded_video",
                    adScreen
                )
            }

            // Four lambdas go to CustomFullScreenCallback. The first runs on dismissal, the second
            // receives a show error, the third logs ad_show and drops the cache, and the fourth
            // calls disableOneTime on the resume ads manager.
            rewardedAd?.fullScreenContentCallback =
                CustomFullScreenCallback(
                    {
                        /**
                         * This function is invoked immediately after a fullscreen content is dismissed.
                         */
                        isShowing = false
                        _rewardState.value = RewardState.INIT
                        rewardedAd = null;
                        Log.d(TAG, "onAdDismissedFullScreenContent:  ${weakLoadingDialog.get()}")
                        weakCallback.get()?.onDismiss()
                        weakCallback.clear()
                        AdsUtil.safeDismissDialog(weakLoadingDialog.get() as Dialog?)
                        weakLoadingDialog.clear()
                        // With reload set, a new load starts through the one-argument load only
                        // after dismissal and only if the activity is still alive.
                        if (reload) {
                            weakActivity.get()?.let {
                                load(it)
                            }
                        }
                        weakActivity.clear()
                    },
                    { adError ->
                        pushEvent("ad_show_failed")
                        isShowing = false
                        _rewardState.value = RewardState.INIT
                        rewardedAd = null
                        weakCallback.get()
                            ?.onError(
                                adError?.message
                                    ?: context.getString(R.string.some_thing_wrong_when_trying_to_show_reward_please_try_again)
                            )
                        weakCallback.clear()
                        AdsUtil.safeDismissDialog(weakLoadingDialog.get() as Dialog?)
                        weakLoadingDialog.clear()
                        if (reload) {
                            weakActivity.get()?.let { load(it) }
                        }
                        weakActivity.clear()
                    },
                    {
                        pushEvent("ad_show")
                        // The cache is dropped as soon as this runs, so a load during playback
                        // requests a new ad instead of reusing this one.
                        _rewardState.value = RewardState.INIT
                        rewardedAd = null
                    }, {
                    AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                })
            weakActivity.get()?.let {
                if (rewardedAd != null) {
                    // The reward listener is the only place the daily count grows, and only when
                    // checkMaxReward was set; closing the ad without earning leaves the count
                    // unchanged.
                    rewardedAd!!.show(it) { rwd ->
                        weakCallback.get()?.onEarnedReward()
                        Log.d(TAG, "User earned the reward.")
                        if (checkMaxReward) {
                            logShowTime()
                            logShowTimeCount()
                        }
                    }
                } else {
                    weakCallback.get()
                        ?.onError(context.getString(R.string.ads_not_ready_to_show_please_try_again))
                    weakCallback.clear()
                    Log.d(TAG, "The rewarded ad wasn't ready yet.")
                }
                return@postDelayed
            }
            // Reached when the activity reference is empty at this point; the dialog is removed
            // and the caller gets an error.
            weakCallback.get()
                ?.onError(context.getString(R.string.some_thing_wrong_when_trying_to_show_reward_please_try_again))
            weakCallback.clear()
            AdsUtil.safeDismissDialog(weakLoadingDialog.get() as Dialog?)
            weakLoadingDialog.clear()
            weakActivity.clear()
        }, 800)
    }

    /**
     * Removes a stale count from an earlier day before reading, so the first read on a new day
     * returns 0.
     */
    override val currentDayShowCount: Int get() {
        val sharedPreferences = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        if (lastShowNotToday()) {
            sharedPreferences.edit().remove("show_reward_time_count").apply()
        }
        return sharedPreferences.getInt("show_reward_time_count", 0)
    }

    /**
     * Emits today's count once on collection and again each time the count key changes, including
     * its removal. onStart removes a stale count before the first value, and the listener is
     * unregistered when the collector stops.
     */
    override val currentDayShowCountFlow: Flow<Int> get() {
        val sharePref = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
            ?: return flowOf(0)
        return callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == "show_reward_time_count") {
                    trySend(currentDayShowCount)
                }
            }
            trySend(currentDayShowCount)
            sharePref.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { sharePref.unregisterOnSharedPreferenceChangeListener(listener) }
        }.onStart {
            if (lastShowNotToday()) {
                sharePref.edit().remove("show_reward_time_count").apply()
            }
        }
    }

    /**
     * Read from AppConfig on every access with maxShowTimeKey, falling back to
     * defaultMaxShowCount; the Long result is narrowed to Int.
     */
    override val maxShowCountPerDay: Int get() {
        return AppConfig.getInstance().getNumber(
            maxShowTimeKey,
            defaultMaxShowCount.toLong()
        ).toInt()
    }

    /**
     * Uses the RewardManager default unchanged.
     */
    override val rewardLeftCount: Int get() {
        return super.rewardLeftCount
    }
}
