package com.norravo.ralvetra.theme_pack.viewModel

/**
 * Log tag for messages written from this file.
 */
private const val TAG = "ThemePreviewViewModel"
