package styles

import com.norravo.bottompagelib.R

/** Integer resources of the games portal's grid. */
object Layouts {
    val spanCount = R.integer.span_count
}
