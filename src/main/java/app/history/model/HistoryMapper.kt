/*
 * Maps HistoryEntity to History, packing expression and result into one Calculation and passing
 * other fields unchanged.
 */
package app.history.model

import app.calc.Calculation
import app.calc.History

fun HistoryEntity.toHistoryRecord(): History = History(
    id = id,
    date = date,
    calculation = Calculation(expression, result),
    isConversion = isConversion,
    fromUnitSymbol = fromUnitSymbol,
    toUnitSymbol = toUnitSymbol,
    categoryId = categoryId
)
