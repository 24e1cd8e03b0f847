/*
 * Singleton Operator for division, built from the "÷" symbol and a drawable resource id. Any
 * DivideOperator equals any other and all share one constant hashCode, so equals and hashCode
 * agree.
 */
package calc.operator;

import com.elsanor.calculator.R;

import keypad.Operator;

public final class DivideOperator extends Operator {
    public static final DivideOperator INSTANCE = new DivideOperator();

    private DivideOperator() {
        super("÷", Integer.valueOf(R.drawable.o));
    }

    @Override
    public String toString() {
        return "Div";
    }

    @Override
    public int hashCode() {
        return -23551074;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof DivideOperator;
    }
}
