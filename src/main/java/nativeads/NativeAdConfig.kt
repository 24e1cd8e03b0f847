/*
 * Callers fill an AdLaunchConfigBuilder through its setters; often several setters write one
 * field. build() then resolves the derived values: the button colour from the accent settings, the
 * card colour that falls back to the background colour, and the overrides that come with
 * transparency. Readers branch on the alias getters and on layout checks such as isLargeLayout and
 * mediaType. copy() returns a builder loaded with each constructor value. Because those values are
 * already resolved, building an unchanged copy gives a config with the same values.
 */
package nativeads

import android.graphics.Color
import android.graphics.Typeface
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.ads.adapter.nativead.NativeType

/**
 * How one native ad slot looks: what the native ad managers (AdView2, NativeAdHelper ...) read
 * when they fill a container. Built with AdLaunchConfigBuilder (or Builder); callers name the
 * same setting in several ways, so the builder takes each of those names. -1 and null mean unset.
 */
class NativeAdConfig(
    val type: NativeType,
    val id: String?,
    val titleColor: Int,
    val textColor: Int,
    val backgroundColor: Int,
    val cardColor: Int,
    val mediaBackgroundColor: Int?,
    val noCardElevation: Boolean,
    val cardRadius: Int,
    val cornerRadiusOverride: Int?,
    val hasStroke: Boolean,
    val strokeWidth: Int,
    val strokeColor: Int,
    val iconSize: Int,
    val circularIcon: Boolean,
    val iconBackgroundColor: Int?,
    val containerHeight: Int,
    val minHeight: Int,
    val fixedHeight: Boolean,
    val shimmerDisabled: Boolean,
    val actionButtonColor: Int?,
    val actionButtonTextColor: Int?,
    val ratingBarColor: Int?,
    val pulseAnimation: Boolean,
    val libraryPadding: Int,
    val topMargin: Int,
    val visibility: FailedNativeType,
    val closeActionEnabled: Boolean,
    val closeButtonColor: Int?,
    val blurMedia: Boolean,
    val showMedia: Boolean,
    val showIcon: Boolean,
    val showBackground: Boolean,
    val transparent: Boolean,
    val compact: Boolean,
    val autoLayout: Boolean,
    val autoLoad: Boolean,
    val typeface: Typeface?,
    val iconPack: String?,
) {
    /**
     * The getters from here to blurEnabled are second names that read the same stored fields; none
     * of them hold values of their own.
     */
    val failedType: FailedNativeType get() = visibility
    val adHeight: Int get() = containerHeight
    val height: Int get() = containerHeight
    val adUnitId: String? get() = id
    val adId: String? get() = id
    val enableBlur: Boolean get() = blurMedia
    val blurEnabled: Boolean get() = blurMedia

    /** The full-screen layouts fill their container; the others keep their own height. */
    val isFullscreenLayout: Boolean get() = type == NativeType.FULLSCREEN
    /**
     * True for exactly these seven types; for any other type it is false.
     */
    val isLargeLayout: Boolean
        get() = type == NativeType.MEDIUM || type == NativeType.FULLSCREEN || type == NativeType.MEDIUM_AUTO_LAYOUT ||
            type == NativeType.MEDIUM_CLASSIC_AUTO_LAYOUT || type == NativeType.START_PAGE_MEDIUM_AUTO_LAYOUT ||
            type == NativeType.NATIVE_LARGE_CTA_TOP || type == NativeType.NATIVE_LARGE_CTA_BOTTOM
    /**
     * True only for the three full-click types.
     */
    val isFullClickLayout: Boolean
        get() = type == NativeType.SMALL_FULL_CLICK || type == NativeType.SEARCH_FULL_CLICK ||
            type == NativeType.EXTREME_SMALL_FULL_CLICK
    fun isFullClick(): Boolean = isFullClickLayout

    /** The media the slot asks the network for: landscape for the medium card, portrait full screen. */
    val mediaType: NativeMediaType
        get() = when {
            // showMedia = false takes precedence over the type. Example: FULLSCREEN with showMedia
            // false asks for ALL, not PORTRAIT.
            !showMedia -> NativeMediaType.ALL
            type == NativeType.MEDIUM -> NativeMediaType.LANDSCAPE
            type == NativeType.FULLSCREEN -> NativeMediaType.PORTRAIT
            else -> NativeMediaType.ALL
        }
    fun getOrientation(): NativeMediaType = mediaType

    /**
     * The accent settings are not carried over, because the resolved button colour is copied into
     * actionButtonColor.
     */
    fun copy(): AdLaunchConfigBuilder = AdLaunchConfigBuilder().also { b ->
        b.type = type; b.id = id; b.titleColor = titleColor; b.textColor = textColor
        b.backgroundColor = backgroundColor; b.cardColor = cardColor; b.mediaBackgroundColor = mediaBackgroundColor
        b.noCardElevation = noCardElevation; b.cardRadius = cardRadius; b.cornerRadiusOverride = cornerRadiusOverride
        b.hasStroke = hasStroke; b.strokeWidth = strokeWidth; b.strokeColor = strokeColor; b.iconSize = iconSize
        b.circularIcon = circularIcon; b.iconBackgroundColor = iconBackgroundColor; b.containerHeight = containerHeight
        b.minHeight = minHeight; b.fixedHeight = fixedHeight; b.shimmerDisabled = shimmerDisabled
        b.actionButtonColor = actionButtonColor; b.actionButtonTextColor = actionButtonTextColor
        b.ratingBarColor = ratingBarColor; b.pulseAnimation = pulseAnimation; b.libraryPadding = libraryPadding
        b.topMargin = topMargin; b.visibility = visibility; b.closeActionEnabled = closeActionEnabled
        b.closeButtonColor = closeButtonColor; b.blurMedia = blurMedia; b.showMedia = showMedia; b.showIcon = showIcon
        b.showBackground = showBackground; b.transparent = transparent; b.compact = compact
        b.autoLayout = autoLayout; b.autoLoad = autoLoad; b.typeface = typeface; b.iconPack = iconPack
    }

    /**
     * The builder. Each setter has the names its callers use; build() makes a new config each call.
     */
    open class AdLaunchConfigBuilder {
        /**
         * These are the builder's defaults: SMALL layout, black title, gray body, white
         * background, media and icon shown, and GONE when no ad fills.
         */
        internal var type = NativeType.SMALL
        internal var id: String? = null
        internal var titleColor = Color.BLACK
        internal var textColor = Color.GRAY
        internal var backgroundColor = Color.WHITE
        /**
         * null means "use backgroundColor". build() fills it in, so a config always has a card
         * colour.
         */
        internal var cardColor: Int? = null
        internal var mediaBackgroundColor: Int? = null
        internal var noCardElevation = false
        /**
         * -1 means unset for the radius, icon size, heights, padding and top margin.
         */
        internal var cardRadius = -1
        internal var cornerRadiusOverride: Int? = null
        internal var hasStroke = false
        internal var strokeWidth = 0
        internal var strokeColor = 0
        internal var iconSize = -1
        internal var circularIcon = false
        internal var iconBackgroundColor: Int? = null
        internal var containerHeight = -1
        internal var minHeight = -1
        internal var fixedHeight = false
        internal var shimmerDisabled = false
        internal var actionButtonColor: Int? = null
        internal var actionButtonTextColor: Int? = null
        internal var ratingBarColor: Int? = null
        internal var pulseAnimation = false
        internal var libraryPadding = -1
        internal var topMargin = -1
        internal var visibility = FailedNativeType.GONE
        internal var closeActionEnabled = false
        internal var closeButtonColor: Int? = null
        internal var blurMedia = false
        internal var showMedia = true
        internal var showIcon = true
        internal var showBackground = true
        internal var transparent = false
        internal var compact = false
        internal var autoLayout = false
        internal var autoLoad = false
        internal var typeface: Typeface? = null
        internal var iconPack: String? = null
        /**
         * The accent values are private, and only build() reads them, when it works out the button
         * colour.
         */
        private var accentColor: Int? = null
        private var useAccentColor = false

        /**
         * Runs the assignment, discards its value and returns this, so every setter can be
         * chained.
         */
        private fun <T> set(block: () -> T): AdLaunchConfigBuilder { block(); return this }

        // layout type
        fun setAdType(v: NativeType) = set { type = v }
        /**
         * All eight type setters write the same field, and the last call wins. setAdSize also
         * takes a NativeType here.
         */
        fun setNativeType(v: NativeType) = set { type = v }
        fun setLayoutType(v: NativeType) = set { type = v }
        fun setType(v: NativeType) = set { type = v }
        fun setAdSize(v: NativeType) = set { type = v }
        fun adType(v: NativeType) = set { type = v }
        fun nativeType(v: NativeType) = set { type = v }
        fun layoutType(v: NativeType) = set { type = v }
        /**
         * autoLayout is a flag of its own. It does not change the type; the auto-layout variants
         * are separate NativeType values.
         */
        fun setAutoLayout(v: Boolean) = set { autoLayout = v }
        fun setCompact(v: Boolean) = set { compact = v }

        // ad unit
        fun setId(v: String?) = set { id = v }
        /**
         * Four names write id, and it is read back as id, adUnitId or adId.
         */
        fun setAdUnitId(v: String?) = set { id = v }
        fun adsId(v: String?) = set { id = v }
        fun withPlacement(v: String?) = set { id = v }
        fun setAutoLoad(v: Boolean) = set { autoLoad = v }

        // colours
        fun setTextColor(v: Int) = set { titleColor = v; textColor = v }
        /**
         * setTextColor writes both title and body. setTextColor(red) then setTitleColor(blue)
         * gives a blue title and a red body. In the reverse order both end up red.
         */
        fun textColor(v: Int) = setTextColor(v)
        fun setTitleColor(v: Int) = set { titleColor = v }
        fun setTitleTextColor(v: Int) = set { titleColor = v }
        fun titleColor(v: Int) = set { titleColor = v }
        /**
         * These four names change only the body text colour.
         */
        fun setBodyColor(v: Int) = set { textColor = v }
        fun setBodyTextColor(v: Int) = set { textColor = v }
        fun setSubTextColor(v: Int) = set { textColor = v }
        fun bodyColor(v: Int) = set { textColor = v }
        fun setBackgroundColor(v: Int) = set { backgroundColor = v }
        fun backgroundColor(v: Int) = set { backgroundColor = v }
        /**
         * If neither card setter is called, the card takes backgroundColor at build time.
         */
        fun setCardColor(v: Int) = set { cardColor = v }
        fun setSecondaryBackgroundColor(v: Int) = set { cardColor = v }
        fun setMediaBackgroundColor(v: Int) = set { mediaBackgroundColor = v }
        /**
         * These five names all write actionButtonColor. build() may still replace it with the
         * accent colour.
         */
        fun setButtonColor(v: Int) = set { actionButtonColor = v }
        fun setButtonBackgroundColor(v: Int) = set { actionButtonColor = v }
        fun setCtaColor(v: Int) = set { actionButtonColor = v }
        fun buttonColor(v: Int) = set { actionButtonColor = v }
        fun actionColor(v: Int) = set { actionButtonColor = v }
        /**
         * The accent colour is also used when actionButtonColor is unset, even without
         * setUseAccentColor.
         */
        fun setAccentColor(v: Int) = set { accentColor = v }
        /**
         * With this flag true and an accent set, the accent beats any button colour. Example:
         * accent red and button blue give red. With the flag false they give blue.
         */
        fun setUseAccentColor(v: Boolean) = set { useAccentColor = v }
        fun setButtonTextColor(v: Int) = set { actionButtonTextColor = v }
        fun setRatingBarColor(v: Int?) = set { ratingBarColor = v }
        fun setIconBackgroundColor(v: Int?) = set { iconBackgroundColor = v }
        /** Custom colours are the ones set here; the flags only say so, nothing else reads them. */
        fun setUseCustomColors(v: Boolean) = set { }
        fun setCustomTheme(v: Boolean) = set { }
        fun setStyle(v: Int) = set { }
        fun setTypeface(v: Typeface?) = set { typeface = v }
        fun textSize(v: Float) = set { }
        fun iconPack(v: String?) = set { iconPack = v }
        fun setIconPack(v: String?) = set { iconPack = v }

        // shape
        fun setCornerRadius(v: Int) = set { cardRadius = v }
        /**
         * Three names write cardRadius. setTransparent(true) makes build() store 0 whatever radius
         * is set.
         */
        fun setBackgroundRadius(v: Int) = set { cardRadius = v }
        fun cornerRadius(v: Int) = set { cardRadius = v }
        /**
         * This value goes to cornerRadiusOverride. null means unset.
         */
        fun setButtonCornerRadius(v: Int?) = set { cornerRadiusOverride = v }
        /**
         * false sets the radius to 0, and true leaves the current value as it is (-1 stays -1, 12
         * stays 12). Mixed with setCornerRadius, the last call wins.
         */
        fun setRoundCorners(v: Boolean) = set { if (!v) cardRadius = 0 }
        fun roundCorners(v: Boolean) = setRoundCorners(v)
        /**
         * Both names make the icon circular; the card corners are not affected.
         */
        fun setRounded(v: Boolean) = set { circularIcon = v }
        fun roundedIcon(v: Boolean) = set { circularIcon = v }
        fun setIconSize(v: Int) = set { iconSize = v }
        /**
         * The stroke flag is separate from its width and colour, which default to 0.
         */
        fun setShowStroke(v: Boolean) = set { hasStroke = v }
        fun setStrokeEnabled(v: Boolean) = set { hasStroke = v }
        fun showBorder(v: Boolean) = set { hasStroke = v }
        fun setStrokeWidth(v: Int) = set { strokeWidth = v }
        fun strokeWidth(v: Int) = set { strokeWidth = v }
        fun setStrokeColor(v: Int) = set { strokeColor = v }
        fun strokeColor(v: Int) = set { strokeColor = v }
        fun borderColor(v: Int) = set { strokeColor = v }
        fun setDisableElevation(v: Boolean) = set { noCardElevation = v }
        /**
         * Stored as libraryPadding. -1 means unset.
         */
        fun setPadding(v: Int) = set { libraryPadding = v }
        fun setTopMargin(v: Int) = set { topMargin = v }

        // size
        fun setHeight(v: Int) = set { containerHeight = v }
        /**
         * setMaxHeight and setHeight write the same containerHeight, which is read back as
         * adHeight or height. Only setMinHeight keeps a value of its own.
         */
        fun setMaxHeight(v: Int) = set { containerHeight = v }
        fun setMinHeight(v: Int) = set { minHeight = v }
        fun setFixedHeight(v: Boolean) = set { fixedHeight = v }

        // parts shown
        fun setShowMedia(v: Boolean) = set { showMedia = v }
        /**
         * The icon and media flags default to true, so a setter is only needed to turn them off.
         */
        fun setShowIcon(v: Boolean) = set { showIcon = v }
        fun setShowBackground(v: Boolean) = set { showBackground = v }
        fun showBackground(v: Boolean) = set { showBackground = v }
        fun applyBackground(v: Boolean) = set { showBackground = v }
        /**
         * Transparency wins at build: setShowBackground(true) with setTransparent(true) gives
         * showBackground false and a card radius of 0.
         */
        fun setTransparent(v: Boolean) = set { transparent = v }
        fun setUseGlassBackground(v: Boolean) = set { transparent = v }
        fun showHeader(v: Boolean) = set { }
        fun autoScroll(v: Boolean) = set { }
        /**
         * Read back as blurMedia, enableBlur or blurEnabled.
         */
        fun setBlurMedia(v: Boolean) = set { blurMedia = v }
        fun setDisableShimmer(v: Boolean) = set { shimmerDisabled = v }
        fun setAnimateButton(v: Boolean) = set { pulseAnimation = v }

        // when no ad fills, and the close button
        fun setAdVisibility(v: FailedNativeType) = set { visibility = v }
        /**
         * All six names, including setCloseButton and setCloseButtonMode, write the same field
         * that failedType reads.
         */
        fun setVisibility(v: FailedNativeType) = set { visibility = v }
        fun visibility(v: FailedNativeType) = set { visibility = v }
        fun crossVisibility(v: FailedNativeType) = set { visibility = v }
        fun setCloseButton(v: FailedNativeType) = set { visibility = v }
        fun setCloseButtonMode(v: FailedNativeType) = set { visibility = v }
        fun setCloseButtonColor(v: Int) = set { closeButtonColor = v }
        /**
         * Both names write closeActionEnabled, and the last call wins. setHideCloseButton(true)
         * after setShowCloseButton(true) leaves it false.
         */
        fun setShowCloseButton(v: Boolean) = set { closeActionEnabled = v }
        fun setHideCloseButton(v: Boolean) = set { closeActionEnabled = !v }

        fun build(): NativeAdConfig {
            // The else branch is actionButtonColor ?: accentColor. Example: with no flag, button
            // null and accent red give red. Everything null gives null.
            val button = if (useAccentColor && accentColor != null) accentColor else actionButtonColor ?: accentColor
            // The arguments are positional and must follow the constructor's order. Swapping two
            // Int values, such as strokeWidth and strokeColor, still compiles.
            return NativeAdConfig(
                type, id, titleColor, textColor, backgroundColor, cardColor ?: backgroundColor, mediaBackgroundColor,
                noCardElevation, if (transparent) 0 else cardRadius, cornerRadiusOverride, hasStroke, strokeWidth,
                strokeColor, iconSize, circularIcon, iconBackgroundColor, containerHeight, minHeight, fixedHeight,
                shimmerDisabled, button, actionButtonTextColor, ratingBarColor, pulseAnimation, libraryPadding,
                topMargin, visibility, closeActionEnabled, closeButtonColor, blurMedia, showMedia, showIcon,
                showBackground && !transparent, transparent, compact, autoLayout, autoLoad, typeface, iconPack,
            )
        }
    }

    /** The same builder under its other name. */
    class Builder : AdLaunchConfigBuilder()
}
