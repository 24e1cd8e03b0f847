/*
 * Draws an editable text field over a rounded-rectangle background, with an inner shadow painted
 * just inside its edges before the inherited text drawing runs. Style attributes read in the
 * constructor go through the same setters used at runtime. Each setter stores its value and posts
 * an invalidate, so the next draw picks it up. One Paint is shared between the background fill and
 * the shadow stroke, so draw resets its style, color and shadow layer before each use.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import attrs.ExtendedEditTextStyleable;

public final class InnerShadowExtendedEditText extends ExtendedEditText {
    /**
     * Reused across draws and reset each time, so no new Path is allocated per frame.
     */
    private final Path clipPath;
    private int editTextBackgroundColor;
    private float innerShadowRadius;
    private final Paint paint;
    private int innerShadowColor;
    private float innerShadowDx;
    private float innerShadowDy;
    private float cornerRadius;

    public InnerShadowExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerShadowExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.clipPath = new Path();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners; the color set here
        // is still 0 because no attribute has been read yet.
        Paint paint = new Paint(1);
        paint.setColor(this.editTextBackgroundColor);
        this.paint = paint;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ExtendedEditTextStyleable.InnerShadowExtendedEditText, defStyle, 0);
            try {
                if (array.hasValue(0)) {
                    this.setEditTextBackgroundColor(array.getColor(0, 0));
                }
                if (array.hasValue(2)) {
                    this.setInnerShadowColor(array.getColor(2, 0));
                }
                if (array.hasValue(3)) {
                    this.setInnerShadowRadius(array.getDimension(3, 0));
                }
                if (array.hasValue(4)) {
                    this.setInnerShadowDx(array.getDimension(4, 0));
                }
                if (array.hasValue(5)) {
                    this.setInnerShadowDy(array.getDimension(5, 0));
                }
                if (array.hasValue(1)) {
                    this.setCornerRadius(array.getDimension(1, 0));
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                array.recycle();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        try {
            // Shifting by the horizontal scroll offset keeps the background and shadow fixed to
            // the view while long text scrolls sideways beneath them.
            canvas.translate(this.getScrollX(), 0f);
            this.clipPath.reset();
            Path path = this.clipPath;
            float canvasWidth = canvas.getWidth();
            float canvasHeight = canvas.getHeight();
            float radius = this.cornerRadius;
            path.addRoundRect(0, 0, canvasWidth, canvasHeight, radius, radius, Path.Direction.CW);
            // Clipping to the rounded bounds rounds the fill's corners and cuts off any part of
            // the shadow stroke below that lies outside the view.
            canvas.clipPath(this.clipPath);
            Paint backgroundPaint = this.paint;
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(this.editTextBackgroundColor);
            // Radius 0 removes the shadow layer left on the shared paint by the previous frame's
            // stroke, so the fill itself casts no shadow.
            backgroundPaint.setShadowLayer(0, 0, 0, 0);
            float fillWidth = canvas.getWidth();
            float fillHeight = canvas.getHeight();
            float fillRadius = this.cornerRadius;
            canvas.drawRoundRect(0, 0, fillWidth, fillHeight, fillRadius, fillRadius, this.paint);
            // Stroke a transparent rect just outside the clipped bounds so only its shadow shows inside
            Paint innerShadowPaint = this.paint;
            innerShadowPaint.setStyle(Paint.Style.STROKE);
            innerShadowPaint.setColor(0);
            innerShadowPaint.setShadowLayer(this.innerShadowRadius, this.innerShadowDx, this.innerShadowDy, this.innerShadowColor);
            // Example: dx 2 and dy 4 on a 100 by 40 canvas with corner radius 8 give a stroke
            // width of 4 around the rect from (-2,-4) to (102,44), with corner radii 10 and 12.
            // Its shadow, shifted by (2,4), falls inside the view along the top and left edges.
            innerShadowPaint.setStrokeWidth(Math.max(this.innerShadowDx, this.innerShadowDy));
            float strokeLeft = -this.innerShadowDx;
            float strokeTop = -this.innerShadowDy;
            float strokeRight = canvas.getWidth() + this.innerShadowDx;
            float strokeHeight = canvas.getHeight() + this.innerShadowDy;
            float strokeRadius = this.cornerRadius + this.innerShadowDx;
            float strokeRadiusY = this.cornerRadius + this.innerShadowDy;
            canvas.drawRoundRect(strokeLeft, strokeTop, strokeRight, strokeHeight, strokeRadius, strokeRadiusY, this.paint);
        } finally {
            // Restoring before super.draw removes the translation and clip, so the inherited text
            // drawing uses the unmodified canvas and lands on top of the background.
            canvas.restoreToCount(save);
        }
        super.draw(canvas);
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final void setCornerRadius(float value) {
        this.cornerRadius = value;
        // postInvalidate schedules a redraw and may be called from any thread, which also covers
        // the calls made from the constructor.
        this.postInvalidate();
    }

    public final float getInnerShadowRadius() {
        return this.innerShadowRadius;
    }

    public final void setInnerShadowRadius(float value) {
        this.innerShadowRadius = value;
        this.postInvalidate();
    }

    public final int getEditTextBackgroundColor() {
        return this.editTextBackgroundColor;
    }

    public final void setEditTextBackgroundColor(int value) {
        this.editTextBackgroundColor = value;
        // Sets the paint color right away, although draw sets it again from the field on each
        // frame.
        this.paint.setColor(value);
        this.postInvalidate();
    }

    public final int getInnerShadowColor() {
        return this.innerShadowColor;
    }

    public final void setInnerShadowColor(int value) {
        this.innerShadowColor = value;
        this.postInvalidate();
    }

    public final float getInnerShadowDx() {
        return this.innerShadowDx;
    }

    public final void setInnerShadowDx(float value) {
        this.innerShadowDx = value;
        this.postInvalidate();
    }

    public final float getInnerShadowDy() {
        return this.innerShadowDy;
    }

    public final void setInnerShadowDy(float value) {
        this.innerShadowDy = value;
        this.postInvalidate();
    }
}
