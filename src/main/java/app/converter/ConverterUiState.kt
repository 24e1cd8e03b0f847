/*
 * Snapshot of the converter screen: category, both units, both values kept as text, and which
 * field has focus.
 */
package app.converter

import app.calc.ConversionCategory
import app.calc.ConversionUnit
import app.calc.UnitCatalog

/**
 * Defaults need a "length" category in UnitCatalog; without one, the !! throws when the defaults
 * are used.
 */
data class ConverterUiState(
    val selectedCategory: ConversionCategory = UnitCatalog.getCategories().find { it.id == "length" }!!,
    val fromUnit: ConversionUnit = UnitCatalog.getCategories().find { it.id == "length" }!!.defaultFromUnit,
    val toUnit: ConversionUnit = UnitCatalog.getCategories().find { it.id == "length" }!!.defaultToUnit,
    val fromValue: String = "",
    val toValue: String = "",
    val isFromFocused: Boolean = true,
)
