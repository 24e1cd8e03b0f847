/*
 * Maps AI model records from the network DTO to the stored entity, and from the entity to the
 * domain item, field by field.
 */
package com.elsanor.common.ai_lib.data.mappers

import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity
import com.elsanor.common.ai_lib.data.remote.model.ModelItemDto
import com.elsanor.common.ai_lib.domain.model.ModelItem

fun ModelItemEntity.toModelItem(): ModelItem {
    return ModelItem(
        id = this.id,
        name = this.name,
        code = this.code,
        description = this.description,
        icon = this.icon,
        isPublic = this.isPublic,
        proType = this.proType,
        isSelect = this.isSelect,
        isDefault = this.isDefault
    )
}

fun ModelItemDto.toModelItemEntity(): ModelItemEntity {
    return ModelItemEntity(
        id = this.id,
        name = this.name,
        code = this.code,
        description = this.description,
        icon = this.icon,
        isPublic = this.isPublic,
        proType = this.proType,
        isSelect = false,
        isDefault = this.isDefault
    )
}
