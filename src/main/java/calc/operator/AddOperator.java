/*
 * Singleton Operator for addition, constructed with the "+" symbol and a drawable resource id.
 * Equality is by type and hashCode is a constant, which keeps the two consistent; toString gives a
 * short label.
 */
package calc.operator;

import com.elsanor.calculator.R;

import keypad.Operator;

public final class AddOperator extends Operator {
    public static final AddOperator INSTANCE = new AddOperator();

    private AddOperator() {
        super("+", Integer.valueOf(R.drawable.b));
    }

    @Override
    public String toString() {
        return "Add";
    }

    @Override
    public int hashCode() {
        return -23554130;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AddOperator;
    }
}
