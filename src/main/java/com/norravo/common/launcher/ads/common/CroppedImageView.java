/*
 * Clips the image's drawing to a rounded rectangle. The two setters store the shape and radius and
 * redraw, and onDraw rebuilds the clip path from the current size on every frame.
 */
package com.norravo.common.launcher.ads.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The native ad's icon, clipped to a shape NativeHelper picks: 0 a rounded rectangle of the given
 * radius, 1 a circle, 2 the iOS-style rounded square (corners at about 22% of the side).
 */
public class CroppedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int imageShape = 0;
    private float imageRadius = 0f;

    public CroppedImageView(Context context) {
        super(context);
    }

    public CroppedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CroppedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageShape(int shape) {
        imageShape = shape;
        invalidate();
    }

    public void setImageRadius(int radius) {
        // The radius is in pixels, and only shape 0 uses it.
        imageRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float side = Math.min(getWidth(), getHeight());
        // Example: a 100 by 80 view has side 80, so shape 1 uses radius 40 and shape 2 uses 17.6.
        // On a non-square view, shape 1 therefore gives a pill rather than a circle. Any other
        // shape value falls back to imageRadius.
        float radius = imageShape == 1 ? side / 2f : imageShape == 2 ? side * 0.22f : imageRadius;
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
