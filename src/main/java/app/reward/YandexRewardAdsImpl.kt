/*
 * Wraps the Yandex rewarded-ad SDK behind AdsManager, keeping at most one loaded ad, which a later
 * show call displays and then discards. load fetches ad unit ids, builds a RewardedAdLoader whose
 * listener stores the ad and reports back. show puts up a loading dialog, waits 800 ms, fetches
 * ids again and attaches an event listener before showing. Both paths enforce a daily cap stored
 * in the "ads_log.xml" preferences as a count plus the last show time. The ad, the loader, the
 * loading/showing/rewarded flags and the state flow are shared with the listeners, and init must
 * run first because context, prefs and the id provider stay null until it does.
 */
package app.reward

import app.ads.core.AdCallback
import app.ads.core.AdState
import app.ads.core.AdsManager
import app.ads.core.RewardShowCallback
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.NullableHolder
import ads3.AdManagerProvider
import ads3.AppConfig
import com.norravo.common.yandex.adslib.R
import com.norravo.common.yandex.adslib.extsions.AdDialogManager
import com.norravo.common.yandex.adslib.extsions.AdImpressionTracker
import com.norravo.common.yandex.adslib.extsions.AdTracker
import com.norravo.common.yandex.adslib.extsions.LoadingDialog
import com.quaravex.eventlog.lib.data.EventFactory
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import app.ads.id.AdIdProvider
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Built only through create; the private constructor forces callers through the factory's default
 * key.
 */
class YandexRewardAdsImpl private constructor(
    private val defaultMaxShowCount: Int,
    private val maxShowTimeKey: String
) : AdsManager {

    companion object {
        /**
         * maxShowTimeKey names the remote config entry for the daily cap, not a preference key;
         * defaultMaxShowCount is used when the config has no value.
         */
        fun create(
            defaultMaxShowCount: Int,
            maxShowTimeKey: String = "daily_show_reward_time_count"
        ): YandexRewardAdsImpl = YandexRewardAdsImpl(defaultMaxShowCount, maxShowTimeKey)
    }

    private var rewardedAd: RewardedAd? = null
    private var adLoader: RewardedAdLoader? = null
    private var screenName: String? = null
    private var context: Context? = null
    private var prefs: SharedPreferences? = null
    private var adIdProvider: AdIdProvider? = null

    /**
     * Starts as LOADING before any load call and is moved by load, the load listener and the show
     * listener.
     */
    private val state = MutableStateFlow(AdState.LOADING)

    /**
     * loading is true from the id fetch until the load listener or an error path resets it;
     * showing blocks a second show from before the dialog until dismissal or failure; rewarded
     * tells onAdDismissed whether the user quit early.
     */
    private var loading = false
    private var showing = false
    private var rewarded = false

    /**
     * Both timestamps are in epoch millis and only feed durations sent to AdTracker.
     */
    private var showStartTime = 0L
    private var loadStartTime = 0L

    override fun init(context: Context, adIdProvider: AdIdProvider) {
        this.context = context
        this.adIdProvider = adIdProvider
        this.prefs = context.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    }

    /**
     * A cached ad answers success at once without reloading; a load already in flight makes the
     * second caller fail instead of waiting for the first.
     */
    override fun load(activity: Activity, checkFreq: Boolean, callback: AdCallback) {
        val callbackHolder = NullableHolder(callback)

        if (rewardedAd != null) {
            state.value = AdState.SUCCESS
            callbackHolder.value?.onSuccess()
            callbackHolder.clear()
            return
        } else if (loading) {
            state.value = AdState.LOADING
            callbackHolder.value?.onError(context?.getString(R.string.ad_not_available) ?: "")
            callbackHolder.clear()
            return
        }

        // On a new day the count is removed but the limit is not checked, so a user over
        // yesterday's cap can load again; the last show time is left for isNewDay to keep
        // comparing.
        if (checkFreq) {
            if (isNewDay()) {
                prefs?.edit()?.remove("show_reward_time_count")?.apply()
            } else if (isShowLimitReached()) {
                state.value = AdState.LIMIT
                callbackHolder.value?.onError(context?.getString(R.string.reward_limit_reached) ?: "")
                callbackHolder.clear()
                return
            }
        }

        // loading is set before fetchIds, since the provider may answer later and a repeated load
        // must already see it.
        loading = true
        state.value = AdState.LOADING

        // With no provider, the error path cancels any stray loader so the state matches ERROR.
        adIdProvider?.let { provider ->
            provider.fetchIds { ids -> onAdIdsForLoad(callbackHolder, ids) }
        } ?: run {
            state.value = AdState.ERROR
            loading = false
            callbackHolder.value?.onError("AdIdProvider null")
            callbackHolder.clear()
            clearLoader()
        }
    }

    override fun loadForced(activity: Activity, callback: AdCallback) {
        load(activity, true, callback)
    }

    override fun show(activity: Activity, checkFreq: Boolean, callback: RewardShowCallback) {
        showWithCallback(activity, checkFreq, callback, false)
    }

    /**
     * show passes showNext as false, so the loadNext branches in AdEventListener are reached only
     * through callers that pass true.
     */
    private fun showWithCallback(
        activity: Activity,
        checkFreq: Boolean,
        callback: RewardShowCallback,
        showNext: Boolean
    ) {
        val callbackHolder = NullableHolder(callback)

        // Ads are refused while one is on screen or while the whole process is not resumed, such
        // as when the app is in the background.
        if (showing || !isLifecycleResumed()) {
            callbackHolder.value?.onError(context?.getString(R.string.ad_not_available) ?: "")
            callbackHolder.clear()
            return
        }

        // Same daily-cap check as load, but it leaves the state flow unchanged on LIMIT.
        if (checkFreq) {
            if (isNewDay()) {
                prefs?.edit()?.remove("show_reward_time_count")?.apply()
            } else if (isShowLimitReached()) {
                callbackHolder.value?.onError(context?.getString(R.string.reward_limit_reached) ?: "")
                callbackHolder.clear()
                return
            }
        }

        var loadingDialog: Dialog? = null
        // If building the dialog fails, the outer catch logs it and the show continues with no
        // dialog; if showing a built dialog fails, the inner catch fails the whole call before
        // showing is set.
        try {
            loadingDialog = LoadingDialog(activity)
            loadingDialog.setCancelable(false)
            try {
                loadingDialog.show()
                AdDialogManager.show(activity, loadingDialog)
            } catch (e2: Exception) {
                // context có thể null — dùng message từ exception làm fallback
                val msg = context?.getString(R.string.ad_show_error) ?: e2.message.toString()
                callbackHolder.value?.onError(msg)
                callbackHolder.clear()
                return
            }
        } catch (e: Exception) {
            Log.e("YandexRewardAdsImpl", "show reward: ", e)
            loadingDialog = null
        }

        Log.d("YandexRewardAdsImpl", "show: start show reward ads")
        // showing is set before the delay so calls made during those 800 ms are rejected.
        showing = true

        val dialogHolder = NullableHolder(loadingDialog)
        val activityHolder = NullableHolder(activity)

        // The holders let each branch clear the callback, dialog and activity after use; the delay
        // runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            onAdIdProviderReady(
                callbackHolder, dialogHolder, activityHolder, showNext, activity, checkFreq
            )
        }, 800)
    }

    // ── Listeners ────────────────────────────────────────────────────────────

    private class AdLoadListener(
        private val impl: YandexRewardAdsImpl,
        private val adId: String?,
        private val callbackHolder: NullableHolder<AdCallback>,
        private val context: Context
    ) : RewardedAdLoadListener {

        /**
         * Stores the ad for the next show and clears loading before notifying, so a load called
         * from onSuccess takes the cached-ad branch.
         */
        override fun onAdLoaded(ad: RewardedAd) {
            impl.state.value = AdState.SUCCESS
            impl.rewardedAd = ad
            impl.logAdEvent("ad_load_success", adId = adId ?: "")
            impl.loading = false
            callbackHolder.value?.onSuccess()
            callbackHolder.clear()
            AdTracker.trackLoad("rewarded", "YandexAdapter", adId ?: "", true, System.currentTimeMillis() - impl.loadStartTime, context)
        }

        /**
         * Clears the ad and the loader, so the next load starts from scratch.
         */
        override fun onAdFailedToLoad(error: AdRequestError) {
            impl.state.value = AdState.ERROR
            impl.rewardedAd = null
            impl.logAdEvent("ad_load_failed", adId = adId ?: "")
            impl.loading = false
            callbackHolder.value?.onError(error.description)
            callbackHolder.clear()
            impl.clearLoader()
            AdTracker.trackLoad("rewarded", "YandexAdapter", adId ?: "", false, System.currentTimeMillis() - impl.loadStartTime, context)
        }
    }

    private class AdEventListener(
        private val adId: String?,
        private val impl: YandexRewardAdsImpl,
        private val callbackHolder: NullableHolder<RewardShowCallback>,
        private val showNext: Boolean,
        private val activityHolder: NullableHolder<Activity>,
        private val dialogHolder: NullableHolder<Dialog?>,
        private val activity: Activity,
        private val recordCount: Boolean
    ) : RewardedAdEventListener {

        /**
         * Resets rewarded for this show and restarts the clock used by the click and end
         * durations.
         */
        override fun onAdShown() {
            impl.rewarded = false
            impl.showStartTime = System.currentTimeMillis()
            AdDialogManager.dismiss(dialogHolder.value)
            dialogHolder.clear()
            impl.logAdEvent("ad_show", adId = adId ?: "")
            impl.showing = true
            impl.state.value = AdState.INIT
        }

        /**
         * destroy drops the ad, so every show needs a fresh load afterwards; when no reward was
         * earned the show is tracked as "quit".
         */
        override fun onAdDismissed() {
            impl.showing = false
            impl.state.value = AdState.INIT
            impl.destroy()
            callbackHolder.value?.onDismiss()
            callbackHolder.clear()
            if (showNext) {
                activityHolder.value?.let { act -> impl.loadNext(act) }
            }
            activityHolder.clear()
            if (!impl.rewarded) {
                val id = adId ?: impl.rewardedAd?.info?.adUnitId ?: ""
                AdTracker.trackEnd("rewarded", "Yandex", id, impl.screenName ?: "", System.currentTimeMillis() - impl.showStartTime, impl.context, "quit")
            }
        }

        /**
         * Same cleanup as dismissal, but the caller gets onError and the loading dialog is
         * dismissed here because onAdShown never ran.
         */
        override fun onAdFailedToShow(error: AdError) {
            impl.showing = false
            impl.state.value = AdState.INIT
            impl.destroy()
            callbackHolder.value?.onError(error.description)
            callbackHolder.clear()
            AdDialogManager.dismiss(dialogHolder.value)
            dialogHolder.clear()
            if (showNext) {
                activityHolder.value?.let { act -> impl.loadNext(act) }
            }
            activityHolder.clear()
        }

        override fun onAdImpression(data: ImpressionData?) {
            // The id falls back to the ad's own unit id, and the screen name falls back to the
            // activity class name.
            val id = adId ?: impl.rewardedAd?.info?.adUnitId
            val stepSubject = impl.screenName ?: activity.javaClass.simpleName
            AdImpressionTracker.trackImpression(activity, "rewarded", id, stepSubject, data)
        }

        override fun onAdClicked() {
            AdManagerProvider.getInstance().getResumeAdsManager().markClicked()
            val id = adId ?: impl.rewardedAd?.info?.adUnitId ?: ""
            AdTracker.trackClick("rewarded", "YandexAdapter", id, impl.screenName ?: "", System.currentTimeMillis() - impl.showStartTime, impl.context)
        }

        /**
         * Only shows that were frequency-checked count towards the daily cap; setting rewarded
         * stops onAdDismissed from also tracking "quit".
         */
        override fun onRewarded(reward: Reward) {
            Log.d("YandexRewardAdsImpl", "User earned the reward.")
            callbackHolder.value?.onRewardEarned()
            if (recordCount) {
                impl.saveLastShowTime()
                impl.incrementShowCount()
            }
            impl.rewarded = true
            val id = adId ?: impl.rewardedAd?.info?.adUnitId ?: ""
            AdTracker.trackEnd("rewarded", "Yandex", id, impl.screenName ?: "", System.currentTimeMillis() - impl.showStartTime, impl.context, "done")
        }
    }

    // ── Pipeline: load ───────────────────────────────────────────────────────

    private fun onAdIdsForLoad(
        callbackHolder: NullableHolder<AdCallback>,
        ids: List<String>
    ) {
        // Only the first id is used; an empty list fails the load and resets loading.
        val id = ids.firstOrNull() ?: return run {
            state.value = AdState.ERROR
            loading = false
            callbackHolder.value?.onError("empty ads id")
            callbackHolder.clear()
            clearLoader()
        }

        logAdEvent("ad_start_load", adId = id)

        // loadStartTime is taken just before the request, so the tracked duration covers only the
        // SDK load, not the id fetch.
        adLoader = context?.let { ctx ->
            RewardedAdLoader(ctx).also { loader ->
                loadStartTime = System.currentTimeMillis()
                loader.setAdLoadListener(AdLoadListener(this, id, callbackHolder, ctx))
            }
        }

        adLoader?.loadAd(AdRequestConfiguration.Builder(id).build())
    }

    // ── Pipeline: show ───────────────────────────────────────────────────────

    private fun onAdIdProviderReady(
        callbackHolder: NullableHolder<RewardShowCallback>,
        dialogHolder: NullableHolder<Dialog?>,
        activityHolder: NullableHolder<Activity>,
        showNext: Boolean,
        activity: Activity,
        recordCount: Boolean
    ) {
        // Ids are fetched again at show time; with no provider, the flag, callback, dialog and
        // activity holder are all released.
        adIdProvider?.let { provider ->
            provider.fetchIds { ids ->
                onAdIdsForShow(
                    callbackHolder, dialogHolder, activityHolder,
                    showNext, activity, recordCount, ids
                )
            }
        } ?: run {
            showing = false
            callbackHolder.value?.onError("AdIdProvider null")
            callbackHolder.clear()
            AdDialogManager.dismiss(dialogHolder.value)
            dialogHolder.clear()
            activityHolder.clear()
        }
    }

    private fun onAdIdsForShow(
        callbackHolder: NullableHolder<RewardShowCallback>,
        dialogHolder: NullableHolder<Dialog?>,
        activityHolder: NullableHolder<Activity>,
        showNext: Boolean,
        activity: Activity,
        recordCount: Boolean,
        ids: List<String>
    ) {
        // The fetched id only tags tracking; the ad shown is whichever one load cached, whatever
        // unit it came from.
        val id = ids.firstOrNull() ?: return run {
            showing = false
            callbackHolder.value?.onError("Empty Ads ID")
            callbackHolder.clear()
            AdDialogManager.dismiss(dialogHolder.value)
            dialogHolder.clear()
            activityHolder.clear()
        }

        // Không có quảng cáo, hoặc activity đã bị hủy / không còn
        if (rewardedAd == null || activityHolder.value?.isDestroyed == true || activityHolder.value?.isFinishing == true) {
            showing = false
            // context có thể null — dùng chuỗi rỗng làm fallback
            callbackHolder.value?.onError(context?.getString(R.string.ad_not_available) ?: "")
            callbackHolder.clear()
            AdDialogManager.dismiss(dialogHolder.value)
            dialogHolder.clear()
            activityHolder.clear()
            return
        }

        // The listener is attached before show so that the SDK's first callbacks reach it; the
        // outer fallback runs only if the activity holder was already cleared.
        activityHolder.value?.let { act ->
            rewardedAd?.setAdEventListener(
                AdEventListener(
                    id, this, callbackHolder, showNext,
                    activityHolder, dialogHolder, activity, recordCount
                )
            )
            rewardedAd?.let { ad ->
                act.let { ad.show(it) }
            } ?: run {
                // context có thể null — dùng chuỗi rỗng làm fallback
                val msg = context?.getString(R.string.ad_not_available) ?: ""
                callbackHolder.value?.onError(msg)
                callbackHolder.clear()
                Log.d("YandexRewardAdsImpl", "The rewarded ad wasn't ready yet.")
            }
        } ?: run {
            showing = false
            callbackHolder.value?.onError(context?.getString(R.string.ad_show_error) ?: "")
            callbackHolder.clear()
            AdDialogManager.dismiss(dialogHolder.value)
            dialogHolder.clear()
            activityHolder.clear()
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private fun isLifecycleResumed() =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * Reaches the limit when the stored count is at least the cap, e.g. cap 3 and count 3; a cap
     * of 0 blocks every check.
     */
    private fun isShowLimitReached(): Boolean =
        (prefs?.getInt("show_reward_time_count", 0) ?: 0) >= getMaxShowCount()

    /**
     * Without a saved time the default 0 gives a different day key, so the first check counts as a
     * new day; with no context it never does.
     */
    private fun isNewDay(): Boolean {
        context ?: return false
        val last = prefs?.getLong("last_show_reward_time", 0L) ?: 0L
        val todayKey = toDayKey(Calendar.getInstance().timeInMillis)
        return toDayKey(last) != todayKey
    }

    // Khóa theo ngày (năm, tháng, ngày) để so sánh hai thời điểm
    fun toDayKey(timeMillis: Long): Int {
        val cal = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        return (cal[Calendar.YEAR] * 12 + cal[Calendar.MONTH]) * 31 +
                cal[Calendar.DATE]
    }

    /**
     * Read then write with apply, so the new count is visible to the next read in this process
     * right away while the disk write happens later.
     */
    private fun incrementShowCount() {
        val count = prefs?.getInt("show_reward_time_count", 0) ?: 0
        prefs?.edit()?.putInt(
            "show_reward_time_count",
            count + 1
        )?.apply()
    }

    /**
     * Stores the full timestamp; isNewDay reduces it to a day key when comparing.
     */
    private fun saveLastShowTime() {
        prefs?.edit()?.putLong(
            "last_show_reward_time",
            Calendar.getInstance().timeInMillis
        )?.apply()
    }

    /**
     * The event is tagged with the current screenName as its place; value and currency default to
     * 0.0 and an empty string, and are never passed by this class.
     */
    fun logAdEvent(event: String?, value: Double = 0.0, currency: String = "", adId: String) {
        EventFactory.newAdsEvent()
            .place(screenName)
            .event(event).type("rewarded").unitId(adId).adCurrency(currency).adRevenue(value)
            .push(context)
    }

    /**
     * The listener is detached before cancelling so that a late SDK callback cannot reach an old
     * AdLoadListener and change state.
     */
    private fun clearLoader() {
        adLoader?.setAdLoadListener(null)
        adLoader?.cancelLoading()
        adLoader = null
    }

    private fun clearAd() {
        rewardedAd?.setAdEventListener(null)
        rewardedAd = null
    }

    /**
     * Public and also called by the show listener after dismissal or failure; it leaves the
     * loading flag and the state flow untouched.
     */
    fun destroy() {
        clearAd()
        clearLoader()
    }

    // ── AdsManager interface ─────────────────────────────────────────────────

    override fun getStateFlow(): StateFlow<AdState> = state.asStateFlow()
    override fun isShowing(): Boolean = showing
    /**
     * The config returns a Long, which is narrowed to Int.
     */
    override fun getMaxShowCount(): Int =
        AppConfig.getInstance().getLongOrDefault(maxShowTimeKey, defaultMaxShowCount.toLong()).toInt()
    override fun setScreenName(screenName: String) { this.screenName = screenName }
}
