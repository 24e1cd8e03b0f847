package app.calculator.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The calculator colours, for callers that pass the theme object: getCalculatorColors(MaterialTheme). */
@Composable
fun getCalculatorColors(theme: MaterialTheme): CalculatorColors = theme.calculatorColors
