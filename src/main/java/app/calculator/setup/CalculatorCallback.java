/*
 * Callback contract whose single method receives a CalculatorActivity instance.
 */
package app.calculator.setup;

import com.elsanor.calculator.CalculatorActivity;

public interface CalculatorCallback {
    void onCalculatorReady(CalculatorActivity calculatorActivity);
}
