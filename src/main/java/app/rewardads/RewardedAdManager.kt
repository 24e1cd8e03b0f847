/*
 * Loads, caches and shows one rewarded ad at a time, and caps how many rewards are granted per
 * calendar day. loadRewardAd fills rewardedAd. showRewardInternal uses it after an 800 ms delay
 * behind a loading dialog and drops it once the ad is shown, so each show needs a fresh load
 * first. The isLoading and isShowing flags stop loads or shows from overlapping, and stateFlow
 * reports progress to observers. The daily cap compares a count in shared preferences with a
 * remotely configured maximum and resets the count on a new day. init must run first because
 * context is lateinit.
 */
package app.rewardads

import Jj.YIr.sMjgri
import ads.AdCallback
import ads.AdState
import ads.AdsManager
import ads.RewardShowCallback
import ads3.AdManagerProvider
import ads3.AppConfig
import app.analytics.flow.ScreenTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.norravo.common.launcher.ads.R
import com.norravo.common.launcher.ads.common.AdEventTracker
import com.norravo.common.launcher.ads.common.AdRevenueLogger
import com.norravo.common.launcher.ads.common.AdsUtil
import com.norravo.common.launcher.ads.common.FullScreenCallback
import com.norravo.common.launcher.ads.common.LoadingDialog
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import fm.oPYB.ZUeMRdYcw
import adunit.AdIdProvider
import app.ads.NullableHolder
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The constructor values are fallbacks: defaultMaxShowCount applies only when the remote config
 * has no entry under configKey.
 */
class RewardedAdManager @JvmOverloads constructor(
    private val defaultMaxShowCount: Int = 15000,
    private val configKey: String = "daily_show_reward_time_count",
) : AdsManager {

    /**
     * This is set only by init, so any load, show or preference access before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Set by the reward callback and cleared when the ad is shown, so the dismiss handler can tell
     * a completed view from a quit.
     */
    private var earnedReward = false
    /**
     * This is stamped just before the id lookup, so the logged load duration also includes the
     * time spent resolving the ad unit id.
     */
    private var loadStartTime = 0L

    /**
     * Set before the delayed show starts and cleared on every failure, dismiss or show error, so a
     * second show request in between is rejected.
     */
    private var isShowing = false
    override val isRewardShowing: Boolean
        get() = isShowing

    private var isLoading = false

    /**
     * Set when the ad appears on screen; the click, reward and quit logs measure elapsed time from
     * here.
     */
    private var showStartTime = 0L

    private var adIdProvider: AdIdProvider? = null
    private val logTag = "RewardManagerImpl"

    /**
     * This is the cached ad. It is non-null only between a successful load and the moment that ad
     * is shown, fails to show, or is dismissed.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * The flow starts as LOADING and moves through SUCCESS, ERROR or LIMIT during loading, then
     * returns to INIT once a shown ad is used up.
     */
    private val stateFlow = MutableStateFlow(AdState.LOADING)
    override val state = stateFlow.asStateFlow()
    /**
     * This screen name is attached to every event and to the revenue and result logs, so callers
     * set it before showing.
     */
    private var currentScreen: String = ""

    /**
     * The value is read again from AppConfig on each access. It is stored as a long and narrowed
     * with toInt, so a remote change applies to the next limit check.
     */
    override val maxShowCount: Int
        get() = AppConfig.getInstance().getLongOrDefault(configKey, defaultMaxShowCount.toLong()).toInt()

    /**
     * This must be called before loadRewardAd or showRewardAd; it supplies the context for
     * preferences and strings and the source of ad unit ids.
     */
    override fun init(
        application: Context,
        adIdProvider: AdIdProvider,
    ) {
        this.context = application
        this.adIdProvider = adIdProvider
    }

    override fun setScreenName(screenName: String) {
        currentScreen = screenName
    }

    /**
     * The callback is answered exactly once per path. It fires at once for a cached ad, an ongoing
     * load or the daily limit, and otherwise fires from the SDK load callback.
     */
    override fun loadRewardAd(activity: Activity, isRequest: Boolean, callback: AdCallback) {
        val cb = NullableHolder(callback)
        // An ad that is already loaded is reused instead of requesting another one, and no daily
        // limit check is done on this path.
        if (rewardedAd != null) {
            stateFlow.value = AdState.SUCCESS
            cb.value?.onSuccess()
            cb.clear()
            return
        }
        // While a load is in flight the caller gets an error rather than a second request, and the
        // state is reasserted as LOADING.
        if (isLoading) {
            stateFlow.value = AdState.LOADING
            cb.value?.onError(context.getString(R.string.a))
            cb.clear()
            return
        }
        // The daily cap is only checked when isRequest is true; requestRewardAd always passes
        // true.
        if (isRequest) {
            // On a new day the stored count is dropped, so the limit check is skipped and the load
            // proceeds.
            if (hasDayChanged()) {
                // Reset count vì đang ở ngày mới
                val sharedPref =
                    context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
                sharedPref?.edit()?.remove("show_reward_time_count")?.apply()
            } else {
                if (isDailyLimitReached()) {
                    stateFlow.value = AdState.LIMIT
                    cb.value?.onError(context.getString(R.string.f))
                    cb.clear()
                    return
                }
            }
        }

        val adRequest = AdRequest.Builder().build()

        Log.d(logTag, "load Reward: ")
        isLoading = true
        stateFlow.value = AdState.LOADING
        loadStartTime = System.currentTimeMillis()
        // The id lookup is asynchronous. Only the first id returned is used, and an empty list
        // ends the load with ERROR.
        adIdProvider?.loadIds { adIds ->
            val adId = adIds.firstOrNull()
            if (adId == null) {
                stateFlow.value = AdState.ERROR
                rewardedAd = null
                isLoading = false
                cb.value?.onError("Empty Ads ID when load")
                cb.clear()
                return@loadIds
            }
            logAdEvent("ad_start_load", adMIdKey = adId)
            RewardedAd.load(context, adId, adRequest, object : RewardedAdLoadCallback() {
                // On failure, the cache and the loading flag are cleared before the callback, so
                // the caller can retry from inside onError.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    stateFlow.value = AdState.ERROR
                    rewardedAd = null
                    logAdEvent("ad_load_failed", adMIdKey = adId)
                    isLoading = false
                    cb.value?.onError(loadAdError.message)
                    cb.clear()
                    val loadDuration = System.currentTimeMillis() - loadStartTime
                    AdEventTracker.instance.logRewardLoad("rewarded", "AdMobAdapter", adId, false, loadDuration, context)
                }

                // The SDK hands over the ad here. Storing it before onSuccess lets the caller show
                // the ad straight from the callback.
                override fun onAdLoaded(ad: RewardedAd) {
                    stateFlow.value = AdState.SUCCESS
                    rewardedAd = ad
                    isLoading = false
                    logAdEvent("ad_load_success", adMIdKey = adId)
                    cb.value?.onSuccess()
                    cb.clear()
                    val adapterClass = AdRevenueLogger.getNetworkName(ad)
                    val loadDuration = System.currentTimeMillis() - loadStartTime
                    AdEventTracker.instance.logRewardLoad("rewarded", adapterClass, adId, true, loadDuration, context)
                }
            })
        }
    }

    /**
     * This is a load that always applies the daily limit check.
     */
    override fun requestRewardAd(activity: Activity, callback: AdCallback) {
        loadRewardAd(activity, true, callback)
    }

    override fun showRewardAd(
        activity: Activity,
        isRequestAgain: Boolean,
        callback: RewardShowCallback,
    ) {
        showRewardInternal(activity, isRequestAgain, callback, isEager = false)
    }

    /**
     * When isEager is true, a new ad is requested as soon as this one is dismissed or fails to
     * show. showRewardAd passes false.
     */
    fun showRewardInternal(
        activity: Activity,
        isRequestAgain: Boolean,
        callback: RewardShowCallback,
        isEager: Boolean,
    ) {
        val cb = NullableHolder(callback)
        // The process as a whole must be in the foreground (RESUMED); an ad is never started while
        // the app is backgrounded or another show is in progress.
        if (isShowing || !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            cb.value?.onError(context.getString(R.string.a))
            cb.clear()
            return
        }

        // The same day rollover and limit check as in loadRewardAd, but here the state flow is
        // left unchanged when the limit is hit.
        if (isRequestAgain) {
            if (hasDayChanged()) {
                // Reset count vì đang ở ngày mới
                val sharedPref =
                    context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
                sharedPref?.edit()?.remove(ZUeMRdYcw.baHsCjHXxLaUYDL)?.apply()
            } else {
                if (isDailyLimitReached()) {
                    cb.value?.onError(context.getString(R.string.f))
                    cb.clear()
                    return
                }
            }
        }
        var dialog: Dialog? = null
        // If building the dialog throws, the outer catch only logs it and the show carries on with
        // no dialog. A failure to display the dialog aborts the show.
        try {
            val loadingDialog: Dialog = LoadingDialog(activity)
            loadingDialog.setCancelable(false)
            try {
                loadingDialog.show()
                // The dialog is tied to the activity's destruction so it does not outlive the
                // window it was shown in.
                AdsUtil.dismissDialogOnDestroy(activity, loadingDialog)
                dialog = loadingDialog
            } catch (e: Exception) {
                cb.value?.onError(context.getString(R.string.e))
                cb.clear()
                return
            }

        } catch (e: Exception) {
            Log.e(logTag, "show reward: ", e)
        }
        Log.i(logTag, "start show reward ads")
        // The flag is set before the delay, so repeated taps during the 800 ms are rejected by the
        // check above.
        isShowing = true
        // The dialog and activity are wrapped so every exit path can release them with clear()
        // once the show has finished.
        val dialogHolder = NullableHolder(dialog)
        val activityHolder = NullableHolder(activity)

        // The show runs on the calling thread's looper after 800 ms. The calling thread must have
        // a looper, or the !! throws.
        Handler(Looper.myLooper()!!).postDelayed({
            adIdProvider?.loadIds { adIds ->
                val adId = adIds.firstOrNull()
                if (adId == null) {
                    isShowing = false
                    cb.value?.onError("Empty Ads ID when show")
                    cb.clear()
                    AdsUtil.safeDismissDialog(dialogHolder.value)
                    dialogHolder.clear()
                    activityHolder.clear()
                    return@loadIds
                }
                // If the load never finished or the ad was already used, the show ends here and
                // the dialog is dismissed.
                if (rewardedAd == null) {
                    isShowing = false
                    cb.value?.onError(context.getString(R.string.a))
                    cb.clear()
                    AdsUtil.safeDismissDialog(dialogHolder.value)
                    dialogHolder.clear()
                    activityHolder.clear()
                    return@loadIds
                }

                // The activity may be destroyed during the delay. Showing into it would fail, so
                // the attempt is abandoned.
                if (activityHolder.value?.isDestroyed == true || activityHolder.value == null) {
                    isShowing = false
                    cb.value?.onError(context.getString(R.string.a))
                    cb.clear()
                    AdsUtil.safeDismissDialog(dialogHolder.value)
                    dialogHolder.clear()
                    activityHolder.clear()
                    return@loadIds
                }
                // The network name and responseInfo are captured now, because rewardedAd is set to
                // null when the ad is shown and the later listeners cannot read them from it.
                val adapterClassName = AdRevenueLogger.getNetworkName(rewardedAd)
                val responseInfo: ResponseInfo = rewardedAd!!.responseInfo
                // Each paid event is reported twice: once with the response info, and once with
                // micros, precision, unit id, network and current screen.
                rewardedAd!!.onPaidEventListener =
                    OnPaidEventListener { adValue: AdValue ->
                        AdRevenueLogger.onPaidEvent(adValue, responseInfo)
                        AdRevenueLogger.logPaidEvent(
                            context, adValue.valueMicros, adValue.precisionType,
                            adId, adapterClassName, "rewarded", currentScreen
                        )
                    }
                rewardedAd?.apply {
                    // Every terminal callback resets isShowing, returns the state to INIT, answers
                    // cb once and dismisses the loading dialog.
                    fullScreenContentCallback = FullScreenCallback.Builder()
                        .setDismissedCallback {
                            isShowing = false
                            stateFlow.value = AdState.INIT
                            rewardedAd = null
                            Log.d(logTag, "onAdDismissedFullScreenContent:  ${dialogHolder.value}")
                            cb.value?.onDismiss()
                            cb.clear()
                            AdsUtil.safeDismissDialog(dialogHolder.value)
                            dialogHolder.clear()
                            if (isEager) {
                                activityHolder.value?.let { requestRewardAd(it) }
                            }
                            activityHolder.clear()
                            // Since the shown callback has already set rewardedAd to null, the
                            // unit id normally comes from the adId fallback. Quit is logged only
                            // if no reward fired.
                            if (!earnedReward) {
                                AdEventTracker.instance.logRewardResult("rewarded", adapterClassName, rewardedAd?.adUnitId ?: adId, currentScreen, System.currentTimeMillis() - showStartTime, context, "quit")
                            }
                            // This undoes the addToHistory made when the ad appeared.
                            ScreenTracker.instance.removeFromHistory(currentScreen)
                        }
                        .setFailedCallback { error ->
                            logAdEvent("ad_show_failed", adMIdKey = adId)
                            isShowing = false
                            stateFlow.value = AdState.INIT
                            rewardedAd = null
                            cb.value?.onError(error?.message ?: context.getString(R.string.e))
                            cb.clear()
                            AdsUtil.safeDismissDialog(dialogHolder.value)
                            dialogHolder.clear()
                            if (isEager) {
                                activityHolder.value?.let { requestRewardAd(it) }
                            }
                            activityHolder.clear()
                        }
                        .setShownCallback {
                            // earnedReward is reset for each showing, so a reward from an earlier
                            // ad cannot hide a quit on this one.
                            earnedReward = false
                            ScreenTracker.instance.addToHistory(currentScreen)
                            showStartTime = System.currentTimeMillis()
                            logAdEvent("ad_show", adMIdKey = adId)
                            stateFlow.value = AdState.INIT
                            // The reference is dropped as soon as the ad is on screen, so a load
                            // started now fetches a new ad instead of reusing this one.
                            rewardedAd = null
                        }
                        .setClickedCallback {
                            // The elapsed time here is measured from showStartTime to the click.
                            AdEventTracker.instance.logRewardShown("rewarded", adapterClassName, rewardedAd?.adUnitId ?: adId, currentScreen, System.currentTimeMillis() - showStartTime, context)
                            AdManagerProvider.getInstance().resumeAdsManager.startInterManager()
                        }
                        .build()

                }
                activityHolder.value?.let { activity ->
                    rewardedAd?.apply {
                        // Immersive mode is turned on for API level 35 and above.
                        if (Build.VERSION.SDK_INT >= 35)
                            setImmersiveMode(true)
                        // This lambda runs when the user earns the reward. It can fire before
                        // dismissal, which is why earnedReward steers the quit log.
                        show(activity) { rewardItem ->
                            earnedReward = true
                            cb.value?.onReward()
                            Log.d(logTag, "User earned the reward.")
                            AdEventTracker.instance.logRewardResult("rewarded", adapterClassName, rewardedAd?.adUnitId ?: adId, currentScreen, System.currentTimeMillis() - showStartTime, context, "done")
                            // Only requested shows count toward the cap, and the saved time
                            // anchors the day rollover check.
                            if (isRequestAgain) {
                                saveShowTime()
                                incrementDailyShowCount()
                            }
                        }
                    } ?: run {
                        // This covers rewardedAd becoming null between the earlier check and this
                        // point.
                        cb.value?.onError(context.getString(R.string.a))
                        cb.clear()
                        Log.d(logTag, "The rewarded ad wasn't ready yet.")
                    }
                } ?: run {
                    // This runs when the activity holder is empty.
                    cb.value?.onError(context.getString(R.string.e))
                    cb.clear()
                    AdsUtil.safeDismissDialog(dialogHolder.value)
                    dialogHolder.clear()
                    activityHolder.clear()
                }
            }
        }, 800)
    }

    /**
     * If no time was ever saved, the default 0 maps to a day unlike today, so the check reports a
     * new day.
     */
    private fun hasDayChanged(): Boolean {
        val prefs = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        val lastShowTime = prefs.getLong("last_show_reward_time", 0)
        val lastDay = dayOf(lastShowTime)
        val today = dayOf(Calendar.getInstance().timeInMillis)
        return lastDay != today
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences are updated at once, so a
     * following read sees the new time.
     */
    private fun saveShowTime() {
        context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
            .edit()
            .putLong("last_show_reward_time", Calendar.getInstance().timeInMillis)
            .apply()
    }

    /**
     * This is a read-then-write of the count that defaults to 0, so the first counted reward
     * stores 1.
     */
    private fun incrementDailyShowCount() {
        val prefs =
            context.getSharedPreferences(sMjgri.WxaekVV, Context.MODE_PRIVATE)
        val currentCount = prefs.getInt("show_reward_time_count", 0)
        prefs.edit()
            .putInt("show_reward_time_count", currentCount + 1)
            .apply()
    }


    // Index that is equal only for timestamps on the same calendar day
    fun dayOf(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // Month runs 0–11 and day 1–31, so month*31+day falls in 1..372. For example, month 0 day
        // 1 gives 1 and month 11 day 31 gives 372. The year multiplier of 372 therefore keeps days
        // of different years from colliding.
        return cal.get(Calendar.YEAR) * 12 * 31 + cal.get(Calendar.MONTH) * 31 + cal.get(Calendar.DAY_OF_MONTH)
    }
    /**
     * The limit is reached once the count equals maxShowCount. With the default 15000, the 15000th
     * counted reward blocks further requested loads and shows until the day changes.
     */
    private fun isDailyLimitReached(): Boolean {
        val prefs = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        val currentCount = prefs.getInt("show_reward_time_count", 0)
        return currentCount >= maxShowCount
    }

    /**
     * Callers in this class pass only the event name and unit id, so revenue keeps its default of
     * 0.0 and the event is tagged with the current screen.
     */
    fun logAdEvent(eventName: String, adValue: Double = 0.0, currency: String = "", adMIdKey: String) {
        EventFactory.newAdsEvent()
            .place(currentScreen)
            .event(eventName)
            .type("rewarded")
            .unitId(adMIdKey)
            .adCurrency(currency)
            .adRevenue(adValue)
            .push(context)
    }
}
