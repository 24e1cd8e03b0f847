/*
 * Wraps toBitmapByteArray as a suspend callable that turns the stored label into bitmap bytes.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.extentions.toBitmapByteArray

class BitmapBytesLoader(private val label: String) {
    suspend operator fun invoke() = toBitmapByteArray(label)
}
