package app.calculator.format

import app.calculator2.NumberFormatter.formatNumbers as formatNumberText

/** The expression as displayed: each number grouped ("1234.5" gives "1.234,5"), the rest as typed. */
fun formatNumbers(text: String): String = text.formatNumberText()

/**
 * The result as displayed: a number is grouped like the expression; the error words of the
 * calculator ("Overflow", "Undefined", "Indeterminate", ...) come back unchanged for the display
 * to translate.
 */
fun formatResult(result: String): String =
    if (result.toBigDecimalOrNull() == null) result else result.formatNumberText()
