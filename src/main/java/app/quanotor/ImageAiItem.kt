/*
 * Holds one image entry linked to a category through categoryId, with its prompt, credit value,
 * order and view and apply counts.
 */
package app.quanotor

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
