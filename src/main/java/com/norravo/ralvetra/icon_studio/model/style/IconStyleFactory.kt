/*
 * Maps each Style tag to a new instance of its subclass, defaulting to ADAPTIVE; the exhaustive
 * when needs a branch for every constant.
 */
package com.norravo.ralvetra.icon_studio.model.style

object IconStyleFactory {
    fun create(style: IconStyle.Style = IconStyle.Style.ADAPTIVE): IconStyle {
        return when (style) {
            IconStyle.Style.TEXTURE -> {
                TextureStyle()
            }
            IconStyle.Style.ADAPTIVE -> {
                AdaptiveStyle()
            }
            IconStyle.Style.NON_ADAPTIVE -> NonAdaptiveStyle()
            IconStyle.Style.SIMPLE -> SimpleStyle()
        }
    }
}
