package animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** A cubic Bezier easing curve from (0,0) to (1,1) through the two given control points. */
public final class CubicBezierInterpolator {

    private CubicBezierInterpolator() {
    }

    public static Interpolator create(double x1, double y1, double x2, double y2) {
        return new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }
}
