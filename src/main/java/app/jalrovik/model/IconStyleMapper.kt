package app.jalrovik.model

import app.jalrovik.style.IconStyle
import app.jalrovik.style.IconStyleFactory

/**
 * Maps between IconStyle domain objects and simple integer IDs.
 */
class IconStyleMapper {
    /**
     * Get the style ID for a given IconStyle.
     *
     * @param style The icon style
     * @return Style ID (1 = adaptive, 2 = non-adaptive, 3 = simple, 4 = texture)
     */
    fun toStyleId(style: IconStyle): Int {
        // This when is exhaustive over IconStyleKind, so adding a kind fails to compile until it
        // gets an ID.
        return when (style.getKind()) {
            IconStyle.IconStyleKind.ADAPTIVE -> 1
            IconStyle.IconStyleKind.NON_ADAPTIVE -> 2
            IconStyle.IconStyleKind.SIMPLE -> 3
            IconStyle.IconStyleKind.TEXTURE -> 4
        }
    }

    /**
     * Get the IconStyle for a given style ID; unknown IDs give the adaptive style.
     *
     * @param styleId Style ID (1 = adaptive, 2 = non-adaptive, 3 = simple, 4 = texture)
     * @return The corresponding IconStyle
     */
    fun fromStyleId(styleId: Int): IconStyle {
        // Any unknown ID, such as 0 or 9, falls back to ADAPTIVE, so fromStyleId(9) maps back to
        // 1.
        return when (styleId) {
            3 -> IconStyleFactory.create(IconStyle.IconStyleKind.SIMPLE)
            2 -> IconStyleFactory.create(IconStyle.IconStyleKind.NON_ADAPTIVE)
            4 -> IconStyleFactory.create(IconStyle.IconStyleKind.TEXTURE)
            else -> IconStyleFactory.create(IconStyle.IconStyleKind.ADAPTIVE)
        }
    }
}
