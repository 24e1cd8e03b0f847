/*
 * Emits progressively fuller PreviewState values for one icon model. canApply stays true while it
 * runs, and the finally block resets it to false on success or failure; exceptions are logged, not
 * rethrown. Models missing a name or path get item previews built in two batches; others get icon
 * candidates fetched in two calls.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import app.jalrovik.detail.PreviewState
import app.iconpack.Analytics
import theme.item.ListItem
import kotlinx.coroutines.flow.FlowCollector
import com.norravo.ralvetra.icon_studio.model.IconModel

class PreviewStateEmitter(
    private val viewModel: BriveNixViewModel,
    private val iconModel: IconModel,
    private val items: List<ListItem>
) {
    suspend fun emitPreview(
        collector: FlowCollector<PreviewState>
    ) {
        viewModel.canApply.value = true
        try {
            if (iconModel.name.isNullOrEmpty() || iconModel.path.isNullOrEmpty()) {
                executeWallpaperShare(
                    items, iconModel, collector
                )
            } else {
                // Each branch first emits the bare state so the collector can show something
                // before any fetching.
                collector.emit(
                    PreviewState(
                        iconModel, items
                    )
                )
                val current = (viewModel.fetchIconCandidatesFor(iconModel, 24, 0))
                collector.emit(
                    PreviewState(
                        iconModel, items, current
                    )
                )
                // The third state keeps the first result and appends the second call's candidates,
                // so the list only grows.
                collector.emit(
                    PreviewState(
                        iconModel, items, current + viewModel.fetchIconCandidatesFor(iconModel, 0, 24)
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("BriveNixViewModel", "previewState: ", e)
        } finally {
            viewModel.canApply.value = false
        }
    }

    private suspend fun executeWallpaperShare(
        items: List<ListItem>,
        iconModel: IconModel,
        collector: FlowCollector<PreviewState>
    ) {
        // With no items nothing is emitted in this branch.
        if (items.isEmpty()) return
        collector.emit(
            PreviewState(
                iconModel, items
            )
        )

        // The first 24 items are rendered and emitted before the remaining ones.
        val appContext = viewModel.getAppContext()
        val wpShares = Analytics.buildPreviews(iconModel, appContext, items.take(24))
        collector.emit(
            PreviewState(
                iconModel, items, wpShares
            )
        )
        // takeLast(size - 24) is exactly the items after the first 24: 30 items build 24 then 6
        // previews; 24 or fewer stop after the second emission.
        if (items.size > 24) {
            val wpCombined = ArrayList(wpShares)
            wpCombined.addAll(
                Analytics.buildPreviews(iconModel, appContext, items.takeLast(
                    items.size - 24
                )
                ))
            collector.emit(
                PreviewState(
                    iconModel, items, wpCombined
                )
            )
        }
    }
}
