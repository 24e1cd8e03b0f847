package functionkeys

import app.calc.Calculation
import app.calculator2.Calculator
import keypad.CalculatorButton

/*
 * The scientific keys, five rows of six, named by their place in KeyboardLayouts' grid. They follow
 * the iOS scientific calculator that this one copies:
 *   (    )    mc   m+   m-   mr
 *   2nd  x²   x³   xʸ   eˣ   10ˣ
 *   1/x  ²√x  ³√x  ʸ√x  ln   log₁₀
 *   x!   sin  cos  tan  e    EE
 *   Rad  sinh cosh tanh π    Rand
 * Each writes text that formula.ExpressionEvaluator reads (angles in radians).
 */

/** Appends text; a function, constant or "(" typed right after a number multiplies it. */
abstract class InsertKey(label: String, private val text: String) : CalculatorButton(label) {
    override fun apply(calculation: Calculation): Calculation {
        val expression = calculation.expressionText.takeIf { it != "0" || text.first() in "^!)" }.orEmpty()
        val joins = expression.isNotEmpty() && (expression.last().isDigit() || expression.last() in ")π%!e") &&
                (text.first().isLetterOrDigit() || text.first() in "(π√")
        return Calculation(expression + (if (joins) "×" else "") + text, calculation.resultText)
    }
}

/** Wraps the whole expression: 1/x gives "1÷(expr)". */
abstract class WrapKey(label: String, private val before: String, private val after: String) : CalculatorButton(label) {
    override fun apply(calculation: Calculation): Calculation {
        val expression = calculation.expressionText
        if (expression.isEmpty()) return calculation
        return Calculation("$before($expression)$after", calculation.resultText)
    }
}

/** Keys that change nothing in the expression (the 2nd and Rad switches of the iOS keypad). */
abstract class ModeKey(label: String) : CalculatorButton(label) {
    override fun apply(calculation: Calculation): Calculation = calculation
}

/** The memory of mc, m+, m- and mr, kept while the process lives. */
object Memory {
    @Volatile
    var value: Double = 0.0

    fun valueOf(calculation: Calculation): Double {
        val calculator = Calculator()
        calculator.setExpression(calculation.expressionText)
        return calculator.evaluate().toDoubleOrNull() ?: 0.0
    }
}

data object ScientificKeyRow1Col1 : InsertKey("(", "(")
data object ScientificKeyRow1Col2 : InsertKey(")", ")")
data object ScientificKeyRow1Col3 : CalculatorButton("mc") {
    override fun apply(calculation: Calculation): Calculation = calculation.also { Memory.value = 0.0 }
}
data object ScientificKeyRow1Col4 : CalculatorButton("m+") {
    override fun apply(calculation: Calculation): Calculation =
        calculation.also { Memory.value += Memory.valueOf(it) }
}
data object ScientificKeyRow1Col5 : CalculatorButton("m-") {
    override fun apply(calculation: Calculation): Calculation =
        calculation.also { Memory.value -= Memory.valueOf(it) }
}
data object ScientificKeyRow1Col6 : CalculatorButton("mr") {
    override fun apply(calculation: Calculation): Calculation {
        val calculator = Calculator()
        calculator.setExpression(Memory.value.toString())
        return Calculation(calculator.evaluate(), calculation.resultText)
    }
}
data object ScientificKeyRow2Col1 : ModeKey("2nd")
data object ScientificKeyRow2Col2 : InsertKey("x²", "^2")
data object ScientificKeyRow2Col3 : InsertKey("x³", "^3")
data object ScientificKeyRow2Col4 : InsertKey("xʸ", "^")
data object ScientificKeyRow2Col5 : InsertKey("eˣ", "e^")
data object ScientificKeyRow2Col6 : InsertKey("10ˣ", "10^")
data object ScientificKeyRow3Col1 : WrapKey("1/x", "1÷", "")
data object ScientificKeyRow3Col2 : InsertKey("²√x", "sqrt(")
data object ScientificKeyRow3Col3 : InsertKey("³√x", "cbrt(")
data object ScientificKeyRow3Col4 : InsertKey("ʸ√x", "^(1÷")
data object ScientificKeyRow3Col5 : InsertKey("ln", "ln(")
data object ScientificKeyRow3Col6 : InsertKey("log₁₀", "log(")
data object ScientificKeyRow4Col1 : InsertKey("x!", "!")
data object ScientificKeyRow4Col2 : InsertKey("sin", "sin(")
data object ScientificKeyRow4Col3 : InsertKey("cos", "cos(")
data object ScientificKeyRow4Col4 : InsertKey("tan", "tan(")
data object ScientificKeyRow4Col5 : InsertKey("e", "e")
data object ScientificKeyRow4Col6 : InsertKey("EE", "×10^")
data object ScientificKeyRow5Col1 : ModeKey("Rad")
data object ScientificKeyRow5Col2 : InsertKey("sinh", "sinh(")
data object ScientificKeyRow5Col3 : InsertKey("cosh", "cosh(")
data object ScientificKeyRow5Col4 : InsertKey("tanh", "tanh(")
data object ScientificKeyRow5Col5 : InsertKey("π", "π")
data object ScientificKeyRow5Col6 : CalculatorButton("Rand") {
    override fun apply(calculation: Calculation): Calculation =
        Calculation(Math.random().toString().take(10), calculation.resultText)
}
