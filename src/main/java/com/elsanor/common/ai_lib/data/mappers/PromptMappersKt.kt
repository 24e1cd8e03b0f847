/*
 * Converts prompt data between remote models, local entities and domain items. A remote category
 * hands its own id to each of its subcategories, while prompts take their category id from the
 * caller rather than from the source object.
 */
package com.elsanor.common.ai_lib.data.mappers

import com.elsanor.common.ai_lib.data.local.entity.PromptCategoryEntity
import com.elsanor.common.ai_lib.data.local.entity.PromptEntity
import com.elsanor.common.ai_lib.data.local.entity.SubPromptCategoryEntity
import com.elsanor.common.ai_lib.data.remote.model.PromptCategory
import com.elsanor.common.ai_lib.data.remote.model.PromptDto
import com.elsanor.common.ai_lib.data.remote.model.SubPromptCategoryDto
import com.elsanor.common.ai_lib.domain.model.PromptCategoryItem
import com.elsanor.common.ai_lib.domain.model.PromptItem
import com.elsanor.common.ai_lib.domain.model.SubPromptCategoryItem

/**
 * The caller's categoryId goes into the item, so the entity's own category value is not read here.
 */
fun PromptEntity.toPrompt(categoryId: Int): PromptItem =
    PromptItem(id, isPro, suggestedPrompt, isUnlock, isReport, categoryId)

/**
 * Each subcategory is mapped with this category's id, so the parent link comes from the nesting in
 * the response.
 */
fun PromptCategory.toPromptCategory(): PromptCategoryEntity = PromptCategoryEntity(
    id,
    icon,
    name,
    subCategories = subCategories.map { it.toSubPromptCategory(id) },
    isPro = isPro,
    order = order
)

fun SubPromptCategoryDto.toSubPromptCategory(categoryId: Int): SubPromptCategoryEntity =
    SubPromptCategoryEntity(id, name, icon, type, hidden, isPro, order, categoryId)

/**
 * The order and category id stored on the entity are not passed on to the item.
 */
fun SubPromptCategoryEntity.toPromptSuggestCategoryItem(): SubPromptCategoryItem =
    SubPromptCategoryItem(id, name, icon, type, hidden, isPro = isPro)

/**
 * Always passes false as the fifth argument, so nothing from the DTO sets that flag.
 */
fun PromptDto.toPromptEntity(categoryId: Int): PromptEntity =
    PromptEntity(id, isPro, suggestedPrompt, isUnlock, false, categoryId)

fun PromptCategoryEntity.toPromptCategoryItem(): PromptCategoryItem =
    PromptCategoryItem(id, name, icon, type, hidden, isPro, order)
