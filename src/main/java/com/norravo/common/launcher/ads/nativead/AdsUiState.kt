/*
 * The three display states a native ad slot hands to its helper.
 */
package com.norravo.common.launcher.ads.nativead

enum class AdsUiState {
    SHOW,
    HIDE,
    LOADING
}
