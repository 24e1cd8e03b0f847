/*
 * Works as a backspace: apply removes the last element of the expression and recomputes the
 * result. Three cases are tried in order: an expression containing '%' loses its final character,
 * a trailing ')' loses its matching bracket pair, and otherwise the last regex token is shortened
 * or removed. An empty or lone "-" outcome resets both fields to "0".
 */
package app.calculator

import app.calc.Calculation
import app.calc.copy
import app.calculator2.Calculator
import com.elsanor.calculator.R
import keypad.CalculatorButton

data object ClearButton : CalculatorButton("C", R.drawable.g) {


    private val transform = ::dropLastChar

    private fun dropLastChar(expression: String): String =
        if (expression.length <= 1) "0" else expression.dropLast(1)

    override fun apply(calculation: Calculation): Calculation {
        val input = calculation.expressionText.trim()
        if (input.isEmpty() || input == "-") {
            return calculation.copy(expression = "0", result = "0")
        }

        // The final character is dropped whatever it is, so "50%" becomes "50"; ifEmpty turns a
        // single-character input into "0" rather than an empty string.
        if (input.contains('%')) {
            val newExpr = input.dropLast(1).ifEmpty { "0" }
            val result = evaluate(newExpr)
            return calculation.copy(
                expression = if (newExpr.isNotEmpty()) newExpr else "0",
                result = result
            )
        }

        if (input.endsWith(')')) {
            val lastIndex = input.lastIndex
            var openBraces = 0
            var leftBraceIndex = -1

            // Scans right to left, counting ')' up and '(' down; the count first returns to zero
            // at the bracket matching the final ')'.
            for (i in lastIndex downTo 0) {
                when (input[i]) {
                    ')' -> openBraces++
                    '(' -> openBraces--
                }

                if (openBraces == 0) {
                    leftBraceIndex = i
                    break
                }
            }

            if (leftBraceIndex != -1) {
                // Once the '(' is removed, the final ')' has moved to lastIndex - 1, so "2×(3+4)"
                // loses index 2 and then index 5, giving "2×3+4".
                val remaining = input
                    .removeRange(leftBraceIndex, leftBraceIndex + 1)
                    .removeRange(lastIndex - 1, lastIndex)
                val newExpr = if (remaining.isBlank() || remaining == "-") "0" else remaining

                return calculation.copy(
                    expression = newExpr,
                    result = evaluate(newExpr)
                )
            }
        }

        // Shorten the trailing number by one character, or drop the trailing token entirely
        val tokens = """([-]?(?:\d+\.?\d*|\.\d+)%?|[+×÷\-%])""".toRegex().findAll(input).toList()
        var modifiedExpr = input
        if (tokens.isNotEmpty()) {
            var last = tokens.last().value
            val index = tokens.last().range.first
            // By default the whole last token is removed, so "12+5" becomes "12+".
            modifiedExpr = input.removeRange(index, input.length)
            // A multi-character token keeps all but its last character once a digit is found:
            // "345" becomes "34", but "-5" would leave only "-" and so is removed entirely.
            if (last.length > 1) {
                for (i in last.indices) {
                    if (last[i].isDigit()) {
                        last = last.dropLast(1)
                        if (last.isNotEmpty() && last != "-") {
                            modifiedExpr = input.replaceRange(index, input.length, last)
                        }
                        break
                    }
                }
            }
        }

        return if (modifiedExpr.isEmpty() || modifiedExpr == "-")
            calculation.copy(expression = "0", result = "0")
        else
            calculation.copy(
                expression = modifiedExpr,
                result = evaluate(modifiedExpr)
            )
    }

    /**
     * A fresh Calculator is built for each call, and any exception from setting or evaluating the
     * expression gives the result "Error".
     */
    private fun evaluate(expr: String): String {
        val calculator = Calculator()
        return try {
            calculator.setExpression(expr)
            calculator.evaluate()
        } catch (e: Exception) {
            "Error"
        }
    }

    override fun toString(): String = "Clear"
}
