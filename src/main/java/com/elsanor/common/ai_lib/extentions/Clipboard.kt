package com.elsanor.common.ai_lib.extentions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts plain text on the clipboard (the settings hub copies the device id with it). Android
 * 13 and later show their own confirmation, so nothing else is shown here.
 */
fun copyToClipboard(context: Context, text: String) {
    context.getSystemService(ClipboardManager::class.java)
        ?.setPrimaryClip(ClipData.newPlainText("text", text))
}
