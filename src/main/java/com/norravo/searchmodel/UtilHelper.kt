package com.norravo.searchmodel

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import java.util.Locale

/**
 * Returns the country code in the best available way.
 */
fun Context.bestEffortCountryCode(): String {
    var countryCode = countryCodeIos()
    // Treats an empty result like null so that the locale is used.
    if (countryCode?.isNotEmpty() != true) {
        countryCode = null
    }
    return countryCode ?: getCountryCodeFromLocale()
}

/**
 * Returns the country code from the SIM or, failing that, the network, or null.
 */
fun Context.countryCodeIos(): String? {
    // Any failure, such as a missing telephony service, is logged and gives null.
    return try {
        val manager =
            getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM country is preferred and the network country is the fallback, both upper-cased.
        manager.simCountryIso?.takeIf { it.isNotEmpty() }?.uppercase()
            ?: manager.networkCountryIso?.takeIf { it.isNotEmpty() }?.uppercase()
    } catch (e: Throwable) {
        Log.e("countryCodeIos", "countryCodeIos: ", e)
        null
    }
}

/**
 * Returns country code from the device locale.
 */
fun getCountryCodeFromLocale(): String = Locale.getDefault().country.uppercase()
