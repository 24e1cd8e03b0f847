/*
 * Copies file records field by field between the stored form and the model form in both
 * directions. The list versions apply the single mapper to each element in order, so an empty list
 * maps to an empty list.
 */
package com.elsanor.common.ai_lib.data.mappers

import com.elsanor.common.ai_lib.data.local.entity.FileItemEntity
import com.elsanor.common.ai_lib.model.FileItem

fun FileItemEntity.toFileItem(): FileItem {
    return FileItem(
        uri = this.uri,
        type = this.type,
        contentType = this.contentType,
        fileName = this.fileName,
        fileSize = this.fileSize,
        path = this.path
    )
}

fun FileItem.toFileItemEntity(): FileItemEntity {
    return FileItemEntity(
        uri = this.uri,
        type = this.type,
        contentType = this.contentType,
        fileName = this.fileName,
        fileSize = this.fileSize,
        path = this.path
    )
}

// --- Mapper cho List ---
fun List<FileItem>.toFileItemEntityList(): List<FileItemEntity> {
    return this.map { it.toFileItemEntity() }
}

fun List<FileItemEntity>.toFileItemList(): List<FileItem> {
    return this.map { it.toFileItem() }
}
