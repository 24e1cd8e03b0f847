/*
 * Text helpers: locale-aware number formatting, an inline drawable put in place of a "*" marker,
 * word capitalization and a null-or-empty label.
 */
package app.ads

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import java.text.NumberFormat

fun formatFloat(f: Float): String {
    val numberFormat = NumberFormat.getInstance()
    // Uses the default locale's grouping and rounds to at most two fraction digits, e.g. 1234.567
    // gives "1,234.57" in an English locale.
    numberFormat.maximumFractionDigits = 2
    return numberFormat.format(f)
}

fun formatInt(i: Int): String {
    val numberFormat = NumberFormat.getInstance()
    return numberFormat.format(i)
}

fun TextView.insertDrawableAtStar(src: String, drawable: Drawable, bounds: Rect) {
    val spannable = SpannableString(src)
    drawable.bounds = bounds
    val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
    // Only the first "*" is replaced; the drawable's bounds are set beforehand so the span draws
    // at that size.
    val starIndex = src.indexOf("*")

    if (starIndex < 0) {
        // With no "*" the method returns before assigning text, so the TextView keeps its current
        // content.
        return
    }

    spannable.setSpan(
        imageSpan, starIndex, starIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )

    this.text = spannable
}

fun String.capitalizeWords(): String {
    // Splitting on single spaces keeps runs of spaces, since the empty pieces pass through
    // capitalizeFirst unchanged.
    return this.split(' ')
        .joinToString(" ") { CapitalizeWord.capitalizeFirst(it) }
}

fun String?.describeEmpty(): String {
    return when {
        this == null    -> "null"
        this.isEmpty()  -> "empty"
        else            -> this
    }
}
