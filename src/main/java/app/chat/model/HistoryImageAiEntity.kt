/*
 * Records one generated image in history, with its server identifiers, prompt, URL and timestamps.
 */
package app.chat.model

/**
 * Defaults are id 0, idModel 1 and suggestionId 0; imageEditAi has no default, so it must always
 * be passed, even as null.
 */
data class HistoryImageAiEntity(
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
    val updatedAt: Long,
    val idCategoryStyle: Int? = null,
    val idStyle: Int? = null,
    val idModel: Int? = 1,
    val isReported: Boolean = false,
    val suggestionId: Int? = 0,
    val imageEditAi: String?
)
