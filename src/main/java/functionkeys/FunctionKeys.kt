package functionkeys

import app.calc.Calculation
import app.calculator2.Calculator
import keypad.CalculatorButton

/** Evaluates the expression into the result; the expression stays, so history can record both. */
data object EqualsButton : CalculatorButton("=") {
    override fun apply(calculation: Calculation): Calculation {
        val expression = calculation.expressionText
        // Nothing to evaluate yet: an empty expression or one ending in an operator stays as is.
        if (expression.isEmpty() || expression.last() in "+-×÷") return calculation
        val calculator = Calculator()
        calculator.setExpression(expression)
        return Calculation(expression, calculator.evaluate())
    }

    override fun toString(): String = "Equals"
}

/**
 * Appends "%" to the number being typed. The evaluator reads "b%" as b/100, and after "a+" or
 * "a-" as that share of a: "200+10%" gives 220.
 */
data object PercentButton : CalculatorButton("%") {
    override fun apply(calculation: Calculation): Calculation {
        val expression = calculation.expressionText
        if (expression.isEmpty() || !(expression.last().isDigit() || expression.last() == ')')) {
            return calculation
        }
        return Calculation(expression + "%", calculation.resultText)
    }

    override fun toString(): String = "Percent"
}

/**
 * Flips the sign of the number being typed: "12×5" becomes "12×-5" and back. An empty expression
 * starts with "-".
 */
data object SignButton : CalculatorButton("+/-") {
    override fun apply(calculation: Calculation): Calculation {
        val expression = calculation.expressionText
        if (expression.isEmpty() || expression == "0") return Calculation("-", calculation.resultText)
        var start = expression.length
        while (start > 0 && (expression[start - 1].isDigit() || expression[start - 1] in ".%")) start--
        val signed = start > 0 && expression[start - 1] == '-' &&
                (start == 1 || expression[start - 2] in "+-×÷(")
        val next = if (signed) {
            expression.removeRange(start - 1, start)
        } else {
            expression.substring(0, start) + "-" + expression.substring(start)
        }
        return Calculation(next, calculation.resultText)
    }

    override fun toString(): String = "Sign"
}
