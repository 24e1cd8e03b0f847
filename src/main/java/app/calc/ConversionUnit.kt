/*
 * Holds a unit's name, symbol and conversion factor.
 */
package app.calc

data class ConversionUnit(
    val name: String,
    val symbol: String,
    val conversionFactor: Double
)
