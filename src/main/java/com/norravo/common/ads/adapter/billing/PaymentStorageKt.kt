/*
 * Persists billing state in one private SharedPreferences file. Unverified purchases are kept as a
 * single JSON object string that maps product id to purchase token, and each save, read or remove
 * parses that whole string, changes it and writes it back. Subscription, purchase and credit
 * histories are stored as Gson JSON arrays of PurchaseResult under three separate keys. All
 * functions except getPreferences catch and log exceptions instead of throwing them.
 */
@file:JvmName("PaymentStorageKt")

package com.norravo.common.ads.adapter.billing

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

fun Context.savePaymentInfoNotVerified(
    productId: String,
    purchaseToken: String
) {
    try {
        val pref = getPreferences(this)
        // The default "{}" lets the first save start from an empty object, so no separate setup
        // step is needed.
        val json = pref?.getString("payment_info_not_verified", "{}") ?: "{}"

        val jsonObject = JSONObject(json)

        // JSONObject.put overwrites an existing key, so saving the same productId twice keeps only
        // the latest token.
        jsonObject.put(productId, purchaseToken)

        pref?.edit()
            ?.putString("payment_info_not_verified", jsonObject.toString())
            ?.apply()
    } catch (e: Exception) {
        Log.e("InAppDialog", "error save payment not verified: ", e)
    }
}

/**
 * Builds a new map from the stored object; malformed stored JSON is logged and gives an empty map.
 */
fun Context.getPaymentInfoNotVerified(): Map<String, String> {
    return try {
        val pref = getPreferences(this)
        val json = pref?.getString("payment_info_not_verified", "{}") ?: "{}"

        val jsonObject = JSONObject(json)
        val map = mutableMapOf<String, String>()

        // Duyệt qua tất cả key trong JSON
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.getString(key) // lấy string value
            map[key] = value
        }

        map
    } catch (e: Exception) {
        Log.e("InAppDialog", "error get all payment not verified: ", e)
        mapOf()
    }
}

fun Context.removePaymentInfoNotVerified(productId: String) {
    try {
        val pref = getPreferences(this)
        val json = pref?.getString("payment_info_not_verified", "{}") ?: "{}"

        val jsonObject = JSONObject(json)
        // Removing an absent id changes nothing, but the object is still written back.
        if (jsonObject.has(productId))
            jsonObject.remove(productId)

        pref?.edit()?.putString("payment_info_not_verified", jsonObject.toString())?.apply()
    } catch (e: Exception) {
        Log.e("InAppDialog", "error remove payment not verified: ", e)
    }
}

// Subscription history
fun loadSubscriptionHistory(context: Context?): ArrayList<PurchaseResult> {
    return try {
        // The !! turns a null context into a NullPointerException, which the catch converts to an
        // empty list; a missing key reads as "" and also yields an empty list.
        val json =
            context?.let { getPreferences(it)?.getString("app_history_payment_subsc", "") }!!
        if (TextUtils.isEmpty(json))
            return ArrayList()

        val type = object : TypeToken<List<PurchaseResult>>() {}.type
        // The TypeToken keeps the element type, so items parse as PurchaseResult objects rather
        // than generic maps.
        Gson().fromJson(json, type)
    } catch (e: Exception) {
        Log.e("InAppDialog", "error loadHistoryPurchase: ", e)
        ArrayList()
    }
}

fun saveSubscriptionHistory(context: Context?, productList: List<*>?) {
    try {
        // A null list is stored as "", which the matching load reads as empty; an empty list is
        // stored as "[]" and also loads as empty.
        val json = if (productList == null) "" else Gson().toJson(productList)
        // With a null context nothing is written and no error is logged; apply() commits the
        // change in the background.
        context?.let { getPreferences(it)?.edit()?.putString("app_history_payment_subsc", json)?.apply() }
    } catch (e: Exception) {
        Log.e("InAppDialog", "error saveHistoryPurchase: ", e)
    }
}

// Purchase history
fun loadPurchaseHistory(context: Context?): ArrayList<PurchaseResult> {
    return try {
        // Same null-context, empty-string and error handling as the subscription loader, under its
        // own key.
        val json = context?.let { getPreferences(it)?.getString("app_history_payment", "") }!!
        if (TextUtils.isEmpty(json))
            return ArrayList()

        val type = object : TypeToken<List<PurchaseResult>>() {}.type
        Gson().fromJson(json, type)
    } catch (e: Exception) {
        Log.e("InAppDialog", "error loadHistoryPurchase: ", e)
        ArrayList()
    }
}

fun savePurchaseHistory(context: Context?, productList: List<*>?) {
    try {
        val json = if (productList == null) "" else Gson().toJson(productList)
        context?.let { getPreferences(it)?.edit()?.putString("app_history_payment", json)?.apply() }
    } catch (e: Exception) {
        Log.e("InAppDialog", "error saveHistoryPurchase: ", e)
    }
}

// Credit purchase history
fun loadCreditHistory(context: Context?): ArrayList<PurchaseResult> {
    return try {
        val json =
            context?.let { getPreferences(it)?.getString("app_history_payment_credit", "") }!!
        if (TextUtils.isEmpty(json))
            return ArrayList()

        val type = object : TypeToken<List<PurchaseResult>>() {}.type
        Gson().fromJson(json, type)
    } catch (e: Exception) {
        Log.e("InAppDialog", "error loadHistoryPurchase: ", e)
        ArrayList()
    }
}

fun saveCreditHistory(context: Context?, productList: List<*>?) {
    try {
        val json = if (productList == null) "" else Gson().toJson(productList)
        context?.let { getPreferences(it)?.edit()?.putString("app_history_payment_credit", json)?.apply() }
    } catch (e: Exception) {
        Log.e("InAppDialog", "error saveHistoryPurchase: ", e)
    }
}

fun getPreferences(context: Context): SharedPreferences? {
    // Every key in this file lives in this one preferences file, opened in private mode.
    return context.getSharedPreferences("LAUNCHER_BILLING_PREF", Context.MODE_PRIVATE)
}
