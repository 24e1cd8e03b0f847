/*
 * Registers a deep link listener on every call but initializes and starts the AppsFlyer SDK at
 * most once per process, with the atomic flag deciding which call does the setup.
 */
package app.analytics

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import java.util.concurrent.atomic.AtomicBoolean

object AppsFlyerInitializer {
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun init(
        context: Context,
        devKey: String,
        deepLinkListener: DeepLinkListener?,
        conversionListener: AppsFlyerConversionListener?,
        debug: Boolean = false
    ) {
        val appContext = context.applicationContext
        val instance = AppsFlyerLib.getInstance()

        if (deepLinkListener != null) {
            // Subscribing comes before the once-only check, so a listener passed by a later call
            // is still registered; 3000 is the timeout in milliseconds.
            instance.subscribeForDeepLink(deepLinkListener, 3000)
        }

        // The SDK itself is only initialized and started once.
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        instance.setDebugLog(debug)
        instance.init(devKey, conversionListener, appContext)
        instance.start(appContext)
    }
}
