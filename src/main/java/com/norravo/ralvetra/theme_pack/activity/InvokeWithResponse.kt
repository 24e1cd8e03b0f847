/*
 * Passes a loaded theme response on to the activity's tab setup.
 */
package com.norravo.ralvetra.theme_pack.activity

import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse

fun ThemeDetailActivity.invokeWithResponse(data: ThemeResponse) {
    this.onThemeLoadedTabs(data)
}
