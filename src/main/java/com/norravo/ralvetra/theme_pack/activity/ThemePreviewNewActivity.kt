package com.norravo.ralvetra.theme_pack.activity

import android.os.Bundle

/**
 * The theme detail that store links and the earned-theme dialog open. A link (.../theme/<id>,
 * forwarded by SplashRalveTraActivity as the intent's data) names the theme by its second path
 * segment; the dialog passes "extra_theme_id", which wins when both are given. The theme is shown
 * and applied as in ThemePreviewActivity.
 */
class ThemePreviewNewActivity : ThemePreviewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super: the theme id is read from the extra when the screen first loads.
        if (!intent.hasExtra("extra_theme_id")) {
            intent.data?.pathSegments?.getOrNull(1)?.toIntOrNull()?.let {
                intent.putExtra("extra_theme_id", it)
            }
        }
        super.onCreate(savedInstanceState)
    }
}
