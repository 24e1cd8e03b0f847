package com.elsanor.common.ai_lib.extentions

import android.content.Context
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.res.Configuration
import androidx.core.content.edit
import com.elsanor.common.ai_lib.common.aiPagePref
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Every value here lives in the private "ai_page" preferences file; reads of an unset key return
 * "", 0 or 0L.
 */
object PrefExtensions {
    const val KEY_CURRENT_LANGUAGE = "current_language"

    private const val PATH_IMAGE_AVATAR_KEY = "path_image_avatar_key"

    private const val NAME_KEY = "name_key"
    private const val AI_PAGE_APP_COUNT_OPEN_KEY = "ai_page_app_count_open_key"

    private const val AI_PAGE_APP_TIME_KEY = "ai_page_app_time_key"

    // Keys for last refresh times
    private const val LAST_REFRESH_TIME_PROMPT_KEY = "last_refresh_time_prompt_key"
    private const val LAST_REFRESH_TIME_MODEL_AI_KEY = "last_refresh_time_model_ai_key"
    private const val LAST_REFRESH_TIME_HISTORY_IMAGE_KEY = "last_refresh_time_history_image_key"

    val Context.currentLanguage: String
        get() = getSharedPreferences("ai_page", Context.MODE_PRIVATE).getString(KEY_CURRENT_LANGUAGE, "en") ?: "en"

    fun Context.setCurrentLanguage(newLanguage: String) {
        // Writes only when the value differs, so setting the same language again leaves the file
        // untouched.
        if (currentLanguage != newLanguage) {
            getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putString(KEY_CURRENT_LANGUAGE, newLanguage) }
        }
    }

    fun Context.hasLanguageChanged(newLanguage: String): Boolean {
        return currentLanguage != newLanguage
    }

    fun Context.isNightMode(): Boolean {
        // uiMode packs several flags; the mask keeps only the night bits, so a night uiMode with
        // other bits set still counts as night.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun Context.setNameProfile(name: String) {
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putString(NAME_KEY, name) }
    }

    val Context.nameProfile: String
        get() {
            val res = getSharedPreferences("ai_page", Context.MODE_PRIVATE).getString(NAME_KEY, "")
            return res ?: ""
        }


    // Cập nhật giá trị vào pref
    fun Context.setPathAvatar(path: String) {
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putString(PATH_IMAGE_AVATAR_KEY, path) }
    }

    // Lấy giá trị từ pref

    val Context.pathAvatar: String
        get() {
            val res = getSharedPreferences("ai_page", Context.MODE_PRIVATE).getString(PATH_IMAGE_AVATAR_KEY, "")
            return res ?: ""
        }

    // Hàm tăng số lần truy cập
    fun Context.setAiPageAppCountOpen() {
        // Reads the stored count and writes it plus one, so the first call stores 1. At
        // Int.MAX_VALUE the addition wraps to Int.MIN_VALUE.
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putInt(AI_PAGE_APP_COUNT_OPEN_KEY, aiPageAppCountOpen + 1) }
    }

    // Hàm để lấy số lần truy cập
    val Context.aiPageAppCountOpen: Int
        get() {
            return getSharedPreferences("ai_page", Context.MODE_PRIVATE).getInt(AI_PAGE_APP_COUNT_OPEN_KEY, 0)
        }

    // Cập nhật thời điểm mở ứng dụng
    fun Context.setAiPageAppTimeOpen() {
        // Wall-clock milliseconds; the getter's 0L means no open has been recorded.
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putLong(AI_PAGE_APP_TIME_KEY, System.currentTimeMillis()) }
    }

    // Lấy thời gian mở ứng dụng
    val Context.aiPageAppTimeOpen: Long
        get() {
            return getSharedPreferences("ai_page", Context.MODE_PRIVATE).getLong(AI_PAGE_APP_TIME_KEY, 0L)
        }

    // Prompt last refresh time
    fun Context.setLastPromptRefreshTime(time: Long = System.currentTimeMillis()) {
        // Callers may pass an explicit time; it defaults to the current wall-clock milliseconds.
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putLong(LAST_REFRESH_TIME_PROMPT_KEY, time) }
    }

    val Context.lastPromptRefreshTime: Long
        get() {
            return getSharedPreferences("ai_page", Context.MODE_PRIVATE).getLong(LAST_REFRESH_TIME_PROMPT_KEY, 0L)
        }

    // Model AI last refresh time
    fun Context.setLastModelAIRefreshTime(time: Long = System.currentTimeMillis()) {
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putLong(LAST_REFRESH_TIME_MODEL_AI_KEY, time) }
    }

    val Context.lastModelAIRefreshTime: Long
        get() {
            return getSharedPreferences("ai_page", Context.MODE_PRIVATE).getLong(LAST_REFRESH_TIME_MODEL_AI_KEY, 0L)
        }

    // History image last refresh time
    fun Context.setLastHistoryImageRefreshTime(time: Long = System.currentTimeMillis()) {
        getSharedPreferences("ai_page", Context.MODE_PRIVATE).edit { putLong(LAST_REFRESH_TIME_HISTORY_IMAGE_KEY, time) }
    }

    val Context.lastHistoryImageRefreshTime: Long
        get() {
            return getSharedPreferences("ai_page", Context.MODE_PRIVATE).getLong(LAST_REFRESH_TIME_HISTORY_IMAGE_KEY, 0L)
        }

    fun Context.nameProfileFlow() : Flow<String> = callbackFlow {
        // Lấy giá trị ban đầu
        val initialAvatarPath = nameProfile
        // Emits the stored value first so a collector gets a name before any change happens.
        trySend(initialAvatarPath) // Gửi giá trị ban đầu

        // Tạo OnSharedPreferenceChangeListener
        val listener = OnSharedPreferenceChangeListener { prefs, key ->
            when (key) {
                // The listener fires for every key in the file; only this key emits. A null key,
                // as sent after clear() on newer Android versions, matches no branch, so clearing
                // emits nothing.
                NAME_KEY -> {
                    // Gửi giá trị mới của name_key khi có thay đổi
                    trySend(prefs?.getString(NAME_KEY, "") ?: "")
                }
            }
        }

        // Đăng ký listener
        aiPagePref.registerOnSharedPreferenceChangeListener(listener)

        // Hủy listener khi Flow kết thúc
        awaitClose {
            // Unregistering when the flow closes stops updates once collection is cancelled.
            aiPagePref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    fun Context.avatarPathFlow() : Flow<String> = callbackFlow {
        // Lấy giá trị ban đầu
        val initialAvatarPath = pathAvatar
        trySend(initialAvatarPath) // Gửi giá trị ban đầu

        // Tạo OnSharedPreferenceChangeListener
        val listener = OnSharedPreferenceChangeListener { prefs, key ->
            when (key) {
                // Other keys, and a null key, emit nothing, matching nameProfileFlow.
                PATH_IMAGE_AVATAR_KEY -> {
                    // Gửi giá trị mới của path_image_avatar_key khi có thay đổi
                    trySend(prefs?.getString(PATH_IMAGE_AVATAR_KEY, "") ?: "")
                }
            }
        }

        // Đăng ký listener
        aiPagePref.registerOnSharedPreferenceChangeListener(listener)

        // Hủy listener khi Flow kết thúc
        awaitClose {
            aiPagePref.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
