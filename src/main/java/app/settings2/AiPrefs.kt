/*
 * Reads and writes small preference values for the AI screens and the launcher, and exposes remote
 * config values with fallback defaults. Launcher flags live in the launcher preferences file,
 * while update timestamps for model images and style categories live in the ai_page file. Each
 * timestamp pair works as check then mark: callers test the due function, refresh, then record the
 * current time. Remote values go through the private object C, which fetches AppConfig on every
 * access.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import ads3.AppConfig
import com.google.gson.Gson

fun Context.getAiPrefs(): SharedPreferences {
    return getSharedPreferences("ai_page", Context.MODE_PRIVATE)
}

fun Context.getLauncherPrefs(): SharedPreferences {
    return getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)
}

/**
 * Returns true when no value was ever stored.
 */
fun Context.isShowBorderInput() = getLauncherPrefs().getBoolean("show_border_input", true)

/**
 * Returns false when no value was ever stored.
 */
fun Context.isFirstShowNoInternet() = getLauncherPrefs().getBoolean("key_first_show_no_internet", false)

fun Context.setShowBorderInput(show: Boolean) {
    getLauncherPrefs().edit {
        putBoolean("show_border_input", show)
    }
}

fun Context.setFirstShowNoInternet(boolean: Boolean) {
    getLauncherPrefs().edit {
        putBoolean("key_first_show_no_internet", boolean)
    }
}

/**
 * With no stored time the last value is 0, so the first check is always due. For example, an
 * update marked 23 hours ago leaves a difference below 86,400,000 ms and returns false, while one
 * marked 25 hours ago returns true.
 */
fun Context.isModelImageUpdateDue(): Boolean {
    val last = getAiPrefs().getLong("model_image_ai_last_update_time", 0L)
    val now = System.currentTimeMillis()
    return now - last > C.UPDATE_INTERVAL
}

/**
 * Restarts the interval checked by isModelImageUpdateDue.
 */
fun Context.markModelImageUpdated() {
    getAiPrefs().edit {
        putLong("model_image_ai_last_update_time", System.currentTimeMillis())
    }
}

fun Context.isStyleCategoryUpdateDue(): Boolean {
    val last = getAiPrefs().getLong("style_category_last_update_time", 0L)
    val now = System.currentTimeMillis()
    return now - last > C.UPDATE_INTERVAL
}

/**
 * Restarts the interval checked by isStyleCategoryUpdateDue.
 */
fun Context.markStyleCategoryUpdated() {
    getAiPrefs().edit {
        putLong("style_category_last_update_time", System.currentTimeMillis())
    }
}

private val gson = Gson()

fun getUpscale4kCredits(): Long {
    return C.getUpscale4kCredits()
}

fun getUpscaleHdCredits(): Long {
    return C.getUpscaleHdCredits()
}

fun getDiscordLink(): String {
    return C.getDiscordLink()
}

fun isFileEditAiEnabled(): Boolean {
    return C.isFileEditAiEnabled()
}

fun isShowFileData(): Boolean {
    return C.showFileData()
}

fun isShowAiShareChat(): Boolean {
    return C.showAiShareChat()
}

fun getImageSizeAi(): Int {
    return C.getImageSizeAi()
}

private object C {
    private val config: AppConfig
        get() = AppConfig.getInstance()

    fun getUpscaleHdCredits(): Long {
        return config.getLongOrDefault("key_show_credit_upscale_hd", 1L)
    }

    fun getUpscale4kCredits(): Long {
        return config.getLongOrDefault("key_show_credit_upscale_4k", 1L)
    }

    fun isFileEditAiEnabled(): Boolean {
        return config.getBooleanOrDefault("key_show_file_edit_ai", false)
    }

    fun getImageSizeAi(): Int {
        // The config holds a long, 256 if absent, which is narrowed to Int for callers.
        return config.getLongOrDefault("key_show_size_image_ai", 256).toInt()
    }

    fun showAiShareChat(): Boolean {
        // No default is passed, so a missing key yields whatever AppConfig.getBoolean returns.
        return config.getBoolean("show_ai_share_chat_new")
    }

    fun showFileData(): Boolean {
        return config.getBoolean("key_show_file_data")
    }

    fun getDiscordLink(): String {
        return config.getStringOrDefault("discord_link", "https://discord.gg/example")
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    val UPDATE_INTERVAL = 24 * 60 * 60 * 1000L
}
