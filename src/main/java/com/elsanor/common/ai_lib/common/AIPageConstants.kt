/*
 * Holds preference keys, intent extra names and small Context extensions that read and write flags
 * in several SharedPreferences files or fetch values from AppConfig. The first-show flags for the
 * input border and the no-internet screen live in the launcher preferences file. "ai_page",
 * "app_preferences" and "language" each get their own file. getLanguageCode turns a stored
 * language selection into a bare language code.
 */
package com.elsanor.common.ai_lib.common

import android.content.Context
import android.content.SharedPreferences
import com.norravo.common.ads.adapter.config.AppConfig
import com.google.gson.Gson
import java.util.Locale

private const val KEY_MODEL_ITEMS = "model_items"
private const val KEY_MODEL_ITEM = "model_item"
private const val KEY_SELECTED_MODEL_ID = "key_selected_model_id"
const val EXTRA_FROM_SETTINGS = "extra_from_settings"
const val EXTRA_FROM_LAUNCHER = "extra_from_launcher"
const val EXTRA_FROM_LAUNCHER_BOTTOM_SHEET = "extra_from_launcher_bottom_sheet"
const val EXTRA_AUTO_SHOW_PAYMENT: String = "extra_auto_show_payment"
const val EXTRA_DELETE_ALL_CHAT = "extra_delete_all_chat"
const val KEY_BOTTOM_SHEET_OPTION_PREFERENCE = "bottom_sheet_option_preference"
private const val KEY_SHOW_BORDER_INPUT = "show_border_input"
private const val KEY_SHOW_SHARE_CHAT = "show_ai_share_chat_new"

const val KEY_FIRST_SHOW_NO_INTERNET = "key_first_show_no_internet"
private const val KEY_SHOW_FILE_DATA = "key_show_file_data"

private const val MAX_PRO_TYPE = 3

const val LAUNCHER_SHARED_PREFERENCES_KEY = "com.android.launcher3.prefs"
private const val PREFS_NAME = "app_preferences"
private const val LANGUAGE_SELECTED = "language_selected"

private val gson = Gson()

fun Context.getAppPrefs(): SharedPreferences =
    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

/**
 * Returns true until a value is stored, whereas isFirstShowNoInternet defaults to false.
 */
fun Context.isFirstAnimationBorder(): Boolean = getLauncherPref().getBoolean(KEY_SHOW_BORDER_INPUT, true)

fun Context.isFirstShowNoInternet(): Boolean = getLauncherPref().getBoolean(KEY_FIRST_SHOW_NO_INTERNET, false)

/**
 * apply() commits to memory at once and writes to disk asynchronously, so a later read sees the
 * new value even if the write is still pending.
 */
fun Context.setFirstAnimationBorder(enabled: Boolean){
    getLauncherPref().edit().apply {
        putBoolean(KEY_SHOW_BORDER_INPUT, enabled)
        apply()
    }
}
fun Context.setFirstShowNoInternet(enabled: Boolean){
    getLauncherPref().edit().apply {
        putBoolean(KEY_FIRST_SHOW_NO_INTERNET, enabled)
        apply()
    }
}

fun Context.getAppFirebaseDiscordUrl(): String {
    // The second argument is the fallback passed to AppConfig for the "discord_link" key.
    return AppConfig.getInstance().getString("discord_link", "https://discord.gg/exampleInvite")
}

fun Context.getAppFirebaseShowFile(): Boolean {
    return AppConfig.getInstance().getBoolean(KEY_SHOW_FILE_DATA)
}

fun Context.getAppFirebaseShareChatNew(): Boolean {
    return AppConfig.getInstance().getBoolean(KEY_SHOW_SHARE_CHAT)
}
/**
 * The aiPagePref property returns this same file; its getter is renamed with JvmName because its
 * default JVM name, getAiPagePref, would clash with this function's signature.
 */
fun Context.getAiPagePref(): SharedPreferences {
    return getSharedPreferences("ai_page", Context.MODE_PRIVATE)
}

/** The same "ai_page" preferences, as the property the preference flows listen on. */
@get:JvmName("aiPagePref")
val Context.aiPagePref: SharedPreferences
    get() = getAiPagePref()


fun Context.getLauncherPref(): SharedPreferences {
    return getSharedPreferences(LAUNCHER_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
}

fun getLanguagePrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("language", Context.MODE_PRIVATE)
}

fun getLanguageCode(activity: Context): String {
    val languageStored = getLanguagePrefs(activity).getString(LANGUAGE_SELECTED, "") ?: ""

    return if (languageStored.isNotEmpty()) {
        // Keeps only the part before the first underscore, so "pt_BR" gives "pt" and a value
        // without one, such as "fr", comes back unchanged.
        val index1 = "_".toRegex().split(languageStored).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        index1
    } else {
        // An empty or missing stored value falls back to the device's default locale language.
        Locale.getDefault().language
    }
}
