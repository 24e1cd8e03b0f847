/*
 * Formats numbers with the default locale's grouping, so 1234567 becomes "1,234,567" in an English
 * locale.
 */
package com.norravo.common.ads.adapter.common

import java.text.NumberFormat

internal fun Long.formatPrice(): String {
    return NumberFormat.getInstance().format(this)
}

internal fun Int.formatPrice(): String {
    return NumberFormat.getInstance().format(this)
}

internal fun Float.formatPrice(): String {
    // Floats are rounded to at most two decimals.
    return NumberFormat.getInstance().also {
        it.maximumFractionDigits = 2
    }.format(this)
}
