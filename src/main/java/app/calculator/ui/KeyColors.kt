package app.calculator.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.calculator.ui.NumberPadState.numberPadColor
import keypad.CalculatorButton

/** Background of a keypad key: the number-pad colour of its kind (operator, clear, number). */
object KeyColors {
    @Composable
    fun backgroundColor(button: CalculatorButton): Color = button.numberPadColor
}
