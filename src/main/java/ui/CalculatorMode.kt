package ui

/** BASIC: the keypad and its history; CONVERT: the unit converter, whose conversions go to history. */
enum class CalculatorMode {
    BASIC,
    CONVERT
}
