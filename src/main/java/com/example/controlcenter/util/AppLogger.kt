package com.example.controlcenter.util

import android.util.Log
import app.strings.AppStrings

/**
 * Utility lớp hỗ trợ ghi nhật ký thống nhất trong toàn bộ ứng dụng.
 *
 */
object AppLogger {
    /**
     * This is always false, so no method below writes anything.
     */
    private val isDebugEnabled: Boolean
        get() = false

    /**
     * Ghi một tin nhắn ở mức độ Gỡ lỗi.
     *
     * @param message Nội dung tin nhắn được ghi.
     */
    fun logDebug(message: String) {
        // Index 1 is the caller's frame, whose file, method and line form the tag.
        val t = Throwable().stackTrace[1]
        if (isDebugEnabled){
            Log.d(
                "${t.fileName}${AppStrings.tagSeparator}${t.methodName} at line ${t.lineNumber}",
                message
            )
        }
    }

    fun logError(message: String) {
        val t = Throwable().stackTrace[1]
        if (isDebugEnabled) {
            Log.e("${t.fileName} in ${t.methodName} at line ${t.lineNumber}", message)
        }
    }

    fun logException(message: String, e: Exception) {
        val t = Throwable().stackTrace[1]
        if (isDebugEnabled){
            Log.e(
                "${t.fileName} in ${t.methodName} at line ${t.lineNumber}",
                message,
                e
            )
        }
    }
}
