/*
 * Keeps a first-in-first-out queue of loaded NativeAd objects for one screen and hands them to
 * FrameLayout containers, each wrapped in a NativeHelper. Every load runs through the private
 * suspend loadNative, which lets only one load run at a time using isLoading and loadAdsJob, waits
 * for SDK init and appends the results. The queue is refilled up to nativeQueueSize after an ad is
 * shown, on polling, on resume after a failed load and when a pending hold is released. Polling
 * drops the head and shows the next ad, destroying ads no view still shows. consumeNativeQueue
 * moves another instance's queued ads into this one, including ads from a load that instance still
 * has running.
 */
package com.norravo.common.launcher.ads.nativead

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.ads.adapter.nativead.QueueCachedNativeAdManager
import com.norravo.common.launcher.ads.common.loadNativeBlur
import com.google.android.gms.ads.nativead.NativeAd
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ads.nativead.AdView2
import nativeads.NativeAdConfig

/**
 * The single id is wrapped into a one-element list for NativeAdModel, and mediaType is the type
 * every queued load requests.
 */
class QueueNativeAdsManagerImpl(
    private val appContext: Context,
    private val screen: String,
    id: String,
    adChoicesPosition: Int = 0,
    private val mediaType: NativeMediaType = NativeMediaType.ALL
) :
    QueueCachedNativeAdManager, AdView2 {
    companion object {
        private const val TAG = "QueueNativeAdsManager"
    }

    /**
     * Both defaults are overwritten by updateConfig in init, so each is at least 1 from then on.
     */
    private var nativeQueueSize = 3
    /**
     * Count used when loadNative is called with no argument, as loadFirstNative does.
     */
    private var nativeLoadCount = 1
    /**
     * True from the start of a load until its job completes, including on cancellation, since
     * invokeOnCompletion resets it.
     */
    var isLoading = false
    var isLastSessionFailed = false
    /**
     * -1 means no failed load is recorded; otherwise it holds the wall-clock millis that onResume
     * compares against.
     */
    var lastSessionFailedTime = -1L
    /**
     * Callers that find a load running join this job instead of starting another.
     */
    var loadAdsJob: Job? = null
    private val nativeAdModel = NativeAdModel(appContext, screen, listOf(id), adChoicesPosition)
    val nativeAdsQueue = LinkedList<NativeAd>()
    private val nativeHelpers = mutableMapOf<FrameLayout, NativeHelper>()
    private val blurJobs = mutableMapOf<FrameLayout, Job>()
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and cancelChildren stops
     * view work while leaving the scope usable.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Once set, every later private loadNative call returns at once; nothing in this class clears
     * it.
     */
    private var cancelLoadNext = false
    /**
     * While set, loads are skipped and containers are recorded in pendingFrameLayouts so
     * releasePendingLoadAds can fill them.
     */
    private var isPendingLoadAds = false
    private val pendingFrameLayouts = hashSetOf<FrameLayout>()

    init {
        updateConfig()

        // Tops the queue back up after an ad is shown, e.g. size 3 with 1 queued loads 2.
        nativeAdModel.setNativeAdShown {
            Log.d(TAG, "onNativeAdShown: $nativeQueueSize ${nativeAdsQueue.size}")
            if (nativeAdsQueue.size < nativeQueueSize) {
                scope.launch {
                    loadNative(nativeQueueSize - nativeAdsQueue.size)
                }
            }
        }
    }

    /**
     * The listener fires when the load coroutine completes, even if cancelled, or at once when the
     * queue is already full.
     */
    override fun loadNative(mediaType: NativeMediaType, nextActionListener: NextActionListener?) {
        if (nativeAdsQueue.size < nativeQueueSize) {
            scope.launch {
                loadNative(nativeQueueSize - nativeAdsQueue.size)
            }.invokeOnCompletion {
                nextActionListener?.onNextAction()
            }
        } else {
            nextActionListener?.onNextAction()
        }
    }

    // Waits for the ads SDK to finish initializing, then loads ads into the queue.
    // A call made while a load is running just waits for that load.
    private suspend fun loadNative(nativeLoadCount: Int = this.nativeLoadCount) {
        Log.d(TAG, "loadNative: loading $isLoading $cancelLoadNext")
        // The order of guards matters: a cancelled or pending manager loads nothing, and a caller
        // arriving mid-load only waits, so its requested count is not loaded.
        if (cancelLoadNext) {
            return
        }
        if (isPendingLoadAds) {
            return
        }
        if (isLoading) {
            loadAdsJob?.join()
            return
        }
        isLoading = true
        // The job lives in its own scope, not `scope`, so cancelViewJobs and cancelChildren stop
        // only the waiting caller, while the load itself runs to completion.
        val job = CoroutineScope(Dispatchers.Main).launch {
            val adsInit = AdManagerProvider.getInstance().adsInit
            if (adsInit.isLoading) {
                adsInit.loadingJob?.join()
            }
            // Several ads load in parallel, and nulls are dropped; the session counts as failed
            // only when all of them fail, e.g. 3 requests with 2 nulls add one ad and clear the
            // failure.
            if (nativeLoadCount != 1) {
                val list = (1..nativeLoadCount).map {
                    async { nativeAdModel.load(mediaType) }
                }.awaitAll().filterNotNull()
                Log.d(TAG, "loadNative: loaded list size ${list.size}")
                if (list.isNotEmpty()) {
                    list.forEach {
                        nativeAdsQueue.addLast(it)
                    }
                    isLastSessionFailed = false
                    lastSessionFailedTime = -1L
                } else {
                    isLastSessionFailed = true
                    lastSessionFailedTime = System.currentTimeMillis()
                }
            } else {
                val nativeAd = nativeAdModel.load(mediaType)
                Log.d(TAG, "loadNative: loaded one ${nativeAd != null}")
                if (nativeAd != null) {
                    nativeAdsQueue.addLast(nativeAd)
                    isLastSessionFailed = false
                    lastSessionFailedTime = -1L
                } else {
                    isLastSessionFailed = true
                    lastSessionFailedTime = System.currentTimeMillis()
                }
            }
        }
        // Assigned before joining so concurrent callers find it and wait on this same job.
        loadAdsJob = job
        job.invokeOnCompletion { isLoading = false }
        job.join()
    }

    private fun applyBlurBackground(helper: NativeHelper, nativeAd: NativeAd) {
        val frame = helper.container ?: return

        // only when the config has a media view and blurMedia is enabled
        if (!helper.nativeConfig.blurMedia || !helper.nativeConfig.hasMediaView) {
            return
        }

        // Cancels the previous blur for this frame so an older bitmap can't be applied after a
        // newer ad.
        blurJobs[frame]?.cancel()

        blurJobs[frame] = scope.launch {
            val bitmap = helper.context?.applicationContext?.let { nativeAd.loadNativeBlur(it) }
            // yield is a cancellation point, so a job cancelled while the bitmap loaded does not
            // apply it.
            yield()
            bitmap?.let {
                helper.applyBlurBackground(bitmap)
            }
        }
    }

    private fun applyNativeAds(helper: NativeHelper, nativeAd: NativeAd) {
        Log.d(TAG, "applyNativeAds: ${nativeAd.hashCode()}")
        helper.applyState(AdsUiState.SHOW)
        helper.applyNative(nativeAd)
        applyBlurBackground(helper, nativeAd)
    }

    /**
     * The head is treated as the ad already on screen, since loadFirstNative shows it without
     * removing it. A poll removes the head and shows the new head, which is why at least two ads
     * are needed for first() to succeed. The old head is destroyed only if no helper shows it
     * after the switch, and this view's previous ad only if no helper still reports it as current.
     */
    private fun tryApplyNative(frameLayout: FrameLayout): Boolean {
        val nativeHelper = nativeHelpers[frameLayout] ?: return false
        Log.d(TAG, "tryApplyNative: ${nativeAdsQueue.size}")
        return if (canPollNativeAds()) {
            val currentNative = nativeAdsQueue.removeFirst()
            val nativeAdsOnView = nativeHelper.currentNative
            val newLoadNative = nativeAdsQueue.first()
            applyNativeAds(nativeHelper, newLoadNative)
            // These checks run after applyNativeAds, so they see whatever currentNative each
            // helper reports once this view has switched.
            val containInAdsView = nativeHelpers.values.any { currentNative == it.currentNative }
            val containInAdsQueue =
                nativeAdsOnView != null && nativeHelpers.values.any { nativeAdsOnView == it.currentNative }
            Log.d(TAG, "tryApplyNative: active native $containInAdsView $containInAdsQueue")
            if (!containInAdsView) {
                currentNative.destroy()
            }
            if (!containInAdsQueue) {
                nativeAdsOnView?.destroy()
            }
            true
        } else {
            // An empty view is hidden; a view that already shows an ad keeps it.
            if (nativeHelper.currentNative == null) {
                nativeHelper.applyNative(null)
                nativeHelper.applyState(AdsUiState.HIDE)
            }
            false
        }
    }

    override fun cancelLoadNext() {
        this.cancelLoadNext = true
    }

    override fun cancelViewJobs() {
        scope.coroutineContext.cancelChildren()
    }

    override fun pollNextNative(frameLayout: FrameLayout) {
        Log.d(
            TAG,
            "pollNextNative: queue size = ${nativeAdsQueue.size}, frame ${frameLayout.hashCode()}"
        )
        // Refills when the poll failed or left one ad, e.g. size 3 with [A,B]: A is removed, B is
        // shown, size drops to 1 and 2 more load.
        if ((!tryApplyNative(frameLayout) || nativeAdsQueue.size == 1) && nativeAdsQueue.size < nativeQueueSize) {
            scope.launch {
                loadNative(nativeQueueSize - nativeAdsQueue.size)
            }
        }

        // A container polled during a hold is remembered so it gets an ad on release.
        if (isPendingLoadAds) {
            pendingFrameLayouts.add(frameLayout)
        }
    }

    override fun canPollNativeAds(): Boolean {
        // Two, because the head counts as the ad on screen and a second one must be ready to
        // replace it.
        return nativeAdsQueue.size >= 2
    }

    override fun onResume() {
        Log.d(TAG, "onResume: $isLastSessionFailed")
        // Retries only more than 60 seconds after a failed load, and always asks for at least one
        // ad even if the queue is full.
        if (isLastSessionFailed && System.currentTimeMillis() - lastSessionFailedTime > 60_000L) {
            scope.launch {
                val loadCount = (nativeQueueSize - nativeAdsQueue.size).coerceAtLeast(1)
                loadNative(loadCount)
            }
        }
    }

    /**
     * Only the view and its blur job are dropped; queued ads stay for other containers.
     */
    override fun destroyNativeView(frameLayout: FrameLayout) {
        nativeHelpers[frameLayout]?.apply {
            clearAdsView()
        }
        nativeHelpers.remove(frameLayout)
        blurJobs[frameLayout]?.cancel()
        blurJobs.remove(frameLayout)
        pendingFrameLayouts.remove(frameLayout)
    }

    override fun initNativeViewAndPoll(frameLayout: FrameLayout, config: NativeConfig) {
        // An existing helper is reused, so a later call's config is ignored for the same
        // container.
        if (!nativeHelpers.containsKey(frameLayout)) {
            nativeHelpers[frameLayout] = NativeHelper(frameLayout, config, appContext)
        }
        pollNextNative(frameLayout)
    }

    override fun hasNativeHelper(frameLayout: FrameLayout): Boolean {
        return nativeHelpers.containsKey(frameLayout)
    }

    override fun initNativeView(frameLayout: FrameLayout, config: NativeConfig) {
        if (!nativeHelpers.containsKey(frameLayout)) {
            nativeHelpers[frameLayout] = NativeHelper(frameLayout, config, appContext)
        }
        loadFirstNative(frameLayout)

        if (isPendingLoadAds) {
            pendingFrameLayouts.add(frameLayout)
        }
    }

    /**
     * Shows the head without removing it. With an empty queue it shows the loading state, loads
     * nativeLoadCount ads, then shows the head or hides the view.
     */
    override fun loadFirstNative(frameLayout: FrameLayout) {
        Log.d(
            TAG,
            "loadFirstNative: queue = ${nativeAdsQueue.size}, frame = ${frameLayout.hashCode()}"
        )
        val nativeHelper = nativeHelpers[frameLayout] ?: return
        Log.d(TAG, "loadFirstNative: apply ${nativeAdsQueue.size}")
        if (nativeAdsQueue.isNotEmpty()) {
            applyNativeAds(nativeHelper, nativeAdsQueue.first())
        } else {
            nativeHelper.applyState(AdsUiState.LOADING)
            nativeHelper.applyNative(null)
            scope.launch {
                loadNative()
                Log.d(TAG, "loadFirstNative: load done")
                if (nativeAdsQueue.isNotEmpty()) {
                    applyNativeAds(nativeHelper, nativeAdsQueue.first())
                } else {
                    nativeHelper.applyState(AdsUiState.HIDE)
                }
            }
        }
    }

    /**
     * Only a QueueNativeAdsManagerImpl is handled; any other implementation is ignored.
     */
    override fun consumeNativeQueue(queueCachedNativeAdManager: QueueCachedNativeAdManager) {
        (queueCachedNativeAdManager as? QueueNativeAdsManagerImpl)?.apply {
            // Ads the other manager still shows on a view are removed from this set and destroyed,
            // so only unshown ads transfer. They are added in HashSet iteration order, not queue
            // order.
            val nativeAdsOnEndRecent = HashSet<NativeAd>(this.nativeAdsQueue)
            nativeHelpers.values.forEach {
                it.currentNative.let { nativeAd ->
                    if (nativeAdsOnEndRecent.contains(nativeAd)) {
                        nativeAdsOnEndRecent.remove(nativeAd)
                        nativeAd?.destroy()
                    }
                }
                it.clearAdsView()
            }
            this.nativeAdsQueue.clear()
            this.nativeHelpers.clear()
            // The other manager's load runs outside its scope, so this cancel leaves it running,
            // and its results are collected below.
            this.scope.coroutineContext.cancelChildren()
            this.blurJobs.clear()

            Log.d(TAG, "consumeNativeQueue: ${nativeAdsOnEndRecent.size} $isLoading")
            this@QueueNativeAdsManagerImpl.nativeAdsQueue.addAll(nativeAdsOnEndRecent)

            // With no load running on the other manager, the direct transfer above is the whole
            // hand-off.
            if (!isLoading) return

            // If this manager is also loading, it first waits for its own job. It then marks
            // itself loading again and waits for the other's job, moving whatever ads that job
            // produced.
            if (this@QueueNativeAdsManagerImpl.isLoading) {
                CoroutineScope(Dispatchers.Main).launch {
                    this@QueueNativeAdsManagerImpl.loadAdsJob?.join()
                    this@QueueNativeAdsManagerImpl.loadAdsJob = null
                    this@QueueNativeAdsManagerImpl.isLoading = true
                    val job = launch {
                        if (this@apply.isLoading) {
                            this@apply.loadAdsJob?.join()
                            this@apply.loadAdsJob = null
                        }
                        if (this@apply.nativeAdsQueue.isNotEmpty()) {
                            Log.d(
                                TAG,
                                "consumeNativeQueue: await 2 jobs done ${this@apply.nativeAdsQueue.size}"
                            )
                            this@QueueNativeAdsManagerImpl.nativeAdsQueue.addAll(this@apply.nativeAdsQueue)
                            this@apply.nativeAdsQueue.clear()
                        }
                    }
                    job.invokeOnCompletion { this@QueueNativeAdsManagerImpl.isLoading = false }
                    this@QueueNativeAdsManagerImpl.loadAdsJob = job
                }
            } else {
                // Marks this manager as loading, so its own loadNative callers join this transfer
                // job instead of starting a load before the other's ads arrive.
                this@QueueNativeAdsManagerImpl.isLoading = true
                val scope = CoroutineScope(Dispatchers.Main).launch {
                    this@apply.loadAdsJob?.join()
                    this@apply.loadAdsJob = null
                    if (this@apply.nativeAdsQueue.isNotEmpty()) {
                        Log.d(
                            TAG,
                            "consumeNativeQueue: await one job done ${this@apply.nativeAdsQueue.size}"
                        )
                        this@QueueNativeAdsManagerImpl.nativeAdsQueue.addAll(this@apply.nativeAdsQueue)
                        this@apply.nativeAdsQueue.clear()
                    }
                }

                scope.invokeOnCompletion {
                    this@QueueNativeAdsManagerImpl.isLoading = false
                }

                this@QueueNativeAdsManagerImpl.loadAdsJob = scope
            }
        }
    }

    /**
     * Views and their jobs go away but the queue is kept, so new containers can still be filled
     * from it.
     */
    override fun destroyAllNativeView() {
        scope.coroutineContext.cancelChildren()
        blurJobs.clear()
        nativeHelpers.keys.toList().forEach {
            nativeHelpers[it]?.clearAdsView()
            nativeHelpers.remove(it)
        }
        pendingFrameLayouts.clear()
    }

    /**
     * Unlike destroyAllNativeView, this destroys every queued ad and cancels the running load job.
     */
    override fun clearAd() {
        scope.coroutineContext.cancelChildren()
        nativeAdsQueue.forEach {
            it.destroy()
        }
        nativeAdsQueue.clear()

        nativeHelpers.forEach {
            it.value.clearAdsView()
        }
        nativeHelpers.clear()

        loadAdsJob?.cancel()
        pendingFrameLayouts.clear()
    }

    // The first-run screens reach this queue through ads3.AdManagerProvider (AdView2 names).
    override fun showNativeAd(container: FrameLayout, config: NativeAdConfig) =
        initNativeView(container, config.toNativeConfig())

    override fun reloadNativeAd(container: FrameLayout, config: NativeAdConfig, isShown: Boolean) =
        initNativeViewAndPoll(container, config.toNativeConfig())

    override fun showCachedAd(container: FrameLayout, config: NativeAdConfig) = showNativeAd(container, config)

    override fun loadAndShowAd(container: FrameLayout, config: NativeAdConfig) = showNativeAd(container, config)

    override fun destroyAd(container: FrameLayout) = destroyNativeView(container)

    override fun clearNativeQueue(container: FrameLayout) = destroyNativeView(container)

    /**
     * Fills the queue up to its size with no listener.
     */
    override fun preloadAd() = loadNative(null)

    override fun hasCachedAd(): Boolean = nativeAdsQueue.isNotEmpty()

    override fun release() = clearAd()

    /**
     * Maps each NativeAdConfig field onto the matching NativeConfig builder setter.
     */
    private fun NativeAdConfig.toNativeConfig(): NativeConfig = NativeConfig.Builder()
        .setType(type).setId(id).setMainTextColor(titleColor).setSubTextColor(textColor)
        .setBackgroundColor(backgroundColor).setAdHeight(containerHeight).setBackgroundRadius(cardRadius)
        .setDisableElevation(noCardElevation).setDisableShimmer(shimmerDisabled).setFailedType(visibility)
        .setAnimActionButton(pulseAnimation).setActionButtonColor(actionButtonColor)
        .setActionButtonTextColor(actionButtonTextColor).setIconSize(iconSize).setCircleIcon(circularIcon)
        .setShowCloseButton(closeActionEnabled).setBlurMedia(blurMedia).build()

    override fun showQueueLogDebug(activity: Activity?) {
    }

    override fun pendingLoadAds() {
        this.isPendingLoadAds = true
    }

    /**
     * Dispatchers.Main queues the launched coroutine, so the flag below is already false when
     * loadNative checks it. Every pending container then gets the same head ad. If the queue is
     * already full, nothing loads and pendingFrameLayouts is left as it is.
     */
    override fun releasePendingLoadAds() {
        if (isPendingLoadAds) {
            if (nativeAdsQueue.size < nativeQueueSize) {
                Log.d(TAG, "releasePendingLoadAds: start load")
                scope.launch {
                    loadNative(nativeQueueSize - nativeAdsQueue.size)
                    pendingFrameLayouts.forEach {
                        val helper = nativeHelpers[it] ?: return@forEach
                        if (nativeAdsQueue.isNotEmpty()) {
                            applyNativeAds(helper, nativeAdsQueue.first())
                        }
                    }
                    pendingFrameLayouts.clear()
                }
            }
        }
        isPendingLoadAds = false
    }

    /**
     * Keys are per screen, e.g. "queue_native_size_" plus screen, and values below 1 are raised to
     * 1.
     */
    override fun updateConfig() {
        this.nativeQueueSize =
            AppConfig.getInstance().getNumber("queue_native_size_$screen", 3).toInt().coerceAtLeast(1)
        this.nativeLoadCount =
            AppConfig.getInstance().getNumber("queue_native_load_count_$screen", 1).toInt()
                .coerceAtLeast(1)
    }
}
