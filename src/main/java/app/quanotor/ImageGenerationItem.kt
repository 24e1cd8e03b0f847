/*
 * Records one generated image with its local and server ids, prompt, image data, credits used,
 * ratio, timestamps and report state.
 */
package app.quanotor

data class ImageGenerationItem(
    val id: Long,
    val idServer: String,
    val imageId: String,
    val prompt: String,
    val imageUrl: String,
    val creditsUsed: String,
    val created: String,
    val ratio: String,
    val createdAt: Long,
    val updatedAt: Long,
    val idCategoryStyle: Int?,
    val idStyle: Int?,
    val idModel: Int?,
    val isReported: Boolean,
    val suggestionId: Int?,
    val imageEditAi: String?,
)
