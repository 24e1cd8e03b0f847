/*
 * Runs Google Mobile Ads initialization once and lets any number of callers wait for the result.
 * The first init call sets loading and starts an IO coroutine that suspends on
 * MobileAds.initialize, then stores and reports the result on the main thread. Calls that arrive
 * meanwhile join that job and report loaded. After a success, later calls answer true at once;
 * after a failure, the next call starts a new attempt.
 */
package com.norravo.common.launcher.ads.initializer

import android.content.Context
import com.norravo.common.ads.adapter.common.safeResume
import com.norravo.common.ads.adapter.initializer.AdsInit
import com.norravo.common.ads.adapter.initializer.InitResultListener
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsInitImpl : AdsInit {
    /**
     * Written only on the main thread, before the job completes.
     */
    internal var loaded = false
    private var loading = false
    private var job: Job? = null

    override val loadingJob: Job? get() {
        return if (loading) job else null
    }

    override fun init(context: Context, onInitDone: InitResultListener) {
        // Waiters read loaded after join, by which point the job has already set it.
        if (loading) {
            CoroutineScope(Dispatchers.Main).launch {
                job?.join()
                onInitDone.onInitDone(loaded)
            }
            return
        }

        if (loaded) {
            onInitDone.onInitDone(true)
            return
        }
        loading = true

        job = CoroutineScope(Dispatchers.IO).launch {
            val success = initializeAds(context)
            withContext(Dispatchers.Main) {
                loaded = success
                onInitDone.onInitDone(success)
            }
        }.apply {
            // Runs on any completion, including cancellation or failure, which also makes
            // loadingJob return null from then on.
            invokeOnCompletion {
                loading = false
            }
        }
    }

    override val isLoading: Boolean get() {
        return loading
    }

    override val isSuccess: Boolean get() {
        return loaded
    }

    // Resumes with true as soon as any adapter reports READY.
    private suspend fun initializeAds(context: Context): Boolean {
        // The loop keeps scanning after a match, and an empty status map yields false.
        return suspendCoroutine { continuation ->
            MobileAds.initialize(context, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                    val statusMap = initializationStatus.adapterStatusMap
                    var success = false
                    for (adapterClass in statusMap.keys) {
                        val status = statusMap[adapterClass]
                        if (status?.initializationState == AdapterStatus.State.READY) {
                            success = true
                        }
                    }
                    continuation.safeResume(success)
                }
            })
        }
    }
}
