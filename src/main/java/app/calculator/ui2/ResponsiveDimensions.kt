package app.calculator.ui2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * No field has a default, so every size must be given. copy() can derive a variant that changes
 * only a few of them.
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


)
