/*
 * Converts image categories and image templates among three forms: the network DTO, the stored
 * entity and the domain item. Categories reach the item form either straight from the DTO or
 * through the entity, and both paths copy the same seven fields. Image DTO conversions replace
 * each null with 0 or "" and stamp createdAt with the current clock. Entity-to-item conversion
 * keeps the createdAt already stored. Every list mapper keeps the input order.
 */
package com.elsanor.common.ai_lib.data.mappers

import com.elsanor.common.ai_lib.data.local.entity.CategoryImageAiEntity
import com.elsanor.common.ai_lib.data.local.entity.ImageAiEntity
import com.elsanor.common.ai_lib.data.remote.model.CategoryImageDto
import com.elsanor.common.ai_lib.data.remote.model.ImageAiDto
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem

fun CategoryImageDto.toCategoryImageAiEntity(): CategoryImageAiEntity {
    return CategoryImageAiEntity(
        id = this.id,
        name = this.name,
        icon = this.icon,
        type = this.type,
        hidden = this.hidden,
        isPro = this.isPro,
        order = this.order
    )
}

fun List<CategoryImageDto>.toCategoryImageAiEntityList(): List<CategoryImageAiEntity> {
    return this.map { it.toCategoryImageAiEntity() }
}

fun CategoryImageAiEntity.toCategoryImageAiItem(): CategoryImageAiItem {
    return CategoryImageAiItem(
        id = this.id,
        name = this.name,
        icon = this.icon,
        type = this.type,
        hidden = this.hidden,
        isPro = this.isPro,
        order = this.order
    )
}

fun List<CategoryImageAiEntity>.toCategoryImageAiItemList(): List<CategoryImageAiItem> {
    return this.map { it.toCategoryImageAiItem() }
}

/**
 * createdAt is copied from the entity, so an item built from a stored row keeps the time recorded
 * when that row was created from its DTO.
 */
fun ImageAiEntity.toImageAiItem(): ImageAiItem {
    return ImageAiItem(
        id = this.id,
        categoryId = this.categoryId,
        prompt = this.prompt,
        image = this.image,
        credit = this.credit,
        order = this.order,
        viewCount = this.viewCount,
        applyCount = this.applyCount,
        createdAt = this.createdAt,
        thumb = this.thumb
    )
}

fun List<ImageAiEntity>.toImageAiEntityListItem(): List<ImageAiItem> {
    return this.map { it.toImageAiItem() }
}


fun CategoryImageDto.toCategoryImageAiItem(): CategoryImageAiItem {
    return CategoryImageAiItem(
        id = this.id,
        name = this.name,
        icon = this.icon,
        type = this.type,
        hidden = this.hidden,
        isPro = this.isPro,
        order = this.order
    )
}

fun List<CategoryImageDto>.toCategoryImageDtoAiItemList(): List<CategoryImageAiItem> {
    return this.map { it.toCategoryImageAiItem() }
}

fun ImageAiDto.toImageAiItem(): ImageAiItem {
    // Missing numeric fields become 0 and missing strings become "", so callers cannot tell a
    // missing id from an id of 0.
    return ImageAiItem(
        id = this.id ?: 0,
        categoryId = this.categoryId ?: 0,
        prompt = this.prompt ?: "",
        image  = this.image ?: "",
        credit = this.credit ?: 0,
        order = this.order ?: 0,
        viewCount = this.viewCount ?: 0,
        applyCount = this.applyCount ?: 0,
        createdAt = System.currentTimeMillis()
            ,
        thumb = this.thumb ?: ""
    )
}

fun List<ImageAiDto>.toImageAiItemList(): List<ImageAiItem> {
    return this.map { it.toImageAiItem() }
}
fun List<ImageAiDto>.toImageAiEntityList(): List<ImageAiEntity> {
    return this.map { it.toImageAiEntity() }
}

fun ImageAiDto.toImageAiEntity(): ImageAiEntity {
    // Uses the same null defaults and clock-based createdAt as toImageAiItem, so an entity's
    // createdAt records when it was mapped for storage.
    return ImageAiEntity(
        id = this.id ?: 0,
        categoryId = this.categoryId ?: 0,
        prompt = this.prompt ?: "",
        image  = this.image ?: "",
        credit = this.credit ?: 0,
        order = this.order ?: 0,
        viewCount = this.viewCount ?: 0,
        applyCount = this.applyCount ?: 0,
        createdAt = System.currentTimeMillis()
            ,
        thumb = this.thumb ?: ""
    )
}
