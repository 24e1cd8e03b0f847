/*
 * Holds one image entry with its prompt, image and thumbnail, category, credit, order and usage
 * counts.
 */
package app.chat.model

/**
 * All ten fields are required.
 */
data class ImageAiEntity(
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
