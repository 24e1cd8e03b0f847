/*
 * A suspend callable of the same shape that passes label to toBitmapByteArray and returns its
 * bitmap bytes.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.extentions.toBitmapByteArray

class BitmapBytesLoaderIo(private val label: String) {
    suspend operator fun invoke() = toBitmapByteArray(label)
}
