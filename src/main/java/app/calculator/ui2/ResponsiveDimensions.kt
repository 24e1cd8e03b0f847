/*
 * Picks one of three fixed size sets (compact, landscape, tablet) for the calculator UI and
 * exposes it to composables. Each set fills the same positional constructor, and derived getters
 * map screen-specific names onto those fields. adjustedFontSize and filterExpressionChars shrink
 * display text for error words and long expressions.
 */
package app.calculator.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calculator.util.isLandscape
import app.calculator.util.screenWidth

/**
 * Holds every font size and dp value for one screen class. The three sets below pass these in
 * declaration order, so reordering parameters silently reassigns values.
 */
data class ResponsiveDimensions(
    val displayExpressionFontSize: TextUnit,
    val displayResultFontSize: TextUnit,
    val calculatorButtonFontSize: TextUnit,
    val calculatorButtonFontSizeSmall: TextUnit,
    val scientificButtonFontSize: TextUnit,
    val historyItemTitleFontSize: TextUnit,
    val historyItemDescriptionFontSize: TextUnit,
    val popupMenuFontSize: TextUnit,
    val topBarButtonSize: Dp,
    val topBarSmallButtonSize: Dp,
    val calculatorButtonPadding: Dp,
    val calculatorButtonPaddingSmall: Dp,
    val calculatorButtonRadius: Dp,
    val calculatorPopupRadius: Dp,
    val topBarPadding: Dp,
    val displayPadding: Dp,
    val displayHorizontalPadding: Dp,
    val historyItemHeight: Dp,
    val spacingSmall: Dp,
    val spacingMedium: Dp,
    val spacingLarge: Dp,
    val spacingMediumSize: Dp,
    val spacing4: Dp,
    val spacing8: Dp,
    val spacing12: Dp,
    val paddingHorizontal4: Dp,
    val paddingHorizontal12: Dp,
    val paddingVertical12: Dp,
    val padding12: Dp,
    val size48: Dp,
    val dividerThickness: Dp,


) {
    /**
     * Sizes the screens read under their own names, derived from the fields above so that each
     * set (compact, landscape, tablet) scales them together.
     */
    // Display
    val largeFontSize: TextUnit get() = displayResultFontSize
    val mediumFontSize: TextUnit get() = displayExpressionFontSize
    val unitFontSize: TextUnit get() = calculatorButtonFontSizeSmall
    val horizontalPadding: Dp get() = displayHorizontalPadding
    val mediumPadding: Dp get() = spacingMedium
    val smallPadding: Dp get() = spacingSmall
    val dividerPadding: Dp get() = spacing8
    val cornerRadius: Dp get() = calculatorButtonRadius

    // Keypad
    val normalTextSize: TextUnit get() = calculatorButtonFontSize
    val compactTextSize: TextUnit get() = calculatorButtonFontSizeSmall
    val scientificTextSize: TextUnit get() = scientificButtonFontSize
    val keyPadding: Dp get() = calculatorButtonPadding
    val scientificKeyPadding: Dp get() = calculatorButtonPaddingSmall
    val spacing: Dp get() = spacing4
    val iconEndPadding: Dp get() = spacing8

    // Top bar and popups
    val topBarCornerRadius: Dp get() = topBarButtonSize / 2
    val topBarIconPadding: Dp get() = spacing8
    val menuTextSize: TextUnit get() = popupMenuFontSize
    val popupTextSize: TextUnit get() = popupMenuFontSize
    val popupVerticalPadding: Dp get() = spacing8
    val dividerVerticalPadding: Dp get() = spacing4
    val popupCornerRadius: Dp get() = calculatorPopupRadius
    val menuItemCornerRadius: Dp get() = spacing12
    val buttonRadius: Dp get() = calculatorButtonRadius
    /**
     * Every set uses 4dp for spacing4, so this is always 2dp.
     */
    val spacingUltraSmall: Dp get() = spacing4 / 2

    // History
    val screenPadding: Dp get() = padding12
    val titleTextSize: TextUnit get() = historyItemTitleFontSize
    val smallTextSize: TextUnit get() = historyItemDescriptionFontSize
    val labelTextSize: TextUnit get() = historyItemDescriptionFontSize
    val textTopPadding: Dp get() = spacing4
    val iconSize: Dp get() = topBarSmallButtonSize
    val closeIconSize: Dp get() = topBarSmallButtonSize
    val actionButtonSize: Dp get() = topBarSmallButtonSize
    val actionIconSize: Dp get() = topBarSmallButtonSize / 2
    val actionSpacing: Dp get() = spacing8
    /**
     * This is spacingLarge plus spacing4: 16+4=20dp compact, 20+4=24dp landscape and 24+4=28dp
     * tablet.
     */
    val checkboxSize: Dp get() = spacingLarge + spacing4

    // Converter
    val backIconSize: Dp get() = topBarSmallButtonSize
    val screenHorizontalPadding: Dp get() = padding12
    val listHorizontalPadding: Dp get() = padding12
    val itemHorizontalPadding: Dp get() = paddingHorizontal12
    val itemVerticalPadding: Dp get() = paddingVertical12
    val searchVerticalPadding: Dp get() = spacing8
    val sectionSpacing: Dp get() = spacingLarge
    val textVerticalPadding: Dp get() = spacing4

    // The sizes under the getter names that the popups call (JVM names kept apart from the
    // properties' own getters).
    @JvmName("calculatorPopupRadiusOf") fun getCalculatorPopupRadius(): Dp = calculatorPopupRadius
    @JvmName("buttonRadiusOf") fun getButtonRadius(): Dp = buttonRadius
    @JvmName("popupTextSizeOf") fun getPopupTextSize(): TextUnit = popupTextSize
    @JvmName("spacing4Of") fun getSpacing4(): Dp = spacing4
    @JvmName("spacingSmallOf") fun getSpacingSmall(): Dp = spacingSmall
    @JvmName("spacingMediumOf") fun getSpacingMedium(): Dp = spacingMedium
}

// Font sizes come first, followed by the dp dimensions.
private val CompactDimensions = ResponsiveDimensions(
    32.sp, 52.sp, 36.sp, 20.sp, 14.sp, 12.sp, 14.sp, 14.sp,
    40.dp, 32.dp, 6.dp, 4.dp, 20.dp, 24.dp, 12.dp, 12.dp,
    20.dp, 60.dp, 6.dp, 12.dp, 16.dp, 8.dp, 4.dp, 8.dp,
    12.dp, 4.dp, 12.dp, 12.dp, 12.dp, 48.dp, 0.5.dp
)

/**
 * Values map positionally. Eight sp sizes come first, then the dp fields, so the ninth value,
 * 48dp, is topBarButtonSize. From spacing4 through dividerThickness, all three sets share the same
 * values, so those sizes do not scale.
 */
private val LandscapeDimensions = ResponsiveDimensions(
    40.sp, 64.sp, 40.sp, 22.sp, 18.sp, 16.sp, 18.sp, 16.sp,
    48.dp, 40.dp, 8.dp, 6.dp, 24.dp, 28.dp, 16.dp, 16.dp,
    28.dp, 72.dp, 10.dp, 14.dp, 20.dp, 10.dp, 4.dp, 8.dp,
    12.dp, 4.dp, 12.dp, 12.dp, 12.dp, 48.dp, 0.5.dp
)

/**
 * This set is chosen ahead of landscape whenever the width test passes.
 */
private val TabletDimensions = ResponsiveDimensions(
    48.sp, 72.sp, 48.sp, 28.sp, 20.sp, 18.sp, 20.sp, 18.sp,
    56.dp, 44.dp, 10.dp, 8.dp, 28.dp, 32.dp, 20.dp, 20.dp,
    32.dp, 80.dp, 12.dp, 16.dp, 24.dp, 12.dp, 4.dp, 8.dp,
    12.dp, 4.dp, 12.dp, 12.dp, 12.dp, 48.dp, 0.5.dp
)

// Shrinks the font for error messages and long expressions.
fun adjustedFontSize(fontSize: TextUnit, text: String): TextUnit {
    // The error-word check uses the whole text, while the length check uses only digits and
    // operators. With a 52sp font, "Overflow" gives 44sp and a 10-character expression gives 47sp.
    // An 11-or-longer expression gives 42sp. "12,345,678.9" filters to nine characters and keeps
    // 52sp.
    val expression = text.filterExpressionChars()
    return when {
        listOf("Indeterminate", "Overflow", "Undefined").contains(text) -> (fontSize.value - 8).sp
        expression.length > 9 -> if (expression.length == 10) {
            (fontSize.value - 5).sp
        } else {
            (fontSize.value - 10).sp
        }
        else -> fontSize
    }
}

// Keeps only digits and arithmetic symbols.
fun String.filterExpressionChars(): String {
    val builder = StringBuilder()
    for (char in this) {
        // Both the ASCII and the typographic multiply and divide signs are kept. Decimal points,
        // commas, spaces and letters are dropped.
        if (char.isDigit() || listOf('+', '-', '*', '×', '÷', '/', '%', '(', ')').contains(char)) {
            builder.append(char)
        }
    }
    return builder.toString()
}

@Composable
fun responsiveDimensions(): ResponsiveDimensions {
    val context = LocalContext.current
    // Keyless remember captures orientation and width once, when this composable enters
    // composition. Later recompositions reuse them.
    val isLandscape = remember { isLandscape(context) }
    val screenWidth = remember { screenWidth(context) }
    // The tablet test ignores orientation, so a wide screen gets TabletDimensions in either
    // orientation.
    val isTablet = screenWidth > 900

    return remember {
        when {
            isTablet -> TabletDimensions
            isLandscape -> LandscapeDimensions
            else -> CompactDimensions
        }
    }
}

/** The dimension set of this screen, under the name the keypad and history use. */
@Composable
fun rememberResponsiveDimensions(): ResponsiveDimensions = responsiveDimensions()

/**
 * Another name for responsiveDimensions, returning the same set.
 */
@Composable
fun rememberDimens(): ResponsiveDimensions = responsiveDimensions()
