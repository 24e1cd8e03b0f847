package styles

import com.norravo.bottompagelib.R

/** Colour resources of the games portal's native ads. */
object AdColors {
    val surface = R.color.games_ad_surface
    val background = R.color.games_ad_background
    val text = R.color.games_ad_text
    val cta = R.color.games_ad_cta
}
