/*
 * Static helper that stores a CalculatorPreferences object straight into a CalculatorActivity's
 * preferences field, replacing any earlier value, null included.
 */
package app.calculator.setup;

import com.elsanor.calculator.CalculatorActivity;
import com.elsanor.calculator.data.preferences.CalculatorPreferences;

public abstract class CalculatorPreferencesBinder {

    public static void setPreferences(CalculatorActivity calculatorActivity, CalculatorPreferences preferences) {
        calculatorActivity.preferences = preferences;
    }
}
