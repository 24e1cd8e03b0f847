/*
 * Pairs a schedule name and layers with a replaceable bitmap cache.
 */
package app.widget.model

import android.graphics.Bitmap

data class LayerBlock(
    val scheduleName: String,
    val layers: MutableList<*>,
    var cache: Bitmap? = null
)
