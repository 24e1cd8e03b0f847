/*
 * Immutable preview data: an optional icon model plus lists of launcher activities and bitmaps,
 * empty by default.
 */
package com.norravo.ralvetra.icon_studio.viewmodel.preview

import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import com.norravo.ralvetra.icon_studio.model.IconModel

data class PreviewState(
    val iconModel: IconModel? = null,
    val infos: List<LauncherActivityInfo> = listOf(),
    val bitmaps: List<Bitmap> = listOf()
)
