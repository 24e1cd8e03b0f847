/*
 * Describes one file as plain values; a missing size reads as 0 and a missing path as an empty
 * string.
 */
package com.elsanor.common.ai_lib.data.local.entity

import android.net.Uri
import com.elsanor.common.ai_lib.model.FileType

data class FileItemEntity(
    val uri: Uri?,
    val type: FileType,
    val contentType: String?,
    val fileName: String? = null,
    val fileSize: Long = 0L,
    val path: String? = ""
)
