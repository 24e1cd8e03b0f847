package app.gradient;

/**
 * Exposes its AngularGradientDrawer and lets callers request an invalidation.
 */
public interface AngularGradientHost {

    void invalidateSafely();

    AngularGradientDrawer getAngularGradientDrawer();

}
