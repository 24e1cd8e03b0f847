package app.imagehistory

import com.elsanor.common.ai_lib.data.remote.model.ImageHistoryDataDto

/** A row of the image history grid: a day's header, or one picture. */
sealed class ImageHistoryItem {
    data class Header(val date: String) : ImageHistoryItem()
    data class Image(val history: ImageHistory) : ImageHistoryItem()
}

/**
 * One picture the user generated, as the image result screen reopens it: its prompt and picture,
 * size from its ratio, and the ids the server knows it by (userId = the device, documentId).
 */
data class ImageHistory(
    val id: String,
    val documentId: String,
    val userId: String,
    val prompt: String,
    val imageUrl: String,
    val ratio: String?,
    val createdAt: Long,
    val isReported: Boolean?,
    val seed: String? = null,
    val type: String? = null,
    val negativePrompt: String? = null,
    val historyId: String? = id,
) {
    /** Width and height in the ratio's proportion, 1024 on the long side ("16:9" gives 1024 x 576). */
    val width: Int get() = size().first
    val height: Int get() = size().second

    private fun size(): Pair<Int, Int> {
        val parts = ratio?.split(":")?.mapNotNull { it.trim().toIntOrNull() }
        if (parts == null || parts.size != 2 || parts[0] <= 0 || parts[1] <= 0) return 1024 to 1024
        val (w, h) = parts
        return if (w >= h) 1024 to 1024 * h / w else 1024 * w / h to 1024
    }

    companion object {
        fun from(dto: ImageHistoryDataDto, userId: String, reported: Boolean) = ImageHistory(
            id = dto.imageId, documentId = dto.id, userId = userId, prompt = dto.prompt,
            imageUrl = dto.imageUrl, ratio = dto.ratio, createdAt = dto.createdAt,
            isReported = dto.isReported || reported,
        )
    }
}
