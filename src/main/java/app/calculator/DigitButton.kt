/*
 * Appends this button's digit to the expression through transform, which passes the button to the
 * companion helper so it can read the private digit.
 */
package app.calculator

import app.calc.Calculation
import app.calc.copy
import keypad.CalculatorButton

data class DigitButton(private val digit: Char) : CalculatorButton(digit.toString()) {

    open val transform: (String) -> String = { expression -> appendDigit(this, expression) }

    companion object {
        private fun appendDigit(button: DigitButton, expression: String): String = expression + button.digit
    }

    override fun apply(calculation: Calculation): Calculation {
        // A lone "0" counts as empty, so pressing 7 on "0" gives "7", not "07".
        val screen = calculation.expressionText.takeIf { it != "0" }.orEmpty()
        // A trailing '%' inserts "×" first: "50%" then 2 gives "50%×2".
        val next = if (screen.endsWith('%')) screen + "×" else screen
        return calculation.copy(expression = transform(next))
    }

    override fun toString(): String = "Digit(digit=$digit)"
}
