/*
 * Refreshes the apply button on every button state emission without reading the state itself.
 */
package com.norravo.ralvetra.theme_pack.activity

import detail.ThemeDetailState

internal class StateEventCollector(private val activity: ThemeDetailActivity) :
    suspend (ThemeDetailState.ButtonState) -> Unit {
    override suspend fun invoke(it: ThemeDetailState.ButtonState) {
        ThemeDetailActivity.refreshApplyButton(activity)
    }
}
