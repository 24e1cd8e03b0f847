/*
 * Wraps a model list and nullable pagination; JSON keys come from the property names.
 */
package com.elsanor.common.ai_lib.data.remote.model

data class ModelResponse(
    val models: List<ModelItemDto>,
    val pagination: PaginationResponse?,
)
