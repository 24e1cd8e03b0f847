/*
 * Maps each calculator key to its pad background color from the current
 * MaterialTheme.calculatorColors. The color comes from a single composable extension property
 * inside NumberPadState, so it must be read from within a composition. The property goes through
 * fixed groups of keys in order: arithmetic and equals keys first, then clear keys, then
 * ParenthesisButton. Any key that matches none of these groups gets the number color.
 */
package app.calculator.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import calc.operator.AddOperator
import calc.operator.DivideOperator
import calc.operator.MultiplyOperator
import calc.operator.SubtractOperator
import functionkeys.EqualsButton as EqualsOperator
import functionkeys.ScientificKeyRow1Col1 as ParenthesisButton
import app.calculator.AllClearButton
import app.calculator.ClearButton
import app.calculator.ClearExpressionButton
import app.calculator.ui2.calculatorColors
import keypad.CalculatorButton
import app.calculator.DigitButton as NumberButton
import keypad.Operator as OperatorButton

object NumberPadState {
    /**
     * Kotlin `when` takes the first branch that matches, so the order of the groups decides the
     * color of any key that could match more than one. Membership uses `List.contains`, which
     * relies on `equals`.
     */
    val CalculatorButton.numberPadColor: Color
        @Composable
        get() = when {
            // Any listed operator gets the operator color here, even if it is also an
            // OperatorButton. The later `is OperatorButton` branch never sees it.
            listOf<CalculatorButton>(
                DivideOperator.INSTANCE,
                MultiplyOperator.INSTANCE,
                SubtractOperator.INSTANCE,
                AddOperator.INSTANCE,
                EqualsOperator,
            ).contains(this) -> MaterialTheme.calculatorColors.operatorButtonColor

            listOf<CalculatorButton>(
                ClearButton,
                AllClearButton,
                ClearExpressionButton
            ).contains(this) -> MaterialTheme.calculatorColors.clearButtonColor

            // ParenthesisButton shares the clear-key color, not the operator color.
            listOf(ParenthesisButton)
                .contains(this) -> MaterialTheme.calculatorColors.clearButtonColor

            // These two type checks and `else` all yield numberButtonColor. Any key not matched
            // above ends up with the number color, whatever its type.
            this is OperatorButton -> MaterialTheme.calculatorColors.numberButtonColor
            this is NumberButton -> MaterialTheme.calculatorColors.numberButtonColor
            else -> MaterialTheme.calculatorColors.numberButtonColor
        }
}
