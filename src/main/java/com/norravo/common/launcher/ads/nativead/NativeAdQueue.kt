/*
 * Keeps a priority-ordered queue of loaded native ads and hands them out to attached FrameLayouts,
 * each wrapped in a NativeAdBinder. Loading goes through loadNative, which refreshes the ad IDs
 * and asks the NativeAdLoader for one ad or several in parallel, then adds the results to
 * readyAds. A single loading flag and loadJob make overlapping callers wait on the running load
 * instead of starting a second one. Frames get ads through attachAndLoadFirst or
 * attachFrame/pollNextNative, and the queue is topped up to queueSize whenever it runs short.
 * While paused, frames are recorded in shownFrames so releasePendingLoads can load and fill them
 * later; detachFrame and destroy put unshown ads back in the queue or hand them to NativeAdPool.
 */
package com.norravo.common.launcher.ads.nativead

import ads3.AppConfig
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.norravo.common.launcher.ads.common.NativeAdBitmapLoader
import nativeads.NativeAdConfig
import nativeads.NativeAdsManager
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import adsource.AdCallback
import adsource.AdIdProvider

/**
 * Quản lý luồng native ad
 */

class NativeAdQueue(
    private val context: Context,
    private val screen: String,
    private val adIdProvider: AdIdProvider,
    initialCount: Int,
    private val mediaType: NativeMediaType
) : NativeAdsManager {
    /**
     * Set by stop() and never reset here; once true, loadNative returns early, but ads already in
     * the queue are still handed out.
     */
    private var stopped = false
    /**
     * One-shot flag: the next loadNative call consumes it and returns without loading, even if it
     * is also stopped or paused.
     */
    private var skipLoad = false

    /**
     * Time of the last load that returned no ads, or -1 after a success; onResume retries only
     * when more than 60 seconds have passed since it.
     */
    private var lastLoadTime = -1L

    /**
     * True after a load returns no ads, so onResume knows to try again.
     */
    private var pendingRefresh = false
    /**
     * True from the start of a load until its job completes, whether it succeeds, fails or is
     * cancelled.
     */
    private var loading = false
    /**
     * Set by pause() and cleared by releasePendingLoads(); while true, loadNative does nothing and
     * requesting frames are added to shownFrames.
     */
    private var pendingRelease = false
    /**
     * Target number of ready ads, replaced by loadConfig with a per-screen value of at least 1.
     */
    private var queueSize = 3
    private var loadCount = 1
    private var loadJob: Job? = null

    /**
     * poll() returns the head according to NativeAdData.comparator, not the ad that was added
     * first.
     */
    private val readyAds = PriorityQueue<NativeAdData>(NativeAdData.comparator)
    // ad helper cho từng frameLayout
    private val frameAds = mutableMapOf<FrameLayout, NativeAdBinder>()
    /**
     * One media-bitmap job per frame, cancelled when a newer one replaces it or when the frame is
     * detached.
     */
    private val loadJobs = mutableMapOf<FrameLayout, Job>()

    /**
     * SupervisorJob keeps one failing child from cancelling the others; cancel() and destroy()
     * cancel this whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var loader: NativeAdLoader? = null
    /**
     * Frames that asked for an ad while paused, to be filled by releasePendingLoads.
     */
    private val shownFrames = HashSet<FrameLayout>()

    /**
     * The ID callback inside loadConfig only updates an existing loader, so the loader itself is
     * created by the second ID request, with initialCount.
     */
    init {
        loadConfig()
        adIdProvider.requestAdIds { initLoader(initialCount, it) }
    }

    /**
     * Marks the binder as shown, binds the ad, then starts the optional media bitmap load.
     */
    private fun showNative(helper: NativeAdBinder, ad: NativeAdData, placeHolder: Boolean = false) {
        Log.d("QueueNativeAdsManager", "applyNativeAds: ${ad.hashCode()}")
        helper.setState(NativeAdState.SHOW)
        helper.bindNativeAd(ad, placeHolder)
        scheduleMediaLoad(helper, ad)
    }

    /**
     * Runs only for configs that have loadMediaBitmap set and a large layout. Any earlier job for
     * the frame is cancelled first, so a slower bitmap for an older ad cannot overwrite the new
     * one.
     */
    private fun scheduleMediaLoad(helper: NativeAdBinder, ad: NativeAdData) {
        val frame = helper.frameLayout ?: return
        val config = helper.nativeConfig
        if (!config.loadMediaBitmap || !isLargeLayout(config)) return
        loadJobs[frame]?.cancel()
        loadJobs[frame] = scope.launch {
            val bitmap = helper.context?.applicationContext?.let { appCtx ->
                ad.nativeAd?.let { NativeAdBitmapLoader.loadBitmap(it, appCtx) }
            }
            // yield throws if the job was cancelled while the bitmap loaded, so a detached or
            // rebound frame never receives a stale bitmap.
            yield()
            bitmap?.let {
                helper.setMediaBitmap(it)
            }
        }
    }

    /**
     * Before releasing a binder, an ad that was neither shown nor destroyed goes back into the
     * queue for another frame, unless it is already there. Any other ad is destroyed after the
     * release.
     */
    private fun recycleHelper(helper: NativeAdBinder) {
        val data = helper.nativeAdData
        val ad = data?.nativeAd
        var willAddToQueue = false
        var inQueue = false
        if (data != null && ad != null && !data.shown && !data.destroyed) {
            inQueue = readyAds.contains(data)
            if (!inQueue) {
                // need add back to queue
                readyAds.add(data)
                willAddToQueue = true
                Log.d("QueueNativeAdsManager", "handleBeforeRemoveNativeHelper: add back to queue ${data.hashCode()}")
            }
        }
        helper.release()
        // An ad still held by the queue must not be destroyed, even though it was not added back
        // here.
        if (!willAddToQueue && !inQueue) {
            data?.destroy()
        }
    }

    /**
     * Returns true when the binder's current ad has already been shown or destroyed, meaning it
     * may be replaced.
     */
    private fun isAdReady(helper: NativeAdBinder): Boolean {
        return (helper.nativeAdData != null
                && (helper.nativeAdData?.shown == true || helper.nativeAdData?.destroyed == true))
    }

    /**
     * Called through the loader's shown listener; it tops the queue back up, so with queueSize 3
     * and 1 ready ad, it loads 2.
     */
    private fun onNativeAdShown() {
        Log.d("QueueNativeAdsManager", "onNativeAdShown: $queueSize ${readyAds.size}")
        if (readyAds.size < queueSize) {
            // pre load next ad
            scope.launch {
                loadNative(queueSize - readyAds.size)
            }
        }
    }

    /**
     * The checks run in a fixed order: skipLoad is consumed first, then the stopped and paused
     * states are checked, then an existing load is reused.
     */
    private suspend fun loadNative(countToLoad: Int) {
        Log.d("QueueNativeAdsManager", "loadNative: loading $loading $stopped")
        if (skipLoad) {
            // skip this time load only
            skipLoad = false
            return
        }
        if (stopped) return
        if (pendingRelease) {
            return
        }
        // The caller resumes after the running load finishes, but its own count is not loaded.
        if (loading) {
            // wait for current pre load. It's ok
            loadJob?.join()
            return
        }
        loading = true
        // This job runs in its own scope rather than in scope, so cancel() does not stop it.
        // Cancelling a caller only ends that caller's join; destroy cancels it through loadJob.
        val job = CoroutineScope(Dispatchers.Main).launch {
            loader?.updateAdIds(
                adIdProvider.fetchAdIds()
            )
            // Any successful load clears the retry state. Ads that come back null are dropped:
            // with countToLoad 3 and 2 successes, 2 ads are added.
            if (countToLoad == 1) {
                val loaded = loader?.loadNativeAd(mediaType)
                Log.d("QueueNativeAdsManager", "loadNative: loaded one ${loaded != null}")
                if (loaded != null) {
                    readyAds.add(loaded)
                    pendingRefresh = false
                    lastLoadTime = -1L
                } else {
                    pendingRefresh = true
                    lastLoadTime = System.currentTimeMillis()
                }
            } else {
                // These async calls run concurrently inside the launched job, and awaitAll waits
                // for every one of them.
                val results = (1..countToLoad).map {
                    async { loader?.loadNativeAd(mediaType) }
                }
                val valid = results.awaitAll().filterNotNull()
                Log.d("QueueNativeAdsManager", "loadNative: loaded list size ${valid.size}")
                if (valid.isNotEmpty()) {
                    valid.forEach { readyAds.add(it) }
                    pendingRefresh = false
                    lastLoadTime = -1L
                } else {
                    // bật pendingRefresh để load lại khi onResume
                    pendingRefresh = true
                    lastLoadTime = System.currentTimeMillis()
                }
            }
        }
        loadJob = job
        // Clears loading on every kind of completion, so a failed load does not block later loads.
        job.invokeOnCompletion {
            onLoadComplete(it)
        }
        job.join()
    }

    private fun onLoadComplete(cause: Throwable?) {
        loading = false
    }

    /**
     * Queued ads and the ads bound to frames are handed to NativeAdPool instead of being
     * destroyed. If a load is still running, loadJob is nulled so destroy's later
     * loadJob?.cancel() leaves it alone, and whatever is in readyAds after it finishes also goes
     * to the pool.
     */
    private fun releaseResources() {
        // do not destroy immediately
        NativeAdPool.addAllToPool(readyAds)
        val adsInUse = frameAds.values.mapNotNull { it.nativeAdData }
        NativeAdPool.addAllToPool(adsInUse)
        if (loading) {
            val job = loadJob
            loadJob = null
            CoroutineScope(Dispatchers.Main).launch {
                job?.join()
                launch {
                    NativeAdPool.addAllToPool(readyAds)
                }
            }
        }
    }

    /**
     * Does nothing for a frame that is not attached. Otherwise it shows a queued ad at once, or
     * shows the loading state, loads one ad and then shows it or hides the frame.
     */
    fun loadFirstNative(frameLayout: FrameLayout) {
        Log.d("QueueNativeAdsManager", "loadFirstNative: queue = ${readyAds.size}, frame = ${frameLayout.hashCode()}")
        val helper = frameAds[frameLayout]
        if (helper == null) {
            return
        }
        Log.d("QueueNativeAdsManager", "loadFirstNative: apply ${readyAds.size}")
        if (readyAds.isNotEmpty()) {
            val first = readyAds.poll()
            if (first != null) {
                showNative(helper, first, false)
                Log.d("QueueNativeAdsManager", "loadFirstNative: apply first ${first.hashCode()}")
            } else {
                Log.w("QueueNativeAdsManager", "loadFirstNative: poll but null")
            }
        } else {
            // hiện trạng thái loading
            helper.setState(NativeAdState.LOADING)
            helper.setContent(null)
            // If loadNative returns early because it is stopped, paused or skipped, the queue
            // stays empty and the frame is hidden.
            scope.launch {
                loadNative(1)
                Log.d("QueueNativeAdsManager", "loadFirstNative: load done")
                if (readyAds.isNotEmpty()) {
                    // poll takes the ad out of readyAds before it is shown.
                    readyAds.poll()?.let {
                        showNative(helper, it, false)
                        Log.d("QueueNativeAdsManager", "loadFirstNative: apply first ${it.hashCode()}")
                    }
                } else {
                    helper.setState(NativeAdState.HIDE)
                }
            }
        }
    }

    /**
     * Applies an ad only when the queue has one and the frame has no ad yet, or its current ad is
     * already shown or destroyed. The previous ad is destroyed unless another frame still holds
     * the same data. Returns true only when a new ad was bound.
     */
    private fun tryApplyNative(frameLayout: FrameLayout, placeHolder: Boolean): Boolean {
        val helper = frameAds[frameLayout] ?: return false
        val canApply = hasReadyAds() && (helper.nativeAdData == null || isAdReady(helper))
        Log.d("QueueNativeAdsManager", "tryApplyNative: ${readyAds.size} $canApply")
        if (canApply) { // first ad or no pending show ad. so safe to call poll()
            // next
            val ad = readyAds.poll()
            if (ad != null) {
                val preNative = helper.nativeAdData
                showNative(helper, ad, placeHolder)
                var activeCurrentNative = false
                if (preNative != null) {
                    activeCurrentNative = frameAds.values.any {
                        preNative == it.nativeAdData
                    }
                }
                Log.d(
                    "QueueNativeAdsManager",
                    "tryApplyNative: applied new ${ad.hashCode()}, prev ${preNative?.hashCode()}, active native $activeCurrentNative"
                )
                if (!activeCurrentNative && preNative != null) {
                    preNative.destroy()
                }
                return true
            } else {
                Log.w("QueueNativeAdsManager", "tryApplyNative: poll null")
            }
        } else if (!hasReadyAds() && helper.nativeAdData == null) {
            // hide
            helper.setContent(null)
            // Keeps a frame's loading indicator while a load is still running; otherwise the empty
            // frame is hidden.
            if (!loading || helper.state != NativeAdState.LOADING) {
                helper.setState(NativeAdState.HIDE)
            }
        } else if (helper.nativeAdData == null) {
            helper.setContent(null)
            helper.setState(NativeAdState.HIDE)
        }
        return false
    }

    /**
     * Kiểm tra có ad sẵn hay chưa
     */
    override fun hasReadyAds(): Boolean {
        return readyAds.isNotEmpty()
    }

    /**
     * Tải và hiển thị ad lúc khởi tạo frame.
     */
    override fun attachAndLoadFirst(frameLayout: FrameLayout, config: NativeAdConfig) {
        // An already attached frame keeps its existing binder and config, so a new config passed
        // here is ignored.
        if (!frameAds.containsKey(frameLayout)) {
            frameAds[frameLayout] = NativeAdBinder(
                frameLayout,
                config,
                context
            )
        }
        loadFirstNative(frameLayout)
        // While paused, the frame is recorded so releasePendingLoads can fill it after the
        // deferred load.
        if (pendingRelease) {
            shownFrames += frameLayout
        }
    }

    /**
     * Khởi tạo frameLayout để hiển thị native ad. Mỗi 1 frameLayout là 1 viewTag cố định.
     */
    override fun attachFrame(frameLayout: FrameLayout, config: NativeAdConfig, placeHolder: Boolean) {
        if (!frameAds.containsKey(frameLayout)) {
            frameAds[frameLayout] = NativeAdBinder(
                frameLayout,
                config,
                context,
            )
        }
        pollNextNative(frameLayout, placeHolder)
    }

    override fun containsFrame(frameLayout: FrameLayout): Boolean {
        return frameAds.containsKey(frameLayout)
    }

    /**
     * Only the next loadNative call is skipped, whichever method triggers it.
     */
    override fun skipNextLoad() {
        skipLoad = true // bỏ qua lần load tiếp theo
    }

    /**
     * Xóa viewTag. Dữ liệu ad nếu đủ điều kiện sẽ được trả lại queue hoặc giải phóng.
     */
    override fun detachFrame(frameLayout: FrameLayout) {
        // Recycling happens while the binder is still mapped, so an unshown ad returns to the
        // queue before the frame's entries are removed.
        val oldHelper = frameAds[frameLayout]
        if (oldHelper != null) {
            recycleHelper(oldHelper)
        }
        frameAds.remove(frameLayout)
        loadJobs[frameLayout]?.cancel()
        loadJobs.remove(frameLayout)
        shownFrames.remove(frameLayout)
    }

    override fun releasePendingLoads() {
        // Loads only when paused and short of ads, then gives each recorded frame that has no ad,
        // or a replaceable one, its own polled ad.
        if (pendingRelease && readyAds.size < queueSize) {
            Log.d("QueueNativeAdsManager", "releasePendingLoadAds: start load")
            scope.launch {
                loadNative(queueSize - readyAds.size)
                shownFrames.forEach {
                    val helper = frameAds[it]
                    if (helper != null && readyAds.isNotEmpty() && (helper.nativeAdData == null || isAdReady(helper))) {
                        // poll, so each recorded frame gets its own ad.
                        val first = readyAds.poll()
                        if (first != null) {
                            showNative(helper, first, false)
                        } else {
                            Log.w("QueueNativeAdsManager", "releasePendingLoadAds: poll but null")
                        }
                    }
                }
                shownFrames.clear()
            }
        }
        // Cleared right away: the launched coroutine is dispatched on Main after this returns, so
        // loadNative already sees pendingRelease as false and is not blocked by it.
        pendingRelease = false
    }

    /**
     * Load quảng cáo tiếp theo. Sau khi gọi, tự dong request thêm ads nếu readyAds thiếu
     */
    override fun pollNextNative(frameLayout: FrameLayout, placeHolder: Boolean) {
        Log.d(
            "QueueNativeAdsManager",
            "pollNextNative: queue size = ${readyAds.size}, frame ${frameLayout.hashCode()}"
        )
        // A refill also starts when the applied ad left exactly one in the queue; with queueSize 3
        // that loads 2 more.
        if (!tryApplyNative(frameLayout, placeHolder ) || readyAds.size == 1) {
            // no ad to show or current ad active
            // request more ads
            if (readyAds.size < queueSize) {
                scope.launch {
                    loadNative(queueSize - readyAds.size)
                }
            }
        }
        if (pendingRelease) {
            // after release able to get next native
            shownFrames += frameLayout
        }
    }

    /**
     * Đọc lại config / ID
     */
    override fun loadConfig() {
        // Both values are read per screen, default to 3 and 1, and are raised to at least 1.
        queueSize = AppConfig.getInstance()
            .getLongOrDefault("queue_native_size_$screen", 3).toInt().coerceAtLeast(1)
        loadCount = AppConfig.getInstance()
            .getLongOrDefault("queue_native_load_count_$screen", 1).toInt().coerceAtLeast(1)

        adIdProvider.requestAdIds {
            onIdsUpdated(it)
        }
    }

    /**
     * Dừng load thêm ad. Tuy nhiên, vẫn dùng ads có được đủ trong queue
     */
    override fun stop() {
        stopped = true
    }

    /**
     * Load thêm để đảm bảo đủ ads trong queue.
     */
    override fun preload(mediaType: NativeMediaType, onComplete: AdCallback?) {
        // loadNative uses the class's mediaType, not this parameter. onComplete runs right away
        // when the queue is already full, and otherwise runs when the job ends, even if it was
        // cancelled.
        if (readyAds.size < queueSize) {
            val job = scope.launch {
                loadNative(queueSize - readyAds.size)
            }
            job.invokeOnCompletion {
                onPreloadComplete(onComplete, it)
            }
        } else {
            onComplete?.onDone()
        }
    }

    private fun onPreloadComplete(onComplete: AdCallback?, cause: Throwable?) {
        onComplete?.onDone()
    }

    override fun onConfigChanged(configKey: String) {
    }

    /**
     * Tạm hoãn load ads. Các frame được ghi lại để áp dụng ad khi gọi releasePendingLoads.
     */
    override fun pause() {
        pendingRelease = true
    }

    /**
     * Retries only after a failed load, and only once 60 seconds have passed: a failure 30 seconds
     * ago does nothing. It loads at least 1 ad even when the queue is full.
     */
    override fun onResume() {
        Log.d("QueueNativeAdsManager", "onResume: $pendingRefresh")
        if (pendingRefresh && System.currentTimeMillis() - lastLoadTime > 60_000) {
            scope.launch {
                loadNative((queueSize - readyAds.size).coerceAtLeast(1))
            }
        }
    }

    /**
     * After this, scope is cancelled, so later scope.launch calls start jobs that are already
     * cancelled and never run their bodies.
     */
    override fun cancel() {
        scope.coroutineContext.cancel()
    }

    /**
     * giải phóng mọi tài nguyên.
     */
    override fun destroy() {
        // The scope is cancelled first so no queued launch can bind ads while resources are handed
        // to the pool and the binders are released.
        scope.coroutineContext.cancel()
        releaseResources()
        readyAds.clear()
        frameAds.values.forEach {
            it.release()
        }
        frameAds.clear()
        loadJob?.cancel()
        shownFrames.clear()
    }

    private fun onIdsUpdated(newIds: List<String>) {
        loader?.updateAdIds(newIds)
    }

    /**
     * The shown listener set here drives onNativeAdShown, which keeps the queue topped up.
     */
    private fun initLoader(adsAtTime: Int, ids: List<String>) {
        loader = NativeAdLoader(
            context,
            screen,
            ids,
            adsAtTime
        )
        loader?.setOnAdShownListener {
            onNativeAdShown()
        }
    }
}
