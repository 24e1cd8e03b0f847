/*
 * Lists the three image shapes on offer, each pairing a display label, a pixel size such as
 * "1792x1024", a ratio string and an icon.
 */
package com.elsanor.common.ai_lib.ui.image_result.state

import androidx.annotation.DrawableRes
import com.elsanor.common.ai_lib.R

enum class AspectRatio(
    val label: String,
    @DrawableRes val size: String,
    val ratio: String,
    val iconRes: Int
) {
    WIDESCREEN("16:9", "1792x1024", "16:9", R.drawable.ai_ic_widescreen),
    SQUARE("1:1 ", "1024x1024", "1:1", R.drawable.ai_ic_square),
    PORTRAIT("9:16", "1024x1792", "9:16", R.drawable.ai_ic_portrait);

    override fun toString(): String = label
}
