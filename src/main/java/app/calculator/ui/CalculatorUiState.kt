/*
 * Immutable snapshot of the calculator and unit-converter screen; the defaults give an empty
 * calculation, no units chosen and a "0" result.
 */
package app.calculator.ui

import app.calc.Calculation
import app.calc.ConversionUnit

data class CalculatorUiState(
    val calculation: Calculation = Calculation(),
    val converterFromUnit: ConversionUnit? = null,
    val converterToUnit: ConversionUnit? = null,
    val converterResult: String = "0",
    val isSwappingUnits: Boolean = false,
)
