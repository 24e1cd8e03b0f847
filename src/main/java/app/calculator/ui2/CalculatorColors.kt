/*
 * Holds the calculator's 22 palette colours in one data class and exposes many extra names for
 * them. Each extra name is a getter that reads one constructor colour at the moment it is read. A
 * copy() that changes a palette entry therefore changes every alias built on it. Only the
 * constructor properties take part in equals, hashCode, copy and toString. The MaterialTheme
 * extensions at the end return the theme's calculatorColors object under three names, and can only
 * be read during composition.
 */
package app.calculator.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The calculator's colours. The constructor takes the palette (see Color.kt; order as in
 * CalculatorTheme); the screens read it under their own names, which are derived below.
 */
data class CalculatorColors(
    val displayText: Color,
    val resultText: Color,
    val expressionText: Color,
    val numberButton: Color,
    val numberButtonText: Color,
    val background: Color,
    val panel: Color,
    val operatorButton: Color,
    val operatorButtonText: Color,
    val functionButton: Color,
    val functionButtonText: Color,
    val historyBackground: Color,
    val historyText: Color,
    val equalsButton: Color,
    val equalsButtonText: Color,
    val clearButton: Color,
    val clearButtonText: Color,
    val divider: Color,
    val accent: Color,
    val error: Color,
    val ripple: Color,
    val shadow: Color,
) {
    // Text
    val textPrimary get() = resultText
    /**
     * textSecondary, secondaryTextColor and headerText all resolve to expressionText, so changing
     * that one entry moves all three.
     */
    val textSecondary get() = expressionText
    val primaryTextColor get() = resultText
    val secondaryTextColor get() = expressionText
    val keyText get() = numberButtonText
    val headerText get() = expressionText
    val primary get() = accent

    // Keys and icons
    val buttonColor get() = numberButton
    /**
     * buttonColor and numberButtonColor both return numberButton, and the key label and icon tints
     * both return numberButtonText.
     */
    val numberButtonColor get() = numberButton
    val operatorButtonColor get() = operatorButton
    val clearButtonColor get() = clearButton
    val iconTint get() = numberButtonText
    val iconColor get() = numberButtonText

    // Surfaces
    @get:JvmName("backgroundColorValue")
    val backgroundColor get() = background
    /**
     * headerBackground equals background, so the header is not set apart from the page by colour.
     */
    val headerBackground get() = background
    /**
     * Sheets and popups sit on historyBackground, while their inner layers and menu items use
     * panel.
     */
    val bottomSheetBackground get() = historyBackground
    val popupBackground get() = historyBackground
    val popupBackgroundColor get() = historyBackground
    val popupSurface get() = panel
    val popupInnerBackgroundColor get() = panel
    val menuItemBackground get() = panel
    val dividerColor get() = divider
    val separatorColor get() = divider

    // Gradients (the glassy rims of keys, bars and popups)
    val gradientPrimary get() = numberButton
    val gradientSecondary get() = panel
    val gradientTertiary get() = functionButton
    val gradientQuaternary get() = background
    val gradientStart get() = numberButton
    val gradientMiddle get() = panel
    val gradientEnd get() = background
    val popupGradientStartColor get() = numberButton
    val popupGradientMiddleColor get() = panel
    val popupGradientEndColor get() = background
    val borderGradientPrimary get() = numberButton
    val borderGradientSecondary get() = panel
    val borderGradientTertiary get() = shadow

    // The top bar's round buttons
    val topBarBackground get() = numberButton
    /**
     * copy keeps the panel's RGB and sets 30% opacity. About 77 of 255 alpha, so the dark panel
     * 0xFF1C1C1E becomes roughly 0x4D1C1C1E.
     */
    val topBarOverlay get() = panel.copy(alpha = 0.3f)
    val topBarIcon get() = numberButtonText
    val topBarBorderEdge get() = shadow
    val topBarBorderMid get() = panel
    val topBarBorderAccent get() = accent
    val topBarBorderHighlight get() = numberButton

    // History rows
    val historyItemTitle get() = historyText
    val historyItemDescription get() = expressionText
    val historyItemSwiped get() = panel
    val historyDivider get() = divider
    val actionButtonBackground get() = functionButton
    val calculatorButtonText get() = functionButtonText

    /**
     * These functions return the same colours as the properties above, for callers that use calls
     * instead of properties.
     */
    fun getPrimaryColor() = accent
    fun getSecondaryColor() = expressionText
    fun getTertiaryColor() = functionButton
    /**
     * On the JVM this would share the signature getBackgroundColor() with the backgroundColor
     * property's getter. That getter is therefore renamed backgroundColorValue.
     */
    fun getBackgroundColor() = background
    fun getSurfaceColor() = historyBackground
    /**
     * The accent at 20% opacity, about 51 of 255 alpha.
     */
    fun getHighlightColor() = accent.copy(alpha = 0.2f)
    fun getTextColor() = historyText
}

/** The calculator colours of the enclosing CalculatorTheme. */
@Composable
fun MaterialTheme.getCalculatorColors(): CalculatorColors = calculatorColors

/**
 * This returns the same object as getCalculatorColors().
 */
val MaterialTheme.appColors: CalculatorColors
    @Composable
    get() = calculatorColors

/**
 * Another name for the same theme colours, readable only inside a composable.
 */
val MaterialTheme.customColors: CalculatorColors
    @Composable
    get() = calculatorColors
