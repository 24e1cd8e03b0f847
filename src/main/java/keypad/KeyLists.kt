package keypad

// The key lists of KeyboardLayouts under the names the Kotlin callers use.
val alphaKeys: List<CalculatorButton> get() = KeyboardLayouts.getAlphaKeys()
val fullKeys: List<CalculatorButton> get() = KeyboardLayouts.getFullKeys()
val compactKeys: List<CalculatorButton> get() = KeyboardLayouts.getCompactKeys()
val numericKeys: List<CalculatorButton> get() = KeyboardLayouts.getNumericKeys()
