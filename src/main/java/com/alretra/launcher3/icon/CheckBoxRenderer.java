/*
 * Draws a checkbox drawable, loaded from R.drawable.delete_button, at the top-left corner of an
 * icon's bounds and animates its scale. Show and hide calls change the shared CheckBoxDrawParams
 * scale, either directly or through an ObjectAnimator. The animator writes via
 * CHECKBOX_SCALE_PROPERTY and invalidates the target so that draw repaints. draw skips a scale of
 * zero or less and paints only the SHOW and HIDE animation types.
 */
package com.alretra.launcher3.icon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Property;

import com.alretra.dortanix.R;

class CheckBoxRenderer {

    private static final String TAG = "CheckBoxRenderer";

    private static final float OFFSET_X_PERCENTAGE = 0.35f;
    /**
     * Both offsets are fractions of half the bounds width or height by which the checkbox is
     * pushed left of and above the bounds' corner.
     */
    private static final float OFFSET_Y_PERCENTAGE = 0.35f;

    // Checkbox size as a percentage of app icon size.
    private static final float SIZE_PERCENTAGE = 0.35f;

    private int mIconSize;

    /**
     * Checkbox side in pixels; a 100 px icon gives 35.
     */
    private int mSize;
    private Drawable mBoderDrawable;

    private static final int ANIMATION_DURATION_MS = 200;

    CheckBoxRenderer(Context context, int iconSize) {
        mBoderDrawable = context.getDrawable(R.drawable.delete_button);
        setDrawableSize(iconSize);
    }

    private void setDrawableSize(int iconSize) {
        mIconSize = iconSize;
        mSize = (int) (mIconSize * SIZE_PERCENTAGE);
        mBoderDrawable.setBounds(0, 0, mSize, mSize);
    }

    /**
     * A scale of zero or less means hidden. The size is refreshed when the icon size changes, and
     * the scroll translation is undone after drawing.
     */
    void draw(Canvas canvas, IconRenderer.DrawParams paramr, int iconSize,
              boolean isLandscape) {
        if (paramr == null || paramr.scale <= 0) {
            return;
        }
        if (mIconSize != iconSize) {
            // Resize the checkbox to match the target icon size.
            setDrawableSize(iconSize);
        }
        IconRendererUtils.getIconBounds(paramr, iconSize, isLandscape);
        int transX = paramr.target.getScrollX();
        int transY = paramr.target.getScrollY();
        canvas.translate(transX, transY);
        draw(canvas, paramr);
        canvas.translate(-transX, -transY);
    }

    /**
     * Returns unless the scale is exactly 0. Setting animType first makes the animator write scale
     * instead of toggleScale.
     */
    void showCheckBox(IconRenderer.CheckBoxDrawParams paramr, boolean animate,
                      boolean checked) {
        if (paramr.scale != 0) {
            return;
        }
        if (animate) {
            paramr.animType = IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_SHOW;
            paramr.checked = checked;
            animateCheckBoxScale(paramr, 0, 1.0f);
        } else {
            paramr.scale = 1.0f;
            paramr.checked = checked;
            paramr.target.invalidate();
        }
    }

    /**
     * Returns unless the scale is exactly 1, so a hide request while a show animation is running
     * is ignored.
     */
    void hideCheckBox(IconRenderer.CheckBoxDrawParams paramr, boolean animate) {
        if (paramr.scale != 1.0f) {
            return;
        }
        if (animate) {
            paramr.animType = IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_HIDE;
            animateCheckBoxScale(paramr, 1.0f, 0);
        } else {
            paramr.scale = 0;
            paramr.target.invalidate();
        }
    }

    private void draw(Canvas canvas, IconRenderer.DrawParams paramr) {
        if (paramr instanceof IconRenderer.CheckBoxDrawParams) {
            IconRenderer.CheckBoxDrawParams checkboxParams =
                    (IconRenderer.CheckBoxDrawParams) paramr;
            // Any other type, including ANIMATE_TYPE_TOGGLE, is logged and not drawn.
            switch (checkboxParams.animType) {
                case IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_HIDE:
                case IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_SHOW:
                    drawCheckBox(canvas, checkboxParams);
                    break;
                default:
                    Log.e(TAG, "Invalid type : " + checkboxParams.animType);
                    break;
            }
        }
    }

    /**
     * The save made in translateCanvas is undone by the restore here. The scale pivots on the
     * checkbox center.
     */
    private void drawCheckBox(Canvas canvas, IconRenderer.CheckBoxDrawParams paramr) {
        translateCanvas(canvas, paramr);
        canvas.scale(paramr.scale, paramr.scale, mSize / 2.0f, mSize / 2.0f);
        mBoderDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Example with bounds left 20, right 120, top 40, bottom 140: both offsets are 17.5, so the
     * checkbox is drawn at (2.5, 22.5). A negative y is clamped to 0, but x is not clamped.
     */
    private void translateCanvas(Canvas canvas,
                                 IconRenderer.CheckBoxDrawParams paramr) {
        canvas.save();
        float startX = paramr.bounds.left;
        float startY = paramr.bounds.top;
        float offsetX = (paramr.bounds.right - startX) / 2.0f
                * OFFSET_X_PERCENTAGE;
        float offsetY = (paramr.bounds.bottom - startY) / 2.0f * OFFSET_Y_PERCENTAGE;
        offsetY = startY - offsetY;
        if (offsetY < 0) {
            offsetY = 0;
        }
        canvas.translate(startX - offsetX, offsetY);
    }

    /**
     * The last entry in scales is the end value that the listener enforces.
     */
    private void animateCheckBoxScale(IconRenderer.CheckBoxDrawParams paramr,
                                      float... scales) {
        Animator animator = ObjectAnimator.ofFloat(paramr, CHECKBOX_SCALE_PROPERTY,
                scales).setDuration(ANIMATION_DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This makes sure the end value is stored even if the animation stopped early,
                // then invalidates the target if it is present.
                boolean isToggle =
                        paramr.animType == IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_TOGGLE;
                float endValue = scales[scales.length - 1];
                float currValue = isToggle ? paramr.toggleScale : paramr.scale;
                if (currValue == endValue) {
                    // Animator already ended on the final value.
                    return;
                }
                if (isToggle) {
                    paramr.toggleScale = endValue;
                } else {
                    paramr.scale = endValue;
                }
                if (paramr.target != null) {
                    paramr.target.invalidate();
                }
            }
        });
        animator.start();
    }

    /**
     * Reads and writes toggleScale for TOGGLE animations and scale otherwise, and invalidates the
     * target on every set.
     */
    private final Property<IconRenderer.CheckBoxDrawParams, Float> CHECKBOX_SCALE_PROPERTY =
            new Property<IconRenderer.CheckBoxDrawParams, Float>(float.class, "checkBoxScale") {
                @Override
                public Float get(IconRenderer.CheckBoxDrawParams object) {
                    return object.animType
                            == IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_TOGGLE
                            ? object.toggleScale
                            : object.scale;
                }

                @Override
                public void set(IconRenderer.CheckBoxDrawParams object, Float value) {
                    if (object.animType
                            == IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_TOGGLE) {
                        object.toggleScale = value;
                    } else {
                        object.scale = value;
                    }
                    object.target.invalidate();
                }
            };
}
