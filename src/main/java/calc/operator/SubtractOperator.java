/*
 * Singleton Operator for subtraction, passing the "-" symbol and a drawable resource id to
 * Operator. Type-based equals and a constant hashCode agree with each other, and toString returns
 * a short label for the operator.
 */
package calc.operator;

import com.elsanor.calculator.R;

import keypad.Operator;

public final class SubtractOperator extends Operator {
    public static final SubtractOperator INSTANCE = new SubtractOperator();

    private SubtractOperator() {
        super("-", Integer.valueOf(R.drawable.s));
    }

    @Override
    public String toString() {
        return "Sub";
    }

    @Override
    public int hashCode() {
        return -23536307;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof SubtractOperator;
    }
}
