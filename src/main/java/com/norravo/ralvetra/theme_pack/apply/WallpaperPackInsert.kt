/*
 * Records a wallpaper response's URL as a new row in the theme provider's wallpaper_pack table via
 * the app context's content resolver; insert returns the new row's Uri or null.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.content.ContentValues
import android.net.Uri
import com.norravo.ralvetra.phase2.response.WallpaperResponse
import app.iconpack.ThemeConfig

class WallpaperPackInsert(
    private val viewModel: BriveNixViewModel,
    private val response: WallpaperResponse
) {
    fun insert(): Uri? {
        val contentResolver = viewModel.getAppContext().contentResolver
        val wallpaperPackUri = Uri.parse("content://${ThemeConfig.packageName}.theme.provider/wallpaper_pack")
        val values = ContentValues()
        values.put("path", response.url)
        return contentResolver.insert(wallpaperPackUri, values)
    }
}
