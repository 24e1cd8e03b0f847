/*
 * Exposes the calculator's mode as a StateFlow seeded once from the settings file; saveMode stores
 * the enum's name, then updates the flow so observers see it at once.
 */
package com.elsanor.calculator.data.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.CalculatorMode

/** The calculator's mode (basic or converter), kept across starts. */
class CalculatorModePreferences(private val preferences: CalculatorPreferences) {
    private val mode = MutableStateFlow(read())

    fun observeMode(): Flow<CalculatorMode> = mode

    suspend fun saveMode(value: CalculatorMode) {
        preferences.prefs.edit().putString(KEY_MODE, value.name).apply()
        mode.value = value
    }

    private fun read(): CalculatorMode {
        val name = preferences.prefs.getString(KEY_MODE, null)
        // A missing key, or a stored name that matches no entry, yields BASIC.
        return CalculatorMode.entries.firstOrNull { it.name == name } ?: CalculatorMode.BASIC
    }

    private companion object {
        const val KEY_MODE = "calculator_mode"
    }
}
