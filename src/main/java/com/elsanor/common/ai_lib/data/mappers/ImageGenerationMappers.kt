/*
 * Builds stored image-history rows from two server responses, a fresh generation result and a
 * history listing, and maps a stored row to the domain item. Both builders set created to the
 * local clock rendered through millisToIso and set isReport to false. createdAt and updatedAt are
 * kept from the server.
 */
package com.elsanor.common.ai_lib.data.mappers

import com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationDataDto
import com.elsanor.common.ai_lib.data.remote.model.ImageHistoryDataDto
import com.elsanor.common.ai_lib.domain.model.ImageGenerationItem
import com.elsanor.common.ai_lib.extentions.millisToIso

/**
 * The generation response lacks the prompt and the aspect ratio, so the caller supplies them. A
 * missing server id becomes "".
 */
fun ImageGenerationDataDto.toImageGenerationImageEntity(
    prompt: String,
    ratio: String
): HistoryImageAiEntity {
    return HistoryImageAiEntity(
        idServer = this.id ?: "",
        imageId = this.imageId,
        prompt = prompt,
        imageUrl = this.imageUrl,
        creditsUsed = this.creditsUsed,
        created = System.currentTimeMillis().millisToIso(),
        ratio = ratio,
        isReport = false,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}

fun HistoryImageAiEntity.toImageGenerationItem(): ImageGenerationItem {
    return ImageGenerationItem(
        id = this.id,
        idServer = this.idServer,
        imageId = this.imageId,
        prompt = this.prompt,
        imageUrl = this.imageUrl,
        creditsUsed = this.creditsUsed,
        created = this.created,
        ratio = this.ratio,
        isReport = this.isReport,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}
fun ImageHistoryDataDto.toImageHistoryImageEntity(): HistoryImageAiEntity {
    // Unlike the generation path, this one takes the prompt and ratio from the DTO, and a null
    // ratio falls back to "1:1".
    return HistoryImageAiEntity(
        idServer = this.id,
        imageId = this.imageId,
        prompt = this.prompt,
        imageUrl = this.imageUrl,
        creditsUsed = this.creditsUsed,
        created = System.currentTimeMillis().millisToIso(),
        ratio = this.ratio ?: "1:1",
        isReport = false,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt
    )
}
