/*
 * Evaluates a calculator expression and returns display text. setExpression stores the input with
 * trailing-dot decimals padded; evaluate maps × and ÷ to * and /, drops spaces, computes with
 * ExpressionEvaluator and turns special results into messages.
 */
package app.calculator2

import formula.Analytics
import formula.ExpressionEvaluator
import java.math.BigDecimal
import strings.errors.ErrorMessages

class Calculator {
    init {
        Analytics.track("App Calculator")
    }

    private val evaluator = ExpressionEvaluator()
    private var expression = ""

    /**
     * Pads a bare trailing dot with a zero, so "5." becomes "5.0" while "3.14" stays unchanged.
     */
    private fun normalizeDecimals(input: String): String =
        input.replace(Regex("(\\d+)\\.(\\d*)")) {
            val (intPart, fracPart) = it.destructured
            "$intPart.${if (fracPart.isEmpty()) "0" else fracPart}"
        }

    fun evaluate(): String {
        val expr = expression
            .replace(" ", "")
            .replace("×", "*")
            .replace("÷", "/")
        val evaluator = ExpressionEvaluator(expr)
        val result = evaluator.calculate()
        return when {
            // Matches only when the whole text is a zero divided by a zero, such as "0.00/0", and
            // is tested before the infinity and NaN cases.
            Regex("0+([.]0+)?/[ ]*0+([.]0+)?").matches(expr) -> ErrorMessages.DIVIDE_ZERO_BY_ZERO
            result.isInfinite() -> "Overflow"
            result.isNaN() -> "Undefined"
            else -> result.takeUnless { it.isNaN() }?.let {
                // Whole numbers lose the ".0", so 6.0 prints "6"; 1e20, outside the Long range,
                // prints its plain digits.
                if (it % 1.0 == 0.0) {
                    if (it <= Long.MAX_VALUE && it >= Long.MIN_VALUE)
                        it.toLong().toString()
                    else
                        BigDecimal(it.toString()).toPlainString()
                } else {
                    BigDecimal(it.toString()).stripTrailingZeros().toPlainString()
                }
            } ?: "Undefined"
        }
    }

    fun setExpression(input: String) {
        val correctedInput = normalizeDecimals(input)
        evaluator.setExpression(correctedInput)
        expression = correctedInput
    }
}
