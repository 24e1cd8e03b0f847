/*
 * The constructor is private, so a request can only come from Builder. Each setter stores one
 * value and returns the same builder, so calls chain. build() reads the current values, so a
 * builder can be changed and built again.
 */
package nativead

import androidx.annotation.ColorInt

/** How a native ad slot is asked for and drawn: targeting, size, and the colours of its parts. */
class AdRequest private constructor(
    val targeting: Map<String, String>,
    val size: AdSize,
    val collapsible: Boolean,
    @ColorInt val background: Int,
    @ColorInt val primary: Int,
    @ColorInt val secondary: Int,
    @ColorInt val text: Int,
    @ColorInt val cta: Int
) {
    class Builder {
        private var targeting: Map<String, String> = emptyMap()
        /**
         * A builder left untouched asks for an EXTREME_SMALL, non-collapsible slot with no
         * targeting.
         */
        private var size = AdSize.EXTREME_SMALL
        private var collapsible = false
        /**
         * Colours that are never set stay 0, which as an ARGB int is fully transparent.
         */
        private var background = 0
        private var primary = 0
        private var secondary = 0
        private var text = 0
        private var cta = 0

        /**
         * The map is kept by reference, not copied.
         */
        fun setTargeting(targeting: Map<String, String>) = apply { this.targeting = targeting }
        fun setSize(size: AdSize) = apply { this.size = size }
        fun setCollapsible(collapsible: Boolean) = apply { this.collapsible = collapsible }
        fun setBackground(@ColorInt color: Int) = apply { background = color }
        fun setPrimary(@ColorInt color: Int) = apply { primary = color }
        fun setSecondary(@ColorInt color: Int) = apply { secondary = color }
        fun setText(@ColorInt color: Int) = apply { text = color }
        fun setCta(@ColorInt color: Int) = apply { cta = color }

        /**
         * Each call makes a new AdRequest. Requests built earlier keep the values they had when
         * they were built.
         */
        fun build() = AdRequest(targeting, size, collapsible, background, primary, secondary, text, cta)
    }
}
