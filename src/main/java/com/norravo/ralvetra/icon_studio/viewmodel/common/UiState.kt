package com.norravo.ralvetra.icon_studio.viewmodel.common

enum class UiState {
    /**
     * Saving, applying and doing both are distinct outcomes, each reported separately.
     */
    IDLE, LOADING, SUCCESS_SAVE, SUCCESS_APPLY, SUCCESS_SAVE_AND_APPLY, SUCCESS_DELETE, FAILED,

    /** An apply that failed (FAILED: a load that failed), as the store's detail screens tell them apart. */
    APPLY_FAILED
}
