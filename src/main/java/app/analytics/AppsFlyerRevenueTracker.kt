/*
 * Forwards ad revenue events to the AppsFlyer SDK and starts that SDK when an instance is built.
 * The init block launches AppsFlyerHelper.init on a background coroutine, with one more attempt on
 * the main thread if that throws. logRevenue turns each AdsRevenueData into an AFAdRevenueData and
 * passes it to the AppsFlyerLib singleton.
 */
package app.analytics

import android.content.Context
import android.util.Log
import app.ads.event.AdsEventLogger
import app.ads.event.AdsRevenueData
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppsFlyerRevenueTracker(
    context: Context,
    devKey: String,
    config: Map<String, Any?>,
    private val debugEnabled: Boolean,
) : AdsEventLogger {
    private val scope by lazy { createScope() }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default + Job())
    }

    /**
     * This must stay declared above the init block, because properties and init blocks run in
     * source order and the block reads it. It belongs to one instance, so it only stops this
     * object from starting init twice.
     */
    private val initialized = AtomicBoolean(false)

    private fun initAppsFlyer(
        context: Context,
        s: String,
        map: Map<String, Any?>
    ) {
        AppsFlyerHelper.init(
            context,
            devKey = s,
            listener = null,
            conversionListener = AppsFlyerHelper.createConversionListener(scope, context, debugEnabled),
            constants = map,
            debugEnabled
        )
    }

    override fun logRevenue(revenueData: AdsRevenueData) {
        if (debugEnabled) Log.d("AppsFlyerLogger", "logRevenue: $revenueData")
        // Only the mediation type is converted, through toMediationNetwork; source name, currency
        // code and value pass through unchanged.
        AppsFlyerLib.getInstance().logAdRevenue(
            AFAdRevenueData(
                revenueData.adSourceName,
                revenueData.mediationType.toMediationNetwork(),
                revenueData.currencyCode,
                revenueData.value
            ),
            null
        )
    }

    init {
        if (initialized.compareAndSet(false, true)) {
            // Only the application context goes into the coroutine, so the caller's Context is not
            // held while init runs.
            val appContext = context.applicationContext
            scope.launch {
                try {
                    initAppsFlyer(appContext, devKey, config)
                    if (debugEnabled) Log.d("AppsFlyerLogger", "Init Appsflyer success ")
                } catch (t: Throwable) {
                    if (debugEnabled) Log.e("AppsFlyerLogger", "Init Appsflyer Failed", t)
                    // Retry on main thread
                    launch(Dispatchers.Main.immediate) {
                        // The second attempt runs as a child of the same scope on the main thread.
                        // Any throwable it raises is dropped without logging.
                        try {
                            initAppsFlyer(appContext, devKey, config)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    companion object
}
