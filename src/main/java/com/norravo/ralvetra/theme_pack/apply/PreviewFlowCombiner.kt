/*
 * Turns an items-and-selection pair into a preview flow and forwards all of it to the collector. A
 * selected pack whose icon pack converts to a model delegates to PreviewStateEmitter; otherwise
 * one state with repository icons is emitted.
 */
package com.norravo.ralvetra.theme_pack.apply

import app.jalrovik.detail.PreviewState
import theme.item.ListItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class PreviewFlowCombiner(private val viewModel: BriveNixViewModel) {
    suspend fun emitCombined(
        collector: FlowCollector<PreviewState>,
        pair: Pair<List<ListItem>, ListItem.IconPackItem?>
    ) {
        val items = pair.first
        val selected = pair.second
        val iconModel = selected?.iconPack?.toIconModel()
        val previewFlow = if (iconModel != null) {
            flow {
                PreviewStateEmitter(
                    viewModel, iconModel, items
                ).emitPreview(this)
            }
        } else {
            // Loaded immediately when emitCombined runs, unlike the lazy flow branch, whose work
            // starts only when emitAll collects it.
            val wallpapers = viewModel.iconRepository.loadIcons(0)
            flowOf(
                PreviewState(
                    items = items, icons = wallpapers
                )
            )
        }
        collector.emitAll(previewFlow)
    }
}
