package ui

import app.calc.Calculation
import app.calc.ConversionUnit

/** What the calculator screen shows: the expression being typed and the converter's units and result. */
data class CalculatorUiState(
    val currentExpression: Calculation = Calculation(),
    val fromUnit: ConversionUnit? = null,
    val toUnit: ConversionUnit? = null,
    val result: String = "0",
    val isUnitsSwapped: Boolean = false,
)
