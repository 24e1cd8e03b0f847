/*
 * Derives provider and launcher URIs from a mutable prefix; each getter reads it on access, so
 * reassigning providerAuthPrefix changes all later URIs.
 */
package com.norravo.ralvetra.util

import android.net.Uri

object ThemeConfig {
    var providerAuthPrefix: String = "com.alretra.dortanix"
    var appVersionCode: Int = 0
    val baseThemeUri: Uri
        get() = Uri.parse("content://$providerAuthPrefix.theme.provider")

    val launcherAuthority: String
        get() = "$providerAuthPrefix.settings"

    val launcherFavoritesContentUri: Uri
        get() = Uri.parse("content://$launcherAuthority/favorites")
}
