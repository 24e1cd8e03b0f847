/*
 * Checks the calculator's arithmetic in two ways. Calculator.evaluate runs on typed expression
 * strings. Key presses are folded over a Calculation, with each CalculatorButton.apply returning
 * the next state from the last. The expected results pin operator precedence, powers, percent,
 * sign flipping, operator replacement, clear, constants and the words shown for bad input. The
 * last test converts units through UnitCatalog's categories and UnitConverter.
 */
package app.calculator2

import app.calc.Calculation
import app.calc.UnitCatalog
import app.calculator.ClearButton
import app.calculator.DigitButton
import calc.operator.AddOperator
import calc.operator.MultiplyOperator
import functionkeys.EqualsButton
import functionkeys.PercentButton
import functionkeys.ScientificKeyRow2Col6
import functionkeys.ScientificKeyRow4Col5
import functionkeys.SignButton
import keypad.CalculatorButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules behind the calculator's keys and its converter. */
@RunWith(RobolectricTestRunner::class)
class CalculatorRulesTest {

    private fun evaluate(expression: String): String = Calculator().apply { setExpression(expression) }.evaluate()

    /**
     * Starts from an empty Calculation and applies the buttons left to right, so keys(a, b) is
     * b.apply(a.apply(Calculation())).
     */
    private fun keys(vararg buttons: CalculatorButton): Calculation =
        buttons.fold(Calculation()) { calculation, button -> button.apply(calculation) }

    private fun digit(c: Char) = DigitButton(c)

    @Test
    fun multiplicationAndPowersBindTighterThanAddition() {
        assertEquals("14", evaluate("2+3×4"))
        assertEquals("20", evaluate("(2+3)×4"))
        assertEquals("-7", evaluate("1-2×4"))
        // Powers group from the right: 2^(3^2) = 2^9 = 512, whereas (2^3)^2 would be 64.
        assertEquals("512", evaluate("2^3^2"))
        assertEquals("2.5", evaluate("10÷4"))
    }

    @Test
    fun percentIsHundredthsOrAShareOfWhatItIsAddedTo() {
        assertEquals("0.5", evaluate("50%"))
        // After + or -, a percent is a share of the left operand: 200+10% is 200+20 = 220 and
        // 200-10% is 180. After ×, it is plain hundredths: 200×0.1 = 20.
        assertEquals("220", evaluate("200+10%"))
        assertEquals("180", evaluate("200-10%"))
        assertEquals("20", evaluate("200×10%"))
        // Typed with the keys: 200 + 10 % =
        val typed = keys(digit('2'), digit('0'), digit('0'), AddOperator.INSTANCE, digit('1'), digit('0'), PercentButton, EqualsButton)
        assertEquals(Calculation("200+10%", "220"), typed)
    }

    @Test
    fun signKeyFlipsTheNumberBeingTyped() {
        val typed = keys(digit('1'), digit('2'), MultiplyOperator.INSTANCE, digit('5'), SignButton)
        assertEquals("12×-5", typed.expressionText)
        assertEquals("-60", EqualsButton.apply(typed).resultText)
        // SignButton applied again to the same state removes the minus, so the key toggles.
        assertEquals("12×5", SignButton.apply(typed).expressionText)
    }

    @Test
    fun operatorKeysReplaceATrailingOperatorAndClearDropsTheLastDigit() {
        assertEquals("5×", keys(digit('5'), AddOperator.INSTANCE, MultiplyOperator.INSTANCE).expressionText)
        // Clear drops one character from the end, 12+34 to 12+3, and the result is recomputed as
        // 15 rather than kept at 0.
        assertEquals(Calculation("12+3", "15"), ClearButton.apply(Calculation("12+34", "0")))
    }

    @Test
    fun digitsTypedAfterAPercentMakeOneNumber() {
        val typed = keys(digit('5'), digit('0'), PercentButton, digit('2'), digit('3'), EqualsButton)
        // The keys insert a × after the percent, so the digits form a new factor: 0.5×23 = 11.5.
        assertEquals(Calculation("50%×23", "11.5"), typed)
    }

    @Test
    fun clearAfterABracketDropsOnlyTheLastDigit() {
        assertEquals(Calculation("(2+3)×4", "20"), ClearButton.apply(Calculation("(2+3)×45", "0")))
    }

    @Test
    fun theEAndTenToTheXKeysMultiplyWhatStandsBefore() {
        // The second e key puts × before its e, giving e×e ≈ 7.389.
        val typed = keys(ScientificKeyRow4Col5, ScientificKeyRow4Col5, EqualsButton)
        assertEquals("e×e", typed.expressionText)
        assertEquals(Math.E * Math.E, typed.resultText.toDouble(), 1e-9)
        assertEquals(Calculation("5×10^2", "500"), keys(digit('5'), ScientificKeyRow2Col6, digit('2'), EqualsButton))
    }

    @Test
    fun divisionByZeroIsReportedNotANumber() {
        // Zero over zero gives Indeterminate, a nonzero number over zero gives Overflow, and an
        // expression ending in an operator gives Undefined.
        assertEquals("Indeterminate", evaluate("0÷0"))
        assertEquals("Overflow", evaluate("5÷0"))
        assertEquals("Undefined", evaluate("5+"))
    }

    @Test
    fun unitsConvertThroughTheirCategory() {
        val length = UnitCatalog.getCategories().first { it.id == "length" }
        val metre = length.units.first { it.symbol == "m" }
        val foot = length.units.first { it.symbol == "ft" }
        // 2 m is 2/0.3048 ≈ 6.5616798 ft, which formatValue shows as 6.56168.
        assertEquals("6.56168", UnitConverter.formatValue(UnitConverter.convert(2.0, metre, foot, "length")))

        val temperature = UnitCatalog.getCategories().first { it.id == "temperature" }
        val celsius = temperature.units.first { it.symbol == "°C" }
        val fahrenheit = temperature.units.first { it.symbol == "°F" }
        // Temperature needs an offset as well as a ratio: 100 × 9/5 + 32 = 212, and -40 is where
        // both scales meet.
        assertEquals("212", UnitConverter.formatValue(UnitConverter.convert(100.0, celsius, fahrenheit, "temperature")))
        assertEquals("-40", UnitConverter.formatValue(UnitConverter.convert(-40.0, fahrenheit, celsius, "temperature")))
    }
}
