/*
 * Record of one generated image; callers may omit id and isReport, which default to 0 and false.
 */
package com.elsanor.common.ai_lib.domain.model

data class ImageGenerationItem(
    val id: Long = 0,
    val idServer: String,
    val imageId: String,
    val prompt: String,
    val imageUrl: String,
    val creditsUsed: String,
    val created: String,
    val ratio: String,
    val isReport: Boolean = false,
    val createdAt: Long,
    val updatedAt: Long
)
