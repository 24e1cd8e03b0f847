/*
 * Contract for an object exposing an AngularGradientDrawer and an invalidateSafely request.
 */
package app.gradient;

import com.android.launcher3.drawer.AngularGradientDrawer;

public interface AngularGradientHost {

    void invalidateSafely();

    AngularGradientDrawer getAngularGradientDrawer();

}
