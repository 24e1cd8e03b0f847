package app.ads;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A period-based amount of time.
 * <p>
 * A period is a quantity of time defined by a number of years, months and days.
 */
public final class Period implements Serializable {
    /**
     * A constant for a period of zero.
     */
    public static final Period ZERO = new Period(0, 0, 0);

    /**
     * The pattern for parsing.
     */
    private static final Pattern PATTERN =
            Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?" +
                    "(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE);

    /**
     * The number of years.
     */
    private final int years;
    /**
     * The number of months.
     */
    private final int months;
    /**
     * The number of days.
     */
    private final int days;

    /**
     * Only create and ZERO call this, so create can keep one shared zero instance.
     */
    private Period(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    /**
     * Checks if the matched group is exactly the given character at the given index.
     *
     * @param str the {@code CharSequence} to check, not null
     * @param pos the start of the matched group, negative if it did not match
     * @param len the end of the matched group
     * @param ch  the character to compare with, '+' or '-'
     *
     * @return true if the character at the position is the specified character, false otherwise
     */
    private static boolean isSignAt(CharSequence str, int pos, int len, char ch) {
        // Group 1 always matches, possibly empty; requiring exactly one character rules out the
        // empty case.
        return pos >= 0 && len == pos + 1 && str.charAt(pos) == ch;
    }

    private static Period create(int years, int months, int days) {
        // OR is zero only when all three fields are, so every zero period is the ZERO instance, as
        // toString expects.
        if ((years | months | days) == 0) return ZERO;
        return new Period(years, months, days);
    }

    /**
     * Obtains a {@code Period} from a text string such as {@code PnYnMnWnD}.
     * Weeks are added to the days as seven days each.
     *
     * @param str the text to parse, not null
     *
     * @return the parsed period, or null if the text cannot be parsed
     * @throws NullPointerException if the text is null
     */
    public static Period parse(CharSequence str) {
        Objects.requireNonNull(str, "text");
        // The pattern is case-insensitive and must match the whole text, so "p1y" parses but "
        // P1Y" does not.
        Matcher matcher = PATTERN.matcher(str);
        if (matcher.matches()) {
            // A leading '-' negates every field, including signed ones: "-P-2D" gives 2 days.
            int negate = isSignAt(str, matcher.start(1), matcher.end(1), '-') ? -1 : 1;
            int yearStart = matcher.start(2), yearEnd = matcher.end(2);
            int monthStart = matcher.start(3), monthEnd = matcher.end(3);
            int weekStart = matcher.start(4), weekEnd = matcher.end(4);
            int dayStart = matcher.start(5), dayEnd = matcher.end(5);
            // The pattern accepts a bare "P", which has no fields and returns null.
            if (yearStart >= 0 || monthStart >= 0 || weekStart >= 0 || dayStart >= 0) {
                try {
                    int years = parseField(str, yearStart, yearEnd, negate);
                    int months = parseField(str, monthStart, monthEnd, negate);
                    int weeks = parseField(str, weekStart, weekEnd, negate);
                    int days = parseField(str, dayStart, dayEnd, negate);
                    // Weeks become days: "P1W2D" gives 9 days; overflow throws and yields null.
                    days = Math.addExact(days, Math.multiplyExact(weeks, 7));
                    return create(years, months, days);
                } catch (Exception ex) {
                    return null;
                }
            }
        }
        return null;
    }

    private static int parseField(CharSequence str, int start, int end, int negate) {
        // An unmatched group reports -1 and counts as zero.
        if (start < 0 || end < 0) {
            return 0;
        }
        int val = Integer.parseInt(str, start, end, 10);  // parse the string
        try {
            // Overflows only when negating Integer.MIN_VALUE.
            return Math.multiplyExact(val, negate);   // handle negation and overflow
        } catch (ArithmeticException ex) {
            throw new ArithmeticException("Text cannot be parsed to a Period");
        }
    }

    /**
     * Gets the amount of days of this period.
     * <p>
     * This returns the days field, which may be negative.
     *
     * @return the amount of days of the period, may be negative
     */
    public int getDays() {
        return days;
    }

    /**
     * Gets the amount of months of this period.
     * <p>
     * This returns the months field, which may be negative.
     *
     * @return the amount of months of the period, may be negative
     */
    public int getMonths() {
        return months;
    }

    /**
     * Gets the amount of years of this period.
     * <p>
     * This returns the years field, which may be negative.
     *
     * @return the amount of years of the period, may be negative
     */
    public int getYears() {
        return years;
    }

    /**
     * Compares this period to another period.
     *
     * @param o the object to check, null returns false
     *
     * @return true if this is equal to the other period
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof Period) {
            Period other = (Period) o;
            return years == other.years && months == other.months && days == other.days;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotation places months and days in different bits, so swapped fields usually hash
        // differently.
        return years + Integer.rotateLeft(months, 8) + Integer.rotateLeft(days, 16);
    }

    @Override
    public String toString() {
        // Weeks never print, having been folded into days: "P1W" prints as "P7D".
        if (this == ZERO) {
            return "P0D";
        } else {
            StringBuilder buf = new StringBuilder();
            buf.append('P');
            if (years != 0) buf.append(years).append('Y');
            if (months != 0) buf.append(months).append('M');
            if (days != 0) buf.append(days).append('D');
            return buf.toString();
        }
    }
}
