/*
 * Runs MobileAds initialization on an IO coroutine and reports the outcome to the callback on the
 * main thread. While a run is in flight, `started` and `job` mark it, and later callers wait on
 * that same job instead of starting another. The completion handler clears both fields. `success`
 * persists across calls, so after a successful run any later call answers at once. A run counts as
 * successful when at least one adapter is READY, or when the plain fallback initialize returns
 * without throwing after an NPE.
 */
package ads.init

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics.flow.AppSettings
import startup.InitDoneCallback
import startup.Initializer
import util.ContinuationUtils
import kotlin.coroutines.suspendCoroutine

class AdsInitializer : Initializer {
    /**
     * Written only inside the main-thread block at the end of a run; a false value lets the next
     * call start a fresh attempt.
     */
    private var success: Boolean = false
    @Volatile
    private var job: Job? = null
    @Volatile
    private var started: Boolean = false

    override fun initialize(context: Context, onInitDone: InitDoneCallback) {
        // Initialization already running: wait for it, then report its result
        if (started) {
            // The job sets success before it completes, so reading it after join gives that run's
            // result.
            CoroutineScope(Dispatchers.Main).launch {
                job?.join()
                onInitDone.onDone(success)
            }
            return
        }

        // Reached only when no run is in flight.
        if (success) {
            onInitDone.onDone(true)
            return
        }

        started = true

        val appCtx = context.applicationContext

        job = CoroutineScope(Dispatchers.IO).launch {
            // Turns the listener callback into a Boolean; every path, including both catch
            // branches, ends in resumeSafely.
            val ok = suspendCoroutine<Boolean> { cont ->
                try {
                    MobileAds.initialize(appCtx, object : OnInitializationCompleteListener {
                        override fun onInitializationComplete(status: InitializationStatus) {
                            val stats = status.adapterStatusMap
                            // Example: two adapters, one READY and one NOT_READY, gives true; an
                            // empty map gives false.
                            val successAdapters =
                                stats.values.any { it.initializationState == AdapterStatus.State.READY }
                            if (AppSettings.getInstance().isDebug) {
                                for ((key, value) in stats) {
                                    Log.d(
                                        "AdsInitImpl",
                                        "init: \"Adapter: $key., Description: ${value?.description}, Latency: ${value?.latency}ms\\n\""
                                    )
                                }
                            }
                            ContinuationUtils.resumeSafely(cont, successAdapters)
                        }
                    })
                } catch (npe: NullPointerException) {
                    Log.e("AdmobInit", "NPE during MobileAds.initialize", npe)
                    // After an NPE, retries initialize without a listener; success then only means
                    // the call did not throw.
                    var fallbackDone = false
                    try {
                        MobileAds.initialize(appCtx)
                        fallbackDone = true
                    } catch (e: Exception) {
                        Log.e("AdmobInit", "Exception MobileAds.initialize", e)
                    }
                    ContinuationUtils.resumeSafely(cont, fallbackDone)
                } catch (e: Exception) {
                    Log.e("AdmobInit", "Exception Init Ads", e)
                    ContinuationUtils.resumeSafely(cont, false)
                }
            }
            withContext(Dispatchers.Main) {
                success = ok
                onInitDone.onDone(ok)
            }
        }.also {
            // Runs on normal finish or cancellation, reopening initialize for later attempts.
            it.invokeOnCompletion {
                started = false
                job = null
            }
        }
    }

    override fun isSuccess(): Boolean {
        return success
    }
}
