/*
 * Holds loading and refreshing flags plus an optional error message.
 */
package com.elsanor.common.ai_lib.ui.image_ai

/**
 * Defaults give an idle state with no error.
 */
data class ImageAiUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null
)
