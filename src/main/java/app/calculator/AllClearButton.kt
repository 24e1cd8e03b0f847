package app.calculator

import app.calc.Calculation
import app.calc.copy
import keypad.CalculatorButton

/**
 * Full clear labelled "AC": empties the expression and resets the result to "0".
 */
data object AllClearButton : CalculatorButton("AC") {

    /**
     * Ignores its input, so the expression becomes empty rather than "0" while the result shows
     * "0".
     */
    open val transform: (String) -> String = ::blankString
    private fun blankString(expression: String) = ""

    override fun apply(calculation: Calculation): Calculation =
        calculation.copy(
            expression = transform(calculation.expressionText),
            result = "0"
        )

    override fun toString(): String = "AllClear"
}
