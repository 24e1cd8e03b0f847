/*
 * Keeps billing state in one private SharedPreferences file. One key holds a JSON object that maps
 * product ids to purchase tokens for payments not yet verified. Three other keys hold Gson-encoded
 * lists of PurchaseResult for in-app, credit and subscription history. Each function reads the
 * stored string, decodes or changes it, and writes it back with apply(), so writes finish in the
 * background. Exceptions are logged under the "InAppDialog" tag instead of being thrown, and the
 * load functions then return an empty result.
 */
package com.norravo.common.ads.adapter.billing

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Builds a fresh map from the stored JSON object, so changing the map does not change storage. A
 * missing key reads as "{}" and gives an empty map, and malformed JSON is logged and also gives an
 * empty map. Example: stored {"gold":"tok1"} gives gold -> tok1.
 */
fun Context.getAllPaymentInfoNotVerified(): Map<String, String> {
    try {
        val json = getShare(this)?.getString("payment_info_not_verified", "{}") ?: "{}"
        val jsonObject = JSONObject(json)
        val map = mutableMapOf<String, String>()
        for (key in jsonObject.keys()) {
            map[key] = jsonObject.getString(key)
        }
        return map
    } catch (e: Exception) {
        Log.e("InAppDialog", "error get all payment not verified: ", e)
    }
    return emptyMap()
}

fun Context.removePaymentInfoNotVerified(productId: String) {
    try {
        val share = getShare(this)
        val json = share?.getString("payment_info_not_verified", "{}") ?: "{}"
        val jsonObject = JSONObject(json)
        // Removing an absent productId still writes the unchanged JSON back.
        if (jsonObject.has(productId)) {
            jsonObject.remove(productId)
        }
        share?.edit()?.putString("payment_info_not_verified", jsonObject.toString())
            ?.apply()
    } catch (e: Exception) {
        Log.e("InAppDialog", "error remove payment not verified: ", e)
    }
}

fun Context.savePaymentInfoNotVerified(productId: String, purchaseToken: String) {
    try {
        val share = getShare(this)
        val json = share?.getString("payment_info_not_verified", "{}") ?: "{}"
        val jsonObject = JSONObject(json)
        // put replaces any earlier token for the same productId, so each product keeps at most one
        // pending token. Example: saving "gold" with "tok2" over {"gold":"tok1"} leaves
        // {"gold":"tok2"}.
        jsonObject.put(productId, purchaseToken)
        share?.edit()?.putString("payment_info_not_verified", jsonObject.toString())
            ?.apply()
    } catch (e: Exception) {
        Log.e("InAppDialog", "error save payment not verified: ", e)
    }
}

/**
 * Every function here goes through this one file name, so they all share the same preferences.
 */
fun getShare(context: Context): SharedPreferences? {
    return context.getSharedPreferences("LAUNCHER_BILLING_PREF", Context.MODE_PRIVATE)
}

fun saveHistoryPurchaseInApp(context: Context?, historyRecords: List<PurchaseResult>?) {
    try {
        // A null list is stored as an empty string, which the load function reads back as an empty
        // list.
        val json = if (historyRecords == null) "" else Gson().toJson(historyRecords)
        // With a null context nothing is written and no error is logged.
        context?.let{
            getShare(context)?.edit()?.putString("app_history_payment", json)
                ?.apply()
        }
    } catch (e: Exception) {
        Log.e("InAppDialog", "error saveHistoryPurchase: ", e)
    }
}

fun loadHistoryPurchaseInApp(context: Context?): ArrayList<PurchaseResult?> {
    try {
        val json = context?.let{
            getShare(context)?.getString("app_history_payment", "")
        }
        // With a null context, json!! throws, the catch block logs it, and an empty list is
        // returned. An empty stored string returns early without calling Gson.
        if (TextUtils.isEmpty(json!!)) {
            return ArrayList()
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PurchaseResult objects instead of generic maps.
        val listType = object : TypeToken<List<PurchaseResult?>?>() {}.type
        return Gson().fromJson<ArrayList<PurchaseResult?>>(json, listType)
    } catch (e: Exception) {
        Log.e("InAppDialog", "error loadHistoryPurchase: ", e)
    }
    return ArrayList()
}

/**
 * Works the same way as the in-app save but uses the credit history key, which only
 * loadHistoryPurchaseCredit reads.
 */
fun saveHistoryPurchaseCredit(context: Context?, historyRecords: List<PurchaseResult>?) {
    try {
        val json = if (historyRecords == null) "" else Gson().toJson(historyRecords)
        context?.let{
            getShare(context)?.edit()
                ?.putString("app_history_payment_credit", json)?.apply()
        }
    } catch (e: Exception) {
        Log.e("InAppDialog", "error saveHistoryPurchase: ", e)
    }
}

/**
 * Mirrors loadHistoryPurchaseInApp for the credit history key, with the same null-context and
 * empty-string handling.
 */
fun loadHistoryPurchaseCredit(context: Context?): ArrayList<PurchaseResult?> {
    try {
        val json = context?.let{
            getShare(context)?.getString("app_history_payment_credit", "")
        }
        if (TextUtils.isEmpty(json!!)) {
            return ArrayList()
        }
        val listType = object : TypeToken<List<PurchaseResult?>?>() {}.type
        return Gson().fromJson<ArrayList<PurchaseResult?>>(json, listType)
    } catch (e: Exception) {
        Log.e("InAppDialog", "error loadHistoryPurchase: ", e)
    }
    return arrayListOf()
}

fun saveHistoryPurchaseSubsc(context: Context?, historyRecords: List<PurchaseResult?>?) {
    try {
        // Null elements are allowed here, and Gson writes them as JSON nulls that come back as
        // null entries on load.
        val json = if (historyRecords == null) "" else Gson().toJson(historyRecords)
        context?.let{
            getShare(context)?.edit()
                ?.putString("app_history_payment_subsc", json)?.apply()
        }
    } catch (e: Exception) {
        Log.e("InAppDialog", "error saveHistoryPurchase: ", e)
    }
}

/**
 * Mirrors loadHistoryPurchaseInApp for the subscription history key.
 */
fun loadHistoryPurchaseSubsc(context: Context?): ArrayList<PurchaseResult?> {
    try {
        val json = context?.let{
            getShare(context)?.getString("app_history_payment_subsc", "")
        }
        if (TextUtils.isEmpty(json!!)) {
            return arrayListOf()
        }
        val listType = object : TypeToken<List<PurchaseResult?>?>() {}.type
        return Gson().fromJson<ArrayList<PurchaseResult?>>(json, listType)
    } catch (e: Exception) {
        Log.e("InAppDialog", "error loadHistoryPurchase: ", e)
    }
    return arrayListOf()
}
