/*
 * Image entry linked to its category through categoryId; data-class equality compares all ten
 * fields.
 */
package com.elsanor.common.ai_lib.domain.model

data class ImageAiItem(
    val id: Int,
    val categoryId: Int,
    val prompt: String,
    val image: String,
    val credit: Int,
    val order: Int,
    val viewCount: Int,
    val applyCount: Int,
    val createdAt: Long,
    val thumb: String
)
