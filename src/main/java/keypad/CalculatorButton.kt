package keypad

import androidx.compose.ui.Alignment
import app.calc.Calculation

/**
 * A key of the calculator's keypad. The label is what the key shows (and what the view model
 * compares, "0" for the zero key); the icon, when set, is drawn instead of the label; alignment
 * places the label or icon inside the key. apply gives the calculation after the key is pressed.
 */
abstract class CalculatorButton @JvmOverloads constructor(
    val label: String,
    val icon: Int? = null,
    val alignment: Alignment = Alignment.Center
) {
    abstract fun apply(calculation: Calculation): Calculation
}
