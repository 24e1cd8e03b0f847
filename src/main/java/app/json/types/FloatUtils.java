/*
 * True only for a non-null float that is neither infinite nor NaN; null gives false.
 */
package app.json.types;

public abstract class FloatUtils {
    public static final boolean isFinite(Float f) {
        if (f == null) {
            return false;
        }
        return (Float.isInfinite(f.floatValue()) || Float.isNaN(f.floatValue())) ? false : true;
    }
}
