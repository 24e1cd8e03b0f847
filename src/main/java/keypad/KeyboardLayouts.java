/*
 * Builds four fixed button orders for the calculator keypad once, in the static initializer, and
 * hands them out through static getters. Each list is a flat row-major sequence, so a grid showing
 * it must use the column count noted at its field (four, six, ten or five). Operator, clear, sign,
 * decimal, equals and scientific keys are shared INSTANCE objects that appear in several lists.
 * Digit keys are built as new DigitButton objects, so the same digit in two layouts is two
 * distinct objects. The fields are static final and only assigned here, so every getter call
 * returns the same list object.
 */
package keypad;

import java.util.List;

import kotlin.collections.CollectionsKt;

import functionkeys.EqualsButton;
import functionkeys.PercentButton;
import functionkeys.ScientificKeyRow1Col1;
import functionkeys.ScientificKeyRow1Col2;
import functionkeys.ScientificKeyRow1Col3;
import functionkeys.ScientificKeyRow1Col4;
import functionkeys.ScientificKeyRow1Col5;
import functionkeys.ScientificKeyRow1Col6;
import functionkeys.ScientificKeyRow2Col1;
import functionkeys.ScientificKeyRow2Col2;
import functionkeys.ScientificKeyRow2Col3;
import functionkeys.ScientificKeyRow2Col4;
import functionkeys.ScientificKeyRow2Col5;
import functionkeys.ScientificKeyRow2Col6;
import functionkeys.ScientificKeyRow3Col1;
import functionkeys.ScientificKeyRow3Col2;
import functionkeys.ScientificKeyRow3Col3;
import functionkeys.ScientificKeyRow3Col4;
import functionkeys.ScientificKeyRow3Col5;
import functionkeys.ScientificKeyRow3Col6;
import functionkeys.ScientificKeyRow4Col1;
import functionkeys.ScientificKeyRow4Col2;
import functionkeys.ScientificKeyRow4Col3;
import functionkeys.ScientificKeyRow4Col4;
import functionkeys.ScientificKeyRow4Col5;
import functionkeys.ScientificKeyRow4Col6;
import functionkeys.ScientificKeyRow5Col1;
import functionkeys.ScientificKeyRow5Col2;
import functionkeys.ScientificKeyRow5Col3;
import functionkeys.ScientificKeyRow5Col4;
import functionkeys.ScientificKeyRow5Col5;
import functionkeys.ScientificKeyRow5Col6;
import functionkeys.SignButton;

import app.calculator.AllClearButton;
import app.calculator.ClearButton;
import app.calculator.DecimalButton;
import app.calculator.DigitButton;

import calc.operator.AddOperator;
import calc.operator.DivideOperator;
import calc.operator.MultiplyOperator;
import calc.operator.SubtractOperator;

/**
 * Holds only static members; callers use the getters and never need an instance.
 */
public abstract class KeyboardLayouts {
    // Basic layout, four keys per row
    private static final List<CalculatorButton> ALPHA_KEYS;
    // Scientific keys only, six keys per row
    private static final List<CalculatorButton> NUMERIC_KEYS;
    // Scientific keys next to the basic layout, ten keys per row
    private static final List<CalculatorButton> COMPACT_KEYS;
    // Basic layout, five keys per row
    private static final List<CalculatorButton> LETTER_KEYS;

    static {
        // The basic keys are fetched or built in the exact order ALPHA_KEYS lists them: the clear
        // row, then the 7-8-9, 4-5-6 and 1-2-3 rows each ending in an operator, then the sign row.
        ClearButton clear = ClearButton.INSTANCE;
        AllClearButton allClear = AllClearButton.INSTANCE;
        PercentButton percent = PercentButton.INSTANCE;
        DivideOperator divide = DivideOperator.INSTANCE;
        DigitButton seven = new DigitButton('7');
        DigitButton eight = new DigitButton('8');
        DigitButton nine = new DigitButton('9');
        MultiplyOperator multiply = MultiplyOperator.INSTANCE;
        DigitButton four = new DigitButton('4');
        DigitButton five = new DigitButton('5');
        DigitButton six = new DigitButton('6');
        SubtractOperator subtract = SubtractOperator.INSTANCE;
        DigitButton one = new DigitButton('1');
        DigitButton two = new DigitButton('2');
        DigitButton three = new DigitButton('3');
        AddOperator add = AddOperator.INSTANCE;
        SignButton sign = SignButton.INSTANCE;
        DigitButton zero = new DigitButton('0');
        DecimalButton decimal = DecimalButton.INSTANCE;
        EqualsButton equals = EqualsButton.INSTANCE;
        // Twenty entries, so five rows of four; index 4 starts the second row with 7, and the last
        // row is sign, 0, decimal point and equals.
        ALPHA_KEYS = CollectionsKt.listOf(new CalculatorButton[]{clear, allClear, percent, divide, seven, eight, nine, multiply,
                four, five, six, subtract, one, two, three, add, sign, zero, decimal, equals});
        // The thirty scientific keys are singletons named by grid position, and these same objects
        // are reused in both NUMERIC_KEYS and COMPACT_KEYS.
        ScientificKeyRow1Col1 row1Col1 = ScientificKeyRow1Col1.INSTANCE;
        ScientificKeyRow1Col2 row1Col2 = ScientificKeyRow1Col2.INSTANCE;
        ScientificKeyRow1Col3 row1Col3 = ScientificKeyRow1Col3.INSTANCE;
        ScientificKeyRow1Col4 row1Col4 = ScientificKeyRow1Col4.INSTANCE;
        ScientificKeyRow1Col5 row1Col5 = ScientificKeyRow1Col5.INSTANCE;
        ScientificKeyRow1Col6 row1Col6 = ScientificKeyRow1Col6.INSTANCE;
        ScientificKeyRow2Col1 row2Col1 = ScientificKeyRow2Col1.INSTANCE;
        ScientificKeyRow2Col2 row2Col2 = ScientificKeyRow2Col2.INSTANCE;
        ScientificKeyRow2Col3 row2Col3 = ScientificKeyRow2Col3.INSTANCE;
        ScientificKeyRow2Col4 row2Col4 = ScientificKeyRow2Col4.INSTANCE;
        ScientificKeyRow2Col5 row2Col5 = ScientificKeyRow2Col5.INSTANCE;
        ScientificKeyRow2Col6 row2Col6 = ScientificKeyRow2Col6.INSTANCE;
        ScientificKeyRow3Col1 row3Col1 = ScientificKeyRow3Col1.INSTANCE;
        ScientificKeyRow3Col2 row3Col2 = ScientificKeyRow3Col2.INSTANCE;
        ScientificKeyRow3Col3 row3Col3 = ScientificKeyRow3Col3.INSTANCE;
        ScientificKeyRow3Col4 row3Col4 = ScientificKeyRow3Col4.INSTANCE;
        ScientificKeyRow3Col5 row3Col5 = ScientificKeyRow3Col5.INSTANCE;
        ScientificKeyRow3Col6 row3Col6 = ScientificKeyRow3Col6.INSTANCE;
        ScientificKeyRow4Col1 row4Col1 = ScientificKeyRow4Col1.INSTANCE;
        ScientificKeyRow4Col2 row4Col2 = ScientificKeyRow4Col2.INSTANCE;
        ScientificKeyRow4Col3 row4Col3 = ScientificKeyRow4Col3.INSTANCE;
        ScientificKeyRow4Col4 row4Col4 = ScientificKeyRow4Col4.INSTANCE;
        ScientificKeyRow4Col5 row4Col5 = ScientificKeyRow4Col5.INSTANCE;
        ScientificKeyRow4Col6 row4Col6 = ScientificKeyRow4Col6.INSTANCE;
        ScientificKeyRow5Col1 row5Col1 = ScientificKeyRow5Col1.INSTANCE;
        ScientificKeyRow5Col2 row5Col2 = ScientificKeyRow5Col2.INSTANCE;
        ScientificKeyRow5Col3 row5Col3 = ScientificKeyRow5Col3.INSTANCE;
        ScientificKeyRow5Col4 row5Col4 = ScientificKeyRow5Col4.INSTANCE;
        ScientificKeyRow5Col5 row5Col5 = ScientificKeyRow5Col5.INSTANCE;
        ScientificKeyRow5Col6 row5Col6 = ScientificKeyRow5Col6.INSTANCE;
        // 5 rows of 6 give 30 entries; row r, column c sits at index (r-1)*6 + (c-1), e.g.
        // row3Col2 at index 13.
        NUMERIC_KEYS = CollectionsKt.listOf(new CalculatorButton[]{row1Col1, row1Col2, row1Col3, row1Col4, row1Col5, row1Col6,
                row2Col1, row2Col2, row2Col3, row2Col4, row2Col5, row2Col6,
                row3Col1, row3Col2, row3Col3, row3Col4, row3Col5, row3Col6,
                row4Col1, row4Col2, row4Col3, row4Col4, row4Col5, row4Col6,
                row5Col1, row5Col2, row5Col3, row5Col4, row5Col5, row5Col6});
        // Each ten-key row is one scientific row of six followed by the matching basic row of
        // four, giving 5 x 10 = 50 entries; e.g. indices 10-15 are row 2's scientific keys and
        // index 16 is that row's first basic key, a new 7 button. These digits are not the objects
        // used in ALPHA_KEYS.
        COMPACT_KEYS = CollectionsKt.listOf(new CalculatorButton[]{row1Col1, row1Col2, row1Col3, row1Col4, row1Col5, row1Col6,
                clear, allClear, percent, divide,
                row2Col1, row2Col2, row2Col3, row2Col4, row2Col5, row2Col6,
                new DigitButton('7'), new DigitButton('8'), new DigitButton('9'), multiply,
                row3Col1, row3Col2, row3Col3, row3Col4, row3Col5, row3Col6,
                new DigitButton('4'), new DigitButton('5'), new DigitButton('6'), subtract,
                row4Col1, row4Col2, row4Col3, row4Col4, row4Col5, row4Col6,
                new DigitButton('1'), new DigitButton('2'), new DigitButton('3'), add,
                row5Col1, row5Col2, row5Col3, row5Col4, row5Col5, row5Col6,
                sign, new DigitButton('0'), decimal, equals});
        // Twenty entries in four rows of five: each of the first three rows starts with three
        // digits (7-8-9, 4-5-6, 1-2-3) followed by two function keys, and the last row is sign, 0,
        // decimal, add, equals. Clear, all-clear and percent sit beside the digits here instead of
        // forming their own top row.
        LETTER_KEYS = CollectionsKt.listOf(new CalculatorButton[]{new DigitButton('7'), new DigitButton('8'), new DigitButton('9'),
                clear, divide, new DigitButton('4'), new DigitButton('5'), new DigitButton('6'), allClear, multiply,
                new DigitButton('1'), new DigitButton('2'), new DigitButton('3'), percent, subtract, sign,
                new DigitButton('0'), decimal, add, equals});
    }

    /**
     * Returns the four-column basic layout.
     */
    public static final List<CalculatorButton> getAlphaKeys() {
        return ALPHA_KEYS;
    }

    /**
     * Returns the fifty-key, ten-column list held in COMPACT_KEYS, which puts the scientific grid
     * beside the basic keys.
     */
    public static final List<CalculatorButton> getFullKeys() {
        return COMPACT_KEYS;
    }

    /**
     * Returns the five-column basic layout held in LETTER_KEYS.
     */
    public static final List<CalculatorButton> getCompactKeys() {
        return LETTER_KEYS;
    }

    /**
     * Returns only the six-column scientific grid, without any basic keys.
     */
    public static final List<CalculatorButton> getNumericKeys() {
        return NUMERIC_KEYS;
    }
}
