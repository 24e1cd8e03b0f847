package com.norravo.ralvetra.icon_studio.activity

import android.os.Bundle

/**
 * The icon pack detail that store links open. A link (.../icon/<id>, forwarded by
 * SplashRalveTraActivity as the intent's data) names the pack by its second path segment; an
 * "extra_id" wins when both are given. The pack is shown and applied as in LorveVexPreviewActivity.
 */
class LorveVexPreviewNewActivity : LorveVexPreviewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super: the pack id is read from the extra when the screen first loads.
        if (!intent.hasExtra("extra_id")) {
            intent.data?.pathSegments?.getOrNull(1)?.toIntOrNull()?.let {
                intent.putExtra("extra_id", it)
            }
        }
        super.onCreate(savedInstanceState)
    }
}
