/*
 * Pushes a collected model entity, converted by toModelItem, into the view model's selected-model
 * state, but only when that entity is flagged as selected.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity
import com.elsanor.common.ai_lib.data.mappers.toModelItem

import kotlinx.coroutines.flow.FlowCollector

// Publishes the collected model item entity when it is the selected one
internal class ModelItemSelectCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<ModelItemEntity?> {
    override suspend fun emit(value: ModelItemEntity?) {
        updateSelectedModel(value)
    }

    private suspend fun updateSelectedModel(entity: ModelItemEntity?) {
        // Null entities and unselected ones are ignored, leaving the previous selection in place.
        if (entity?.isSelect == true) {
            viewModel._modelItemSelect.value = entity.toModelItem()
        }
    }
}
