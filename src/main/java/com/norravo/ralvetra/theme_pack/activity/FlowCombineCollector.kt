/*
 * Acts as a transform step: for each selected tab index it emits every value of a ProgressFlow
 * built from the icon view model's progress and that tab.
 */
package com.norravo.ralvetra.theme_pack.activity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlowCombineCollector(private val activity: ThemeDetailActivity) :
    suspend (FlowCollector<Pair<Int, *>>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Pair<Int, *>>, selectedTab: Int) {
        // emitAll suspends until the inner flow completes.
        collector.emitAll(
            ProgressFlow(
                ThemeDetailActivity.getIconViewModelOf(activity).getProgress(),
                selectedTab
            )
        )
    }
}
