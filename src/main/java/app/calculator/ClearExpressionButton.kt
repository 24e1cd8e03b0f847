/*
 * Clears the operand that follows the first operator, keeping everything up to and including that
 * operator, and always sets the result to "0".
 */
package app.calculator

import app.calc.Calculation
import app.calc.copy
import keypad.CalculatorButton

data object ClearExpressionButton : CalculatorButton("C") {

    private val transform = ::blankInput

    private fun blankInput(expression: String) = ""

    override fun apply(calculation: Calculation): Calculation {
        val currentExpr = calculation.expressionText
        var trimmedExpr = ""
        var index = 0
        // If there is no operator, the loop ends with trimmedExpr still "", which blanks the
        // expression. "12+34×5" becomes "12+", while "12+" stays as it is because its operator is
        // the last character.
        while (index < currentExpr.length) {
            if (!"+-×÷".contains(currentExpr[index]))
                index++
            else {
                trimmedExpr = currentExpr
                val trimmedIndex = currentExpr.indexOfAny(charArrayOf('+', '-', '×', '÷'), 0, false)
                if (trimmedIndex != -1 && trimmedIndex < (currentExpr.length -1)) {
                    trimmedExpr = currentExpr.substring(0, trimmedIndex + 1)
                }
                break
            }
        }

        return calculation.copy(
            expression = trimmedExpr,
            result = "0"
        )
    }

    override fun toString(): String = "ClearExpression"
}
