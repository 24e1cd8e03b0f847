/*
 * Keeps a bounded priority queue of preloaded native ads for one screen and hands them out to
 * registered FrameLayout slots, each wrapped in a NativeAdHelper. Frames enter through addFrame or
 * initNativeViewAndPoll. tryApplyNative and loadFromQueue poll the queue, and when it runs short,
 * loadNative fetches ads through adLoader and adds them to the queue. Only one load runs at a
 * time: while one is running, later callers wait on loadJob instead of starting another. pause,
 * onSkipNextLoad and onCollectPending hold loads back; onResume and releasePendingLoadAds resume
 * them, and release hands the remaining ads to AdCache.
 */
package com.norravo.common.yandex.adslib.nativead

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import nativecore.AdView2
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import adscommon.AdCallback
import adscommon.AdIdProvider
import ads3.AppConfig
import java.util.PriorityQueue

class QueueNativeAdsManagerImpl(
    private val appContext: Context,
    private val screenName: String,
    private val adIdProvider: AdIdProvider,
    preloadCount: Int = 0,
    private val mediaType: NativeMediaType = NativeMediaType.ALL
) : AdView2 {


    /**
     * Stays null until adIdProvider delivers ad units to the listener set in init. Until then
     * every loadSingleAd call yields null, so loads add nothing and mark needsReload.
     */
    private var adLoader: CalculatorViewModel? = null

    /**
     * Loaded holders not yet given to a frame, polled in the order NativeAdHolder.comparator
     * defines; its target size is queueLimit.
     */
    private val adQueue = PriorityQueue(NativeAdHolder.comparator)
    /**
     * One helper per registered frame. A helper's current holder counts as in use, so a replaced
     * holder is destroyed only when no helper still references it.
     */
    private val frameHelpers = mutableMapOf<FrameLayout, NativeAdHelper>()
    /**
     * Blur-background job per frame; a new apply cancels the previous job for that frame.
     */
    private val frameJobs = mutableMapOf<FrameLayout, Job>()

    private var loadJob: Job? = null
    /**
     * Set before the load job starts and cleared in its completion handler; while true, other
     * loadNative callers join loadJob instead of starting a second load.
     */
    private var loadingInProgress = false

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    private var paused = false
    /**
     * One-shot flag: the next loadNative call clears it and returns without loading.
     */
    private var skipNextLoad = false

    /**
     * needsReload is set and lastLoadTime is stamped when a load returns no ads; onResume retries
     * only once 60 s have passed since that stamp. A value of -1 means the last load added ads.
     */
    private var needsReload = false
    private var lastLoadTime = -1L

    /**
     * While collectPending is true, loadNative returns at once, and frames passed to addFrame or
     * pollNextNative are remembered so releasePendingLoadAds can fill them later.
     */
    private var collectPending = false
    private val pendingFrames = hashSetOf<FrameLayout>()

    /**
     * Both values are read from AppConfig in reloadSettings and kept at 1 or more.
     */
    private var queueLimit = 1
    private var loadCount = 1


    /**
     * Refills the queue after an ad is shown. For example, with queueLimit 3 and one ad queued, it
     * loads 2.
     */
    inner class NativeAdShownListener : AdCallback {
        override fun onAdEvent() {
            Log.d(
                TAG,
                "onNativeAdShown: $queueLimit ${adQueue.size}"
            )
            if (adQueue.size < queueLimit) {
                scope.launch {
                    val needed = (queueLimit - adQueue.size)
                    loadNative(needed)
                }
            }
        }
    }


    /**
     * reloadSettings runs first, so queueLimit is set before any load; adLoader is created only
     * once ad units arrive.
     */
    init {
        reloadSettings()
        adIdProvider.setIdsListener { adUnits ->
            adLoader = CalculatorViewModel(
                appContext,
                screenName,
                adUnits,
                preloadCount
            ).apply {
                setShownListener(NativeAdShownListener())
            }

        }
    }

    override fun pause() {
        paused = true
    }

    /**
     * Tops the queue up to queueLimit and calls callback when that launch completes, or at once
     * when the queue is already full.
     */
    override fun loadNativeAds(
        nativeMediaType: NativeMediaType,
        callback: AdCallback?
    ) {
        if (adQueue.size < queueLimit) {
            scope.launch {
                val needed = (queueLimit - adQueue.size)
                loadNative(needed)
            }.invokeOnCompletion {
                callback?.onAdEvent()
            }
        } else {
            callback?.onAdEvent()
        }
    }

    /**
     * Frames without a helper are ignored. Otherwise the frame is filled from the queue if
     * possible. If not, the frame shows LOADING, one ad is loaded, and the frame is hidden if the
     * queue is still empty afterwards.
     */
    fun loadFirstNative(frameLayout: FrameLayout) {
        val helper = frameHelpers[frameLayout] ?: return
        val frameTag = frameLayout.tag
        Log.d(TAG, "loadFirstNative: queue = ${adQueue.size}, frame = $frameTag")
        if (hasAds()) {
            loadFromQueue(helper)
        } else {
            helper.updateState(AdsUiState.LOADING)
            helper.applyAd(null)
            scope.launch {
                loadNative()
                if (hasAds()) {
                    loadFromQueue(helper)
                } else {
                    hideNativeAd(helper)
                }
            }
        }
    }

    /**
     * The launched body is dispatched to the main thread, so it runs after collectPending is
     * cleared at the end of this method; while that flag is set, loadNative would return at once.
     * Each pending frame that still has no holder gets the next queued ad or is hidden.
     */
    override fun releasePendingLoadAds() {
        if (collectPending) {
            if (pendingFrames.isEmpty()) {
                Log.d(TAG, "releasePendingLoadAds: pending frame null")
                return
            }
            if (adQueue.size < queueLimit) {
                Log.d(TAG, "releasePendingLoadAds: start load")
                scope.launch {
                    val needed = (queueLimit - adQueue.size)
                    loadNative(needed)
                    pendingFrames.forEach { frame ->
                        val helper = frameHelpers[frame] ?: return@forEach
                        if (helper.getAdHolder() != null) return@forEach
                        val holder =
                            if (hasAds()) {
                                adQueue.poll()
                            } else null
                        holder?.let { applyNativeAds(helper, it) } ?: hideNativeAd(helper)
                    }

                    pendingFrames.clear()
                }
            }
        }
        collectPending = false
    }

    /**
     * Returns true only when an ad was taken from the queue. A frame accepts a new ad when it is
     * empty or its current holder is shown or destroyed.
     */
    private fun tryApplyNative(
        frameLayout: FrameLayout,
        isInit: Boolean
    ): Boolean {
        val helper = frameHelpers[frameLayout] ?: return false
        val canApply =
            hasAds() &&
                    (helper.getAdHolder() == null || isHolderDone(helper))
        Log.d(TAG, "tryApplyNative: ${adQueue.size} $canApply")
        if (canApply) {
            adQueue.poll()?.let {
                val prevNative = helper.getAdHolder()
                applyNativeAds(helper, it, isInit)

                // The replaced holder may still be displayed in another frame, so it is destroyed
                // only if no helper references it any more.
                val isPrevNativeActive = prevNative != null && frameHelpers.values.any { helper ->
                    helper.getAdHolder() == prevNative
                }


                Log.d(TAG, "tryApplyNative: applied new ${it.hashCode()}, " +
                        "prev ${prevNative?.hashCode()}, active native $isPrevNativeActive")

                if (!isPrevNativeActive && prevNative != null) {
                    prevNative.destroy()
                }
                return true
            }
        } else if(!hasAds() && helper.getAdHolder() == null) {
            //ko co quang cao
            //chi hide khi khong loading
            if (!loadingInProgress || helper.getState() != AdsUiState.LOADING) {
                helper.updateState(AdsUiState.HIDE)
            }
            helper.applyAd(null)
            Log.d(TAG, "try apply native helper sate AdsUiState.${helper.getState()}")
        } else if (helper.getAdHolder() == null) {
            hideNativeAd(helper)
        }
        return false
    }

    /**
     * Refills only when this poll emptied the queue. Example with limit 3: one ad left, poll it,
     * then load 3.
     */
    private fun loadFromQueue(
        helper: NativeAdHelper,
        isInit: Boolean = false
    ) {
        val holder = adQueue.poll()
        if (holder != null) {
            applyNativeAds(helper, holder, isInit)
            if (adQueue.isEmpty()) {
                Log.d(TAG, "loadFirstNative: load ads nếu queue = null")
                scope.launch {
                    val needed = (queueLimit - adQueue.size)
                    loadNative(needed)
                }
            }
        } else {
            hideNativeAd(helper)
        }
    }

    override fun initNativeViewAndPoll(
        frameLayout: FrameLayout,
        nativeConfig: NativeAdConfig,
        isInit: Boolean
    ) {
        if (!frameHelpers.containsKey(frameLayout)) {
            Log.d(TAG, "initNativeViewAndPoll: vào khác containsKey")
            val helper = NativeAdHelper(
                frameLayout,
                nativeConfig,
                appContext
            )
            frameHelpers[frameLayout] = helper
        }
        pollNextNative(frameLayout, isInit)
    }

    /**
     * Trace with queueLimit 3. With 3 queued, apply leaves 2 and nothing more happens. With 2
     * queued, apply leaves 1, so 2 more are loaded and the frame is tried again. With none queued,
     * apply fails, 3 are loaded, and the frame is tried again.
     */
    override fun pollNextNative(
        frameLayout: FrameLayout,
        isInit: Boolean
    ) {
        Log.d(TAG, "pollNextNative: queue size = ${adQueue.size}, frame ${frameLayout.hashCode()}")
        if (tryApplyNative(frameLayout, isInit) && adQueue.size != 1) {
            Log.d(TAG, "pollNextNative: block isApplyNative true or size ${adQueue.size} ")
        } else if (adQueue.size < queueLimit) {
            scope.launch {
                val needed = (queueLimit - adQueue.size)
                loadNative(needed)
                if (hasAds()) {
                    tryApplyNative(frameLayout, isInit)
                }
            }
        } else {
            Log.d(TAG, "pollNextNative: block setup tryApplyNative ko load native")
        }
        // Recorded after the attempt so releasePendingLoadAds can fill the frame once collection
        // ends.
        if (collectPending) {
            pendingFrames.add(frameLayout)
        }
    }

    override fun onSkipNextLoad() {
        skipNextLoad = true
    }

    /**
     * Blur is applied only for fullscreen layouts whose config enables blurBackground, and only
     * when the holder carries an ad; any earlier blur job for the frame is cancelled first.
     */
    private fun applyNativeAds(helper: NativeAdHelper, holder: NativeAdHolder, isInit: Boolean = false) {
        val holderId = holder.hashCode()
        val frameTag = helper.getRootLayout()?.tag
        Log.d(TAG, "applyNativeAds: $holderId $frameTag")
        helper.updateState(AdsUiState.SHOW)
        helper.renderAd(holder, isInit)

        val ad = holder.getNativeAd() ?: return

        val blurConfig = helper.getConfig()
        if (blurConfig == null ||
            !blurConfig.blurBackground ||
            !isFullscreenLayout(blurConfig)
        ) return
        val frame = helper.getRootLayout() ?: return
        frameJobs[frame]?.cancel()
        frameJobs[frame] = scope.launch {
            val context = helper.getContext2()?.applicationContext
            val bitmapAsync = if (context != null) {
                BlurUtils.loadBlurredMedia(
                    ad,
                    context
                )
            } else {
                null
            }
            // Checks for cancellation, so a job cancelled by remove or by a newer apply does not
            // set its bitmap.
            yield()
            bitmapAsync?.let {
                helper.applyBitmapBackground(it)
            }
        }
    }


    private fun hideNativeAd(
        helper: NativeAdHelper
    ) {
        helper.updateState(AdsUiState.HIDE)
        helper.applyAd(null)
        Log.d(TAG, "native helper sate AdsUiState.HIDE")
    }

    /**
     * Adds up to count ads: one call for count 1, otherwise count parallel loadSingleAd calls
     * whose null results are dropped; for example, count 3 with one null adds 2. Returns early
     * when skipped, paused or collecting pending frames. When a load is already running, it waits
     * for that job and adds nothing of its own.
     */
    private suspend fun loadNative(count: Int = 1) {
        if (skipNextLoad) {
            skipNextLoad = false
            return
        }
        if (paused) {
            return
        }
        if (collectPending) return
        if (loadingInProgress) {
            loadJob?.join()

            Log.d(TAG, "loadNative jodLoadAds done return")
            return
        }

        loadingInProgress = true
        // The job runs in its own scope rather than scope, so cancelChildren in onDestroy or
        // release does not stop it.
        val parentScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        val job = parentScope.launch {
            val responseList = if (count == 1) {
                listOfNotNull(adLoader?.loadSingleAd(mediaType))
            } else {
                //cho di parallel
                coroutineScope {
                    val deferredList = (1..count).map {
                        async {
                            adLoader?.loadSingleAd(mediaType)
                        }
                    }
                    val results = deferredList.awaitAll()
                    results.filterNotNull()
                }
            }
            if (responseList.isNotEmpty()) {
                responseList.forEach { adQueue.add(it) }
                needsReload = false
                lastLoadTime = -1L
            } else {
                //set delay set needs reload, resume se load ads
                needsReload = true
                lastLoadTime = System.currentTimeMillis()
            }
            Log.d(
                TAG,
                "loadNative $count ads  response list size ${adQueue.size}"
            )
        }
        loadJob = job

        // Runs on completion, including cancellation, so a cancelled load does not keep later
        // loads waiting on this flag.
        job.invokeOnCompletion {
            loadingInProgress = false
        }

        job.join()

    }

    override fun onResume() {
        paused = false
        Log.d(TAG, "onResume: $needsReload")
        //check đủ thời gian mới
        if (needsReload && (System.currentTimeMillis() - lastLoadTime > 60000L)) {
            scope.launch {
                val needed = (queueLimit - adQueue.size).coerceAtLeast(1)
                loadNative(needed)
            }
        }
    }


    /**
     * Stops coroutines launched in scope but keeps the queued ads, the helpers and any running
     * load job.
     */
    override fun onDestroy() {
        scope.coroutineContext.cancelChildren()
    }

    /**
     * releaseAds must run before the queue and helpers are cleared, since it reads both.
     */
    override fun release() {
        scope.coroutineContext.cancelChildren()
        releaseAds()
        adQueue.clear()
        frameHelpers.values.forEach { it.clearAdsView() }
        frameHelpers.clear()
        loadJob?.cancel()
        frameJobs.values.forEach {
            it.cancelChildren()
        }
        frameJobs.clear()
    }

    /**
     * Queued holders and those shown in frames go to AdCache. If a load is still running, loadJob
     * is detached so release does not cancel it. Once that load finishes, the queue, by then
     * cleared by release, is passed to AdCache again and carries only the ads that load added.
     */
    private fun releaseAds() {
        AdCache.addAll(adQueue)
        val firstLoaded = frameHelpers.values.mapNotNull { it.getAdHolder() }
        AdCache.addAll(firstLoaded)

        //phong truong hop loadingfun, chua insert vao queue -> cache se bi dry
        if (loadingInProgress) {
            val currentJob = loadJob
            loadJob = null
            CoroutineScope(Dispatchers.Main).launch {
                currentJob?.join()
                launch {
                    AdCache.addAll(adQueue)
                }
            }
        }
    }

    override fun onConfigChanged(configKey: String) {
    }

    /**
     * Keys are suffixed with screenName. Defaults are 3 for the queue and 1 for loadCount, and
     * values below 1 become 1. The ids listener here only forwards new ad units to an existing
     * adLoader.
     */
    override fun reloadSettings() {
        queueLimit = AppConfig.getInstance().getLongOrDefault(
            "queue_native_size_$screenName",
            3L
        ).toInt().coerceAtLeast(1)
        loadCount = AppConfig.getInstance().getLongOrDefault(
            "queue_native_load_count_$screenName",
            1L
        ).toInt().coerceAtLeast(1)
        adIdProvider.setIdsListener { adUnits ->
            adLoader?.updateIds(adUnits)
        }
    }

    override fun addFrame(frameLayout: FrameLayout, nativeConfig: NativeAdConfig) {
        if (!frameHelpers.containsKey(frameLayout)) {
            val helper = NativeAdHelper(
                frameLayout,
                nativeConfig,
                appContext
            )
            frameHelpers[frameLayout] = helper

        }
        // Tries to fill the frame every time, even one already registered.
        loadFirstNative(frameLayout)
        if (collectPending) {
            pendingFrames.add(frameLayout)
        }

    }

    override fun containsFrame(frameLayout: FrameLayout): Boolean {
        return frameHelpers.containsKey(frameLayout)
    }

    /**
     * The frame's holder is returned to the queue or destroyed before the helper and its blur job
     * are dropped.
     */
    override fun remove(frameLayout: FrameLayout) {
        frameHelpers[frameLayout]?.let {
            handleBeforeRemove(it)
        }
        frameHelpers[frameLayout]?.clearAdsView()
        frameHelpers.remove(frameLayout)
        frameJobs[frameLayout]?.cancel()
        frameJobs.remove(frameLayout)
        pendingFrames.remove(frameLayout)
    }

    /**
     * An ad that is loaded, not shown and not destroyed goes back into the queue for another
     * frame, and one already queued is left alone; any other holder is destroyed. Example: a frame
     * removed before its ad was shown returns that holder to the queue.
     */
    private fun handleBeforeRemove(helper: NativeAdHelper) {
        val holder = helper.getAdHolder()
        var isAddBackToQueue = false
        var isInQueue = false
        if (holder?.getNativeAd() != null &&
            holder.isShown() == false &&
            !holder.isDestroyed()) {
            isInQueue = adQueue.contains(holder)
            if (!isInQueue) {
                isAddBackToQueue = true
            }
        }
        if (isAddBackToQueue && holder != null) {
            adQueue.add(holder)
            Log.d(TAG, "handleBeforeRemoveNativeHelper: add back to queue ${holder.hashCode()}")
        }
        helper.clearAdsView()
        if (!isAddBackToQueue && !isInQueue) {
            holder?.destroy()
        }

    }


    /**
     * A frame whose holder is shown or destroyed can take a new ad in tryApplyNative.
     */
    private fun isHolderDone(helper: NativeAdHelper): Boolean {
        return helper.getAdHolder() != null &&
                (helper.getAdHolder()?.isShown() == true || helper.getAdHolder()?.isDestroyed() == true)
    }

    override fun onCollectPending() {
        collectPending = true
    }

    override fun hasAds(): Boolean {
        return !adQueue.isEmpty()
    }

    companion object {
        private const val TAG = "QueueNativeAdsManagerImpl"
    }

}
