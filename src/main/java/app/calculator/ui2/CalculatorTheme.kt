/*
 * Builds the calculator's theme by pairing a Material3 color scheme with a separate set of
 * calculator-specific colors, then exposes that set through a composition local read via
 * MaterialTheme. CalculatorTheme picks both from the darkTheme flag; outside it, calculatorColors
 * falls back to the light set.
 */
package app.calculator.ui2

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/**
 * Arguments are positional, so their order must match the CalculatorColors constructor; only the
 * first thirteen differ from the light set, and the last nine are shared.
 */
private val DarkCalculatorColors = CalculatorColors(
    DarkDisplayText,
    DarkResultText,
    DarkExpressionText,
    DarkNumberButton,
    DarkNumberButtonText,

    DarkBackground,
    DarkPanel,
    DarkOperatorButton,

    DarkOperatorButtonText,
    DarkFunctionButton,
    DarkFunctionButtonText,
    DarkHistoryBackground,
    DarkHistoryText,

    EqualsButton,
    EqualsButtonText,
    ClearButton,
    ClearButtonText,
    DividerColor,
    AccentColor,

    ErrorColor,
    RippleColor,
    ShadowColor
)

private val LightCalculatorColors = CalculatorColors(
    LightDisplayText,
    LightResultText,
    LightExpressionText,
    LightNumberButton,
    LightNumberButtonText,

    LightBackground,
    LightPanel,
    LightOperatorButton,

    LightOperatorButtonText,
    LightFunctionButton,
    LightFunctionButtonText,
    LightHistoryBackground,
    LightHistoryText,

    EqualsButton,
    EqualsButtonText,
    ClearButton,
    ClearButtonText,
    DividerColor,
    AccentColor,

    ErrorColor,
    RippleColor,
    ShadowColor
)

/**
 * A static local recomposes everything under the provider when its value changes, rather than
 * tracking readers; the light set is the default when no provider is present.
 */
private val CalculatorColorsLocal = staticCompositionLocalOf { LightCalculatorColors }

// Material3 theme colors
private val LightColorScheme = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    secondary = LightSecondary,
    onSecondary = LightOnSecondary,
    background = LightBackground,
    onBackground = LightOnSurface,
    surface = LightSurface,
    onSurface = LightOnSurface
)

private val DarkColorScheme = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = DarkOnPrimary,
    secondary = DarkSecondary,
    onSecondary = DarkOnSecondary,
    background = DarkBackground,
    onBackground = LightBackground,
    surface = DarkSurface,
    onSurface = DarkOnSurface
)

@Composable
fun CalculatorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    val colorScheme = when {
        // Dynamic colors apply only on Android 12 (API 31) and later, and this branch takes the
        // light dynamic scheme even when darkTheme is true.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            dynamicLightColorScheme(LocalContext.current)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    
    // Calculator colors follow darkTheme alone, so dynamicColor never changes them.
    CompositionLocalProvider(
        CalculatorColorsLocal provides if (darkTheme) DarkCalculatorColors else LightCalculatorColors
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = CalculatorTypography,
            content = content
        )
    }
}

/**
 * Being an extension on the MaterialTheme object, it reads as MaterialTheme.calculatorColors; the
 * getter is composable because reading a composition local needs a composition.
 */
val MaterialTheme.calculatorColors: CalculatorColors
    @Composable
    get() = CalculatorColorsLocal.current
