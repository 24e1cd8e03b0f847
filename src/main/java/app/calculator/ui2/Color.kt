/*
 * Defines immutable top-level ARGB colour constants. There is one set per theme for text, keys,
 * panels and history, a shared set for equals, clear, divider, accent, error, ripple and shadow,
 * and the colours for the Material3 light and dark schemes. The first byte of each literal is the
 * alpha, so 0xFF values are opaque and the translucent ones are the divider, ripple and shadow.
 */
package app.calculator.ui2

import androidx.compose.ui.graphics.Color

// The calculator's palettes, after the iOS calculator: a light and a dark set for the display,
// keys and history; equals, clear and the accents are shared by both.

val LightDisplayText = Color(0xFF1C1C1E)
/**
 * Results are pure black in the light set, a shade darker than the display text 0xFF1C1C1E.
 */
val LightResultText = Color(0xFF000000)
val LightExpressionText = Color(0xFF8E8E93)
val LightNumberButton = Color(0xFFFFFFFF)
val LightNumberButtonText = Color(0xFF1C1C1E)
val LightBackground = Color(0xFFF2F2F7)
val LightPanel = Color(0xFFE5E5EA)
/**
 * The operator orange is the same in both themes and also serves as the equals, accent and scheme
 * primary colour.
 */
val LightOperatorButton = Color(0xFFFF9F0A)
val LightOperatorButtonText = Color(0xFFFFFFFF)
val LightFunctionButton = Color(0xFFD4D4D2)
val LightFunctionButtonText = Color(0xFF1C1C1E)
val LightHistoryBackground = Color(0xFFFFFFFF)
val LightHistoryText = Color(0xFF1C1C1E)

val DarkDisplayText = Color(0xFFFFFFFF)
val DarkResultText = Color(0xFFFFFFFF)
val DarkExpressionText = Color(0xFF8E8E93)
val DarkNumberButton = Color(0xFF333333)
val DarkNumberButtonText = Color(0xFFFFFFFF)
val DarkBackground = Color(0xFF000000)
val DarkPanel = Color(0xFF1C1C1E)
val DarkOperatorButton = Color(0xFFFF9F0A)
val DarkOperatorButtonText = Color(0xFFFFFFFF)
val DarkFunctionButton = Color(0xFFA5A5A5)
val DarkFunctionButtonText = Color(0xFF000000)
val DarkHistoryBackground = Color(0xFF1C1C1E)
val DarkHistoryText = Color(0xFFFFFFFF)

val EqualsButton = Color(0xFFFF9F0A)
val EqualsButtonText = Color(0xFFFFFFFF)
val ClearButton = Color(0xFFA5A5A5)
val ClearButtonText = Color(0xFF000000)
/**
 * An alpha byte of 0x1F is 31 of 255, about 12% black, so the divider only darkens what lies
 * beneath it.
 */
val DividerColor = Color(0x1F000000)
val AccentColor = Color(0xFFFF9F0A)
val ErrorColor = Color(0xFFFF3B30)
/**
 * 0x33 is 51 of 255, a 20% black ripple, and the shadow's 0x40 is 64 of 255, or 25%.
 */
val RippleColor = Color(0x33000000)
val ShadowColor = Color(0x40000000)

// Material3 schemes
val LightPrimary = Color(0xFFFF9F0A)
val LightOnPrimary = Color(0xFFFFFFFF)
val LightSecondary = Color(0xFF8E8E93)
val LightOnSecondary = Color(0xFFFFFFFF)
val LightSurface = Color(0xFFFFFFFF)
val LightOnSurface = Color(0xFF1C1C1E)
/**
 * The dark scheme keeps the same primary and secondary, but puts black instead of white on the
 * secondary.
 */
val DarkPrimary = Color(0xFFFF9F0A)
val DarkOnPrimary = Color(0xFFFFFFFF)
val DarkSecondary = Color(0xFF8E8E93)
val DarkOnSecondary = Color(0xFF000000)
val DarkSurface = Color(0xFF1C1C1E)
val DarkOnSurface = Color(0xFFFFFFFF)
