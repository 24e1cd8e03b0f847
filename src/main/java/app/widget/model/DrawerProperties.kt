/*
 * Bundles an optional background bitmap, image list and typeface.
 */
package app.widget.model

import android.graphics.Bitmap
import android.graphics.Typeface

data class DrawerProperties(
    val backgroundImage: Bitmap?,
    val backgroundImageList: List<*>?,
    val font: Typeface?,
)
