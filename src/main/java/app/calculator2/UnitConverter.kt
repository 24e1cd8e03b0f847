package app.calculator2

import app.calc.ConversionUnit
import java.util.Locale

object UnitConverter {
    /**
     * Converts a value from one unit to another
     * @param value The value to convert
     * @param fromUnit The source unit
     * @param toUnit The target unit
     * @param categoryId The category ID for special handling
     * @return The converted value
     */
    fun convert(value: Double, fromUnit: ConversionUnit, toUnit: ConversionUnit, categoryId: String): Double {
        // Only temperature and fuel need non-linear rules. Every other category scales through
        // conversionFactor.
        return when (categoryId) {
            "temperature" -> convertTemperature(value, fromUnit, toUnit)
            "fuel" -> convertFuel(value, fromUnit, toUnit)
            else -> convertLinear(value, fromUnit, toUnit)
        }
    }

    /**
     * Format a value according to appropriate rules:
     * - 0 for zero values
     * - ∞ for infinity
     * - Error for NaN
     * - 0 to 9 decimals depending on magnitude
     * - Scientific notation with 9 decimals for very large values and 3 decimals for very small ones
     */
    fun formatValue(value: Double): String {
        // The branches run from largest magnitude to smallest, so each range uses its own
        // precision: 1234.5678 gives "1234.57", 2.5 gives "2.5" and 0.05 gives "0.05".
        return when {
            value == 0.0 -> "0"
            value.isInfinite() -> "∞"
            value.isNaN() -> "Error"
            // "e+" is collapsed: 1.5e12 gives "1.500000000e12".
            Math.abs(value) >= 1e12 -> String.format(Locale.ROOT, "%.9e", value).replace("e+", "e")
            Math.abs(value) >= 1e6 -> String.format(Locale.ROOT, "%.0f", value)
            Math.abs(value) >= 1e3 -> String.format(Locale.ROOT, "%.2f", value)
            Math.abs(value) >= 1 -> String.format(Locale.ROOT, "%.6f", value).trimEnd('0').trimEnd('.')
            Math.abs(value) >= 0.001 -> String.format(Locale.ROOT, "%.9f", value).trimEnd('0').trimEnd('.')
            else -> String.format(Locale.ROOT, "%.3e", value)
        }
    }

    private fun convertLinear(value: Double, from: ConversionUnit, to: ConversionUnit): Double {
        // Scales through the common base unit: with factors 1000 and 1, an input of 2 gives 2000.
        val standardValue = value * from.conversionFactor
        return standardValue / to.conversionFactor
    }

    private fun convertTemperature(value: Double, from: ConversionUnit, to: ConversionUnit): Double {
        // An unknown source symbol is treated as Celsius, and an unknown target returns Celsius.
        var celsius = value

        // Convert to Celsius first
        when (from.symbol) {
            "°C" -> celsius = value
            "°F" -> celsius = (value - 32) * 5/9
            "K" -> celsius = value - 273.15
        }

        // Convert from Celsius to target
        return when (to.symbol) {
            "°C" -> celsius
            "°F" -> celsius * 9/5 + 32
            "K" -> celsius + 273.15
            else -> celsius
        }
    }

    private fun convertFuel(value: Double, from: ConversionUnit, to: ConversionUnit): Double {
        // Special handling for fuel efficiency conversions (inverse relationships)

        // Convert between L/100km and mi/gal (inverse relationship)
        if (from.symbol == "L/100km" && to.symbol == "mi/gal") {
            // This is a reciprocal relation, and the same constant is used in both directions. A
            // zero input returns 0 instead of dividing by zero.
            return if (value == 0.0) 0.0 else 235.214583 / value
        }

        if (from.symbol == "mi/gal" && to.symbol == "L/100km") {
            return if (value == 0.0) 0.0 else 235.214583 / value
        }

        // Convert between km/L and mi/gal (both are "distance per volume")
        if (from.symbol == "km/L" && to.symbol == "mi/gal") {
            // A fixed factor, applied by multiplying one way and dividing the other. Pairs not
            // listed here fall through to convertLinear.
            return value * 2.352146
        }

        if (from.symbol == "mi/gal" && to.symbol == "km/L") {
            return value / 2.352146
        }

        // Convert between gal/100mi and L/100km (both are "volume per distance")
        if (from.symbol == "gal/100mi" && to.symbol == "L/100km") {
            return value * 2.352146
        }

        if (from.symbol == "L/100km" && to.symbol == "gal/100mi") {
            return value / 2.352146
        }

        // For simple unit conversions (same type), use standard linear conversion
        return convertLinear(value, from, to)
    }
}
