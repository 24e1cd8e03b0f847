/*
 * Packs an editor state and a tab into one pair, unchanged.
 */
package com.elsanor.iosgallery.lib.edit

import editstate.EditorTab
import editstate.EditorUiState

class PanelPairCombiner {
    suspend operator fun invoke(
        t: EditorUiState,
        u: EditorTab
    ): Pair<EditorUiState, EditorTab>  {
        return t to u
    }
}
