/*
 * Holds an immutable snapshot of the preview: launcher activities, hotseat bitmaps, per-page icon
 * bitmaps, grid dimensions, item size and container size. The paddings default to fractions of
 * containerWidth, computed once at construction. Because copy() reuses the current values as
 * defaults, changing containerWidth through copy() leaves the paddings unchanged unless they are
 * passed explicitly.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import com.norravo.ralvetra.icon_studio.model.IconModel

data class PreviewUiState(
    val activityInfos: List<LauncherActivityInfo> = emptyList(),
    val hotseatItems: List<Bitmap> = emptyList(),
    val defaultIcons: List<List<Bitmap>> = emptyList(),
    val rowCount: Int = 6,
    val colCount: Int = 4,
    val itemSize: Int = 100,
    val containerWidth: Int = 0,
    val containerHeight: Int = 0,
    val iconModel: IconModel? = null,
    val paddingTop: Int = (containerWidth * PADDING_TOP).toInt(),
    val paddingBottom: Int = (containerWidth * PADDING_BOTTOM).toInt(),
    /** Defaults from containerWidth like the two above; e.g. width 1080 gives 52. */
    val paddingHorizontal: Int = (containerWidth * PADDING_HORIZONTAL).toInt(),
) {
    companion object {
        const val SIZE_PERCENT = 0.75f
        const val INDICATOR_HEIGHT = 0.17741935f
        const val INDICATOR_HEIGHT_TO_ICON_SIZE = 0.6666667f
        const val HOTSEAT_RADIUS = 0.088709675f
        const val HOTSEAT_RADIUS_TO_ICON_SIZE = 0.33333334f
        const val PADDING_HORIZONTAL = 0.048387095f
        /**
         * toInt truncates the result, so a width of 1080 gives a top padding of 104 (from 104.5)
         * and a bottom padding of 34 (from 34.8).
         */
        const val PADDING_TOP = 0.09677419f
        const val PADDING_BOTTOM = 0.032258064f
    }
}
