/*
 * Character span that draws its text with the paint alpha held in alpha.
 */
package com.norravo.searchmodel.scanner

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class FadeInSpan : CharacterStyle(), UpdateAppearance {
    /**
     * Starts at 0, so the text is invisible until this is raised.
     */
    var alpha = 0

    override fun updateDrawState(paint: TextPaint) {
        paint.alpha = alpha
    }
}
