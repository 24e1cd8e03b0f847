/*
 * Turns a Calculation into a HistoryEntity in one of two ways: flagged as a conversion with its
 * unit symbols and category, or as a plain calculation.
 */
package app.calc

import app.history.model.HistoryEntity

fun Calculation.toConversionHistory(
    fromUnitSymbol: String,
    toUnitSymbol: String,
    categoryId: String
): HistoryEntity{
    return HistoryEntity(
        expression = this.expression,
        result = this.result,
        isConversion = true,
        fromUnitSymbol = fromUnitSymbol,
        toUnitSymbol = toUnitSymbol,
        categoryId = categoryId
    )
}

/**
 * Sets only expression and result; every other field keeps HistoryEntity's defaults.
 */
fun Calculation.toCalculationHistory(): HistoryEntity {
    return HistoryEntity(
        expression = this.expression,
        result = this.result,
    )
}
