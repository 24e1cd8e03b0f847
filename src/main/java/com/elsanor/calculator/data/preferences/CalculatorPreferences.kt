/*
 * Opens the private settings file through the application context, so holding this object does not
 * keep an Activity alive.
 */
package com.elsanor.calculator.data.preferences

import android.content.Context
import android.content.SharedPreferences

/** The calculator's stored settings (file "calculator_prefs"). */
class CalculatorPreferences(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("calculator_prefs", Context.MODE_PRIVATE)
}
