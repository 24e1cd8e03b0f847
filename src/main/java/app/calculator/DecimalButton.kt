/*
 * Adds a decimal point to the number currently being typed and never gives that number a second
 * point.
 */
package app.calculator

import androidx.compose.ui.Alignment
import app.calc.Calculation
import app.calc.copy
import com.elsanor.calculator.R
import keypad.CalculatorButton

/**
 * Decimal-point button labelled ".".
 */
data object DecimalButton : CalculatorButton(".", R.drawable.h, Alignment.Center) {

    private val transform = ::appendSeparator

    private fun appendSeparator(expression: String): String = expression + label

    override fun apply(calculation: Calculation): Calculation {
        val current = calculation.expressionText

        if (current == "0" || current.isEmpty()) {
            return calculation.copy(expression = "0.")
        }

        val operatorRegex = Regex("""[+\-×÷%]""")
        // The segment after the last operator is the number being typed. In "1.5×2" it is "2", so
        // a point can still be added.
        val lastNumber = operatorRegex.split(current, 0).lastOrNull().orEmpty()

        return when {
            lastNumber.contains(".") -> calculation

            // Directly after an operator a leading zero is supplied, so "3+" becomes "3+0.".
            listOf("+", "-", "×", "÷","%").contains(current.lastOrNull()?.toString()) ->
                calculation.copy(expression = "$current" + "0.")

            else ->
                calculation.copy(expression = "$current" + ".")
        }
    }

    override fun toString(): String = "Decimal"
}
