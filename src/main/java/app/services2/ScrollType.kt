package app.services2

/**
 * The home-screen page transition effects, as stored under "scroll_type": the settings screen
 * offers them as options 1 to 5 in this order.
 */
object ScrollType {
    const val DEFAULT = 1
    const val ROTATE = 2
    const val FLIP = 3
    const val ZOOM_IN = 4
    const val ALPHA = 5

    /**
     * Angle in degrees of a page one whole page away from the centre, for ROTATE and FLIP.
     */
    const val MAX_ROTATION = 22.5f
}
