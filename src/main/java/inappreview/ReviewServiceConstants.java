/*
 * Holds the default flags value, zero, which is set once in a static initializer.
 */
package inappreview;

public abstract class ReviewServiceConstants {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        ReviewServiceConstants.class.getClassLoader();
    }
}
