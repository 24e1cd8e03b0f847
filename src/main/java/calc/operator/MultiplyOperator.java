/*
 * Singleton Operator for multiplication, created with the "×" symbol and a drawable resource id.
 * equals accepts any MultiplyOperator and hashCode returns a fixed constant, which stays
 * consistent with that type-based equality.
 */
package calc.operator;

import com.elsanor.calculator.R;

import keypad.Operator;

public final class MultiplyOperator extends Operator {
    public static final MultiplyOperator INSTANCE = new MultiplyOperator();

    private MultiplyOperator() {
        super("×", Integer.valueOf(R.drawable.t));
    }

    @Override
    public String toString() {
        return "Mul";
    }

    @Override
    public int hashCode() {
        return -23542063;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MultiplyOperator;
    }
}
