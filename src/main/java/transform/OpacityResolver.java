/*
 * Contract that reports an Opacity for a given Canvas.
 */
package transform;

import android.graphics.Canvas;

public interface OpacityResolver {
    Opacity getOpacity(Canvas canvas);
}
