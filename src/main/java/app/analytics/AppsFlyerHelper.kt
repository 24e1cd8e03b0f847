/*
 * Turns AppsFlyer conversion callbacks into a filtered parameter map and, on a first launch, a
 * Firebase campaign event. init stores the tracked keys, builds the filter closure and then hands
 * SDK setup to AppsFlyerInitializer. The ConversionListener made by createConversionListener later
 * feeds each conversion payload through that closure, which publishes the parsed map read by
 * getParams and sets isInitialized. Until init runs, the filter is a no-op, so params stays empty
 * and isInitialized stays false. When trackingEnabled is true, the campaign event and advertising
 * id are written to the log instead of being sent to Firebase.
 */
package app.analytics

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object AppsFlyerHelper {
    /**
     * Replaced as a whole map by applyParamFilter, so getParams callers get either the old or the
     * new snapshot and never one being built.
     */
    private val params = AtomicReference<Map<String, Any?>>(emptyMap())

    /**
     * Cache for the first non-null advertising id; once set, fetchAdvertisingId returns it without
     * querying again.
     */
    private var advertisingId: String? = null

    val isInitialized: Boolean get() = _isInitialized

    /**
     * Set only at the end of applyParamFilter, so it turns true only after a conversion payload
     * has gone through a filter built by init.
     */
    private var _isInitialized = false

    /**
     * Starts as a no-op; init swaps in the real filter, and conversion data arriving before that
     * is dropped.
     */
    private var paramsFilter: (Map<String, Any?>) -> Unit = ::ignoreParams
    /**
     * Keys of the init config; the listener also reads them to build the snapshot it logs.
     */
    private var trackedKeys: Set<String> = emptySet()

    private fun ignoreParams(@Suppress("UNUSED_PARAMETER") params: Map<String, Any?>) {}

    private fun createParamsFilter(
        trackedKeys: Set<String>,
        listKeys: Set<String>,
        trackingEnabled: Boolean
    ): (Map<String, Any?>) -> Unit = { params ->
        applyParamFilter(trackedKeys, trackingEnabled, listKeys, params)
    }

    // Keeps the tracked (or, with none configured, all non-empty) params and parses their values.
    private fun applyParamFilter(
        trackedKeys: Set<String>,
        trackingEnabled: Boolean,
        listKeys: Set<String>,
        params: Map<String, Any?>
    ) {
        // With an empty tracked set every non-empty param is kept; otherwise only tracked keys are
        // looked up, case-sensitively, e.g. tracked {campaign, af_sub1} over {campaign=summer,
        // af_sub1=""} leaves {campaign=summer}.
        val filtered = if (trackedKeys.isEmpty()) {
            params.filterNot { (_, raw) -> isEmptyParam(raw) }
        } else {
            trackedKeys.mapNotNull { key ->
                if (isEmptyParam(params[key])) null else key to params[key]
            }.toMap()
        }

        // A value goes to getListParam when its key is a list key (compared ignoring case) or its
        // text holds a comma, semicolon or space, so "a,b" takes that path even for a key
        // configured false, while "summer" under a non-list key goes to normalizeValue.
        val parsed = filtered.mapValues { (key, value) ->
            value?.let { rawValue ->
                if (listKeys.any { it.equals(key, ignoreCase = true) } ||
                    rawValue.toString().contains(',') ||
                    rawValue.toString().contains(';') ||
                    rawValue.toString().contains(' ')
                ) {
                    getListParam(mapOf(key to rawValue), key)
                } else {
                    rawValue.normalizeValue()
                }
            }
        }

        if (trackingEnabled) {
            Log.d("AppsFlyerHelper", "AF params tracked=$filtered parsed=$parsed")
        }
        // Each call replaces the previous map entirely, so keys missing from the new payload do
        // not carry over.
        AppsFlyerHelper.params.set(parsed)
        _isInitialized = true
    }

    private suspend fun fetchAdvertisingId(context: Context): String? {
        val appContext = context.applicationContext
        // Runs off the main thread because AdvertisingIdClient blocks while it queries Play
        // services.
        return withContext(Dispatchers.Default) {
            try {
                if (advertisingId != null) {
                    return@withContext advertisingId
                }
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                val id = adInfo.id
                // A null id is not cached, so the next call queries again.
                if (id != null) {
                    advertisingId = id
                    return@withContext id
                }
                null
            } catch (e: Exception) {
                Log.w("AppsFlyerHelper", "Could not get Advertising ID", e)
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Only onConversionDataSuccess changes state; the other callbacks just log when tracking is
     * enabled.
     */
    class ConversionListener(
        private val trackingEnabled: Boolean,
        private val context: Context,
        private val scope: CoroutineScope
    ) : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(data: Map<String, String>?) {
            if (trackingEnabled) {
                Log.d("AppsFlyerHelper", "App open attribution: $data")
            }
        }

        override fun onAttributionFailure(error: String?) {
            if (trackingEnabled) {
                Log.e("AppsFlyerHelper", "Attribution failure: $error")
            }
        }

        override fun onConversionDataFail(error: String?) {
            if (trackingEnabled) {
                Log.e("AppsFlyerHelper", "Conversion data failed: $error")
            }
        }

        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            if (trackingEnabled) {
                Log.d("AppsFlyerHelper", "Conversion data: $data")
            }
            // A null payload is treated as empty, which reads as not a first launch and runs the
            // filter on an empty map.
            val normalizedData = data.orEmpty()
            // Compared as text so both a Boolean true and the string "true" count as a first
            // launch.
            val isFirstLaunch = normalizedData["is_first_launch"]?.toString()
            if (isFirstLaunch == "true") {
                val appContext = context.applicationContext
                runCatching {
                    val analytics = FirebaseAnalytics.getInstance(appContext)
                    // Missing campaign fields are reported as "Unknown".
                    val campaignName = normalizedData["campaign"]?.toString() ?: "Unknown"
                    val campaignId = normalizedData["campaign_id"]?.toString() ?: "Unknown"
                    // A failed UID lookup also falls back to "Unknown" instead of aborting the
                    // event.
                    val appsFlyerId: String? = try {
                        AppsFlyerLib.getInstance().getAppsFlyerUID(appContext)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "Unknown"
                    }

                    if (trackingEnabled) {
                        Log.d(
                            "CampaignEvent",
                            "campaign_imp: ${" campaign_name " to campaignName}, " +
                                "${" campaign_id " to campaignId}, " +
                                "${" appsflyer_id " to appsFlyerId}"
                        )
                    } else {
                        analytics.logEvent(
                            "campaign_imp",
                            bundleOf(
                                "campaign_name" to campaignName,
                                "campaign_id" to campaignId,
                                "appsflyer_id" to appsFlyerId
                            )
                        )
                    }

                    // Launched in the caller's scope so the ad id lookup can finish after this
                    // callback returns; runCatching covers only the launch, not failures inside
                    // the coroutine, and the lookup is cut off after 3000 ms.
                    scope.launch(Dispatchers.Default) {
                        // Null when the lookup timed out or no advertising id was available.
                        val result = withTimeoutOrNull(3000) {
                            fetchAdvertisingId(appContext)?.let { adId ->
                                if (trackingEnabled) {
                                    Log.d("CampaignEvent", "device_id: $adId")
                                } else {
                                    analytics.setUserProperty("adId", adId)
                                }
                            }
                        }
                        if (result == null) {
                            // Logs the cached id, which is still null when no lookup has succeeded
                            // yet.
                            Log.d(
                                "AppsFlyerHelper",
                                "onConversionDataSuccess get Id failed: $advertisingId"
                            )
                        }
                    }
                }.onFailure { error ->
                    if (trackingEnabled) {
                        Log.e("AppsFlyerHelper", "Failed to log campaign event", error)
                    }
                }
            } else {
                Log.d("AppsFlyerHelper", "Not first launch → skip attribution")
                // Later launches skip the campaign event but still apply the params filter.
                paramsFilter(normalizedData)
                return
            }

            if (trackingEnabled) {
                // Logs only tracked, non-empty entries; with no tracked keys configured the
                // snapshot is empty even though the filter keeps all params.
                val snapshot = if (trackedKeys.isNotEmpty()) {
                    trackedKeys.mapNotNull { key ->
                        if (isEmptyParam(normalizedData[key])) null else key to normalizedData[key]
                    }.toMap()
                } else {
                    emptyMap()
                }
                Log.d("AppsFlyerHelper", "Conversion tracked=$snapshot")
            }

            // Runs right after the ad id lookup is scheduled, without waiting for it.
            paramsFilter(normalizedData)
        }
    }

    /**
     * Pass the result to init as conversionListener; the SDK only receives it on the first init
     * call.
     */
    fun createConversionListener(
        coroutineScope: CoroutineScope,
        context: Context,
        trackingEnabled: Boolean
    ): AppsFlyerConversionListener = ConversionListener(trackingEnabled, context, coroutineScope)

    // Config maps each tracked key to whether its value is parsed as a list.
    @JvmStatic
    fun init(
        context: Context,
        devKey: String,
        deepLinkListener: DeepLinkListener?,
        conversionListener: AppsFlyerConversionListener?,
        config: Map<String, Boolean>,
        trackingEnabled: Boolean
    ) {
        // Example: config {campaign=false, tags=true} gives tracked keys {campaign, tags} and list
        // keys {tags}; an empty config tracks every non-empty param.
        trackedKeys = config.keys
        val trackedListKeys = config.filterValues { it }.keys
        // Set before the SDK is started below so the first conversion callback already uses this
        // filter; a later init call replaces the filter and keys but does not restart the SDK.
        paramsFilter = createParamsFilter(trackedKeys, trackedListKeys, trackingEnabled)

        // debug is left at its default, so SDK debug logging stays off.
        AppsFlyerInitializer.init(
            context = context,
            devKey = devKey,
            deepLinkListener = deepLinkListener,
            conversionListener = conversionListener
        )
    }

    fun getParams(): Map<String, Any?> {
        return params.get()
    }

    private fun isEmptyParam(value: Any?): Boolean {
        // Only null, blank text and empty collections or maps count as empty; numbers, booleans
        // and other objects never do.
        return when (value) {
            null -> true
            is String -> value.isBlank()
            is Collection<*> -> value.isEmpty()
            is Map<*, *> -> value.isEmpty()
            else -> false
        }
    }
}
