package keypad

import app.calc.Calculation

/**
 * A binary operator key (+, -, ×, ÷). It appends its symbol to the expression; an operator that
 * already ends the expression is replaced, and a trailing point is dropped first ("5." then +
 * gives "5+"). On an empty expression only the minus sign is taken, as the sign of the number that
 * follows. The result is left as it is.
 */
abstract class Operator @JvmOverloads constructor(
    val symbol: String,
    icon: Int? = null
) : CalculatorButton(symbol, icon) {

    override fun apply(calculation: Calculation): Calculation {
        val current = calculation.expressionText.trimEnd('.')
        val next = when {
            current.isEmpty() -> if (symbol == "-") "-" else ""
            current == "-" -> if (symbol == "-") "-" else ""
            current.last() in OPERATORS -> current.dropLast(1) + symbol
            else -> current + symbol
        }
        return Calculation(next, calculation.resultText)
    }

    companion object {
        const val OPERATORS = "+-×÷"
    }
}
