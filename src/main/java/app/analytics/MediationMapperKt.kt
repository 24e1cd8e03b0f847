/*
 * Conversion helpers for the AppsFlyer integration. toMediationNetwork maps mediation types one to
 * one. normalizeValue coerces loosely typed values into Int, Long, Double, Boolean, String or
 * null. getListParam uses normalizeValue to read a map entry as a list without duplicates.
 */
package app.analytics

import app.ads.event.AdMediationType
import com.appsflyer.MediationNetwork

/**
 * The when has no else branch, so it must cover every AdMediationType value; a new value will not
 * compile until it is mapped here.
 */
fun AdMediationType.toMediationNetwork(): MediationNetwork {
    return when (this) {
        AdMediationType.IRONSOURCE -> MediationNetwork.IRONSOURCE
        AdMediationType.APPLOVIN_MAX -> MediationNetwork.APPLOVIN_MAX
        AdMediationType.GOOGLE_ADMOB -> MediationNetwork.GOOGLE_ADMOB
        AdMediationType.FYBER -> MediationNetwork.FYBER
        AdMediationType.APPODEAL -> MediationNetwork.APPODEAL
        AdMediationType.ADMOST -> MediationNetwork.ADMOST
        AdMediationType.TOPON -> MediationNetwork.TOPON
        AdMediationType.TRADPLUS -> MediationNetwork.TRADPLUS
        AdMediationType.YANDEX -> MediationNetwork.YANDEX
        AdMediationType.CHARTBOOST -> MediationNetwork.CHARTBOOST
        AdMediationType.UNITY -> MediationNetwork.UNITY
        AdMediationType.TOPON_PTE -> MediationNetwork.TOPON_PTE
        AdMediationType.CUSTOM_MEDIATION -> MediationNetwork.CUSTOM_MEDIATION
        AdMediationType.DIRECT_MONETIZATION_NETWORK -> MediationNetwork.DIRECT_MONETIZATION_NETWORK
    }
}

@Suppress("RedundantNullableReturnType")
fun Any?.normalizeValue(): Any? {
    if (this == null) return null
    return when (this) {
        is Int, is Long, is Boolean -> this

        is Number -> {
            // Other numbers are truncated to a whole number: 3.9 becomes 3L, which fits an Int and
            // returns 3, while 5.0E9 stays the Long 5000000000.
            val l = toLong()
            if (l in Int.MIN_VALUE..Int.MAX_VALUE) l.toInt() else l
        }

        is String -> {
            val s = trim()
            // The checks run in order. For example, " 42 " gives 42, "3000000000" fails
            // toIntOrNull and becomes the Double 3.0E9, "TRUE" gives true, and "" or "Null" give
            // null.
            when {
                s.isEmpty() -> null
                s.equals("null", ignoreCase = true) -> null
                s.toIntOrNull() != null -> s.toInt()
                s.toDoubleOrNull() != null -> s.toDouble()
                s.lowercase() == "true" -> true
                s.lowercase() == "false" -> false
                else -> s
            }
        }

        else -> toString()
    }
}

/**
 * A missing key gives an empty list. A string like "1, 2;2,true" splits into
 * "1","","2","2","true". The empty piece normalizes to null and is dropped, leaving [1, 2, true].
 * Values are made unique after normalizing, so "1" and 1 count as the same.
 */
fun getListParam(params: Map<String, Any>, key: String): List<Any> {
    val raw = params[key] ?: return emptyList()

    return when (raw) {
        is Collection<*> ->
            raw.mapNotNull { it.normalizeValue() }.distinct()

        else ->
            raw.toString()
                .split(',', ' ', ';')
                .mapNotNull { it.normalizeValue() }
                .distinct()
    }
}
