package app.calculator.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calculator.util.isLandscape
import app.calculator.util.screenWidth

// Font sizes come first, followed by the dp dimensions.
private val CompactDimensions = ResponsiveDimensions(
    32.sp, 52.sp, 36.sp, 20.sp, 14.sp, 12.sp, 14.sp, 14.sp,
    40.dp, 32.dp, 6.dp, 4.dp, 20.dp, 24.dp, 12.dp, 12.dp,
    20.dp, 60.dp, 6.dp, 12.dp, 16.dp, 8.dp, 4.dp, 8.dp,
    12.dp, 4.dp, 12.dp, 12.dp, 12.dp, 48.dp, 0.5.dp
)

/**
 * Arguments are positional, so their order must match the ResponsiveDimensions constructor. The
 * trailing values are the same in all three sets.
 */
private val LandscapeDimensions = ResponsiveDimensions(
    40.sp, 64.sp, 40.sp, 22.sp, 18.sp, 16.sp, 18.sp, 16.sp,
    48.dp, 40.dp, 8.dp, 6.dp, 24.dp, 28.dp, 16.dp, 16.dp,
    28.dp, 72.dp, 10.dp, 14.dp, 20.dp, 10.dp, 4.dp, 8.dp,
    12.dp, 4.dp, 12.dp, 12.dp, 12.dp, 48.dp, 0.5.dp
)

private val TabletDimensions = ResponsiveDimensions(
    48.sp, 72.sp, 48.sp, 28.sp, 20.sp, 18.sp, 20.sp, 18.sp,
    56.dp, 44.dp, 10.dp, 8.dp, 28.dp, 32.dp, 20.dp, 20.dp,
    32.dp, 80.dp, 12.dp, 16.dp, 24.dp, 12.dp, 4.dp, 8.dp,
    12.dp, 4.dp, 12.dp, 12.dp, 12.dp, 48.dp, 0.5.dp
)

// Shrinks the font for error messages and long expressions.
fun adjustedFontSize(fontSize: TextUnit, text: String): TextUnit {
    val expression = text.filterExpressionChars()
    return when {
        // Only an exact whole-text match counts; "Overflow" at 32.sp becomes 24.sp.
        listOf("Indeterminate", "Overflow", "Undefined").contains(text) -> (fontSize.value - 8).sp
        // Length is counted after filtering, so separators and decimal points do not count. Ten
        // characters drop 5 sp; eleven or more drop 10 sp, e.g. 52.sp becomes 42.sp.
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
        if (char.isDigit() || listOf('+', '-', '*', '×', '÷', '/', '%', '(', ')').contains(char)) {
            builder.append(char)
        }
    }
    return builder.toString()
}

@Composable
fun responsiveDimensions(): ResponsiveDimensions {
    val context = LocalContext.current
    // These remember calls have no keys, so the values are read once and kept for the life of this
    // composition.
    val isLandscape = remember { isLandscape(context) }
    val screenWidth = remember { screenWidth(context) }
    val isTablet = screenWidth > 900

    return remember {
        when {
            // The width check comes before orientation, so a wide landscape screen still gets
            // tablet sizes.
            isTablet -> TabletDimensions
            isLandscape -> LandscapeDimensions
            else -> CompactDimensions
        }
    }
}
