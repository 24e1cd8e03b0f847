/*
 * Draws a checkbox drawable, loaded from R.drawable.delete_button, at the top of a widget icon's
 * bounds and animates its scale in and out. showCheckBox and hideCheckBox either set the scale on
 * the shared CheckBoxDrawParams directly or start an ObjectAnimator. The animator writes through
 * CHECKBOX_SCALE_PROPERTY, which invalidates the target view so that draw runs again. draw skips a
 * scale of zero or less, and only the SHOW and HIDE animation types are painted. The checkbox
 * stays at the canvas's left edge and is shifted only vertically.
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

class CheckBoxForWidget {

    private static final String TAG = "CheckBoxRenderer";

    private static final float TOGGLE_BUTTON_SCALE = 0.7F;

    private static final float SHOW_BUTTON_SCALE = 0.6F;

    private static final float HIDE_BUTTON_SCALE = 0.35F;
    private static final float OFFSET_X_PERCENTAGE = 0.35f;
    /**
     * Fraction of half the bounds height that the checkbox is raised above bounds.top.
     */
    private static final float OFFSET_Y_PERCENTAGE = 0.35f;

    // Checkbox size as a percentage of app icon size.
    private static final float SIZE_PERCENTAGE = 0.35f;

    private int mIconSize;

    /**
     * Checkbox side length in pixels; a 100 px icon gives 35.
     */
    private int mSize;
    /**
     * The bounds are set once per icon size, so drawing only needs a translate and a scale.
     */
    private Drawable mBoderDrawable;

    private static final int ANIMATION_DURATION_MS = 200;

    CheckBoxForWidget(Context context, int iconSize) {
        mBoderDrawable = context.getDrawable(R.drawable.delete_button);
        setDrawableSize(iconSize);
    }

    private void setDrawableSize(int iconSize) {
        mIconSize = iconSize;
        mSize = (int) (mIconSize * SIZE_PERCENTAGE);
        mBoderDrawable.setBounds(0, 0, mSize, mSize);
    }

    /**
     * A scale of zero or less means hidden, so nothing is drawn. The scroll translation is undone
     * after drawing.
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
     * Acts only when the checkbox is fully hidden, with a scale of exactly 0. animType is set
     * before animating so that the property writes scale rather than toggleScale.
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
     * Acts only at a scale of exactly 1, so a hide request during a running show animation is
     * ignored.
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
            // The TOGGLE type is accepted but draws nothing; any other unknown type is logged.
            switch (checkboxParams.animType) {
                case IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_HIDE:
                case IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_SHOW:
                    drawCheckBox(canvas, checkboxParams);
                    break;
                case IconRenderer.CheckBoxDrawParams.ANIMATE_TYPE_TOGGLE:
                    break;
                default:
                    Log.e(TAG, "Invalid type : " + checkboxParams.animType);
                    break;
            }
        }
    }

    /**
     * translateCanvas performs the save that the restore here balances.
     */
    private void drawCheckBox(Canvas canvas, IconRenderer.CheckBoxDrawParams paramr) {
        translateCanvas(canvas, paramr);
        // Scales about the drawable's center, so an animated checkbox grows from and shrinks into
        // its middle.
        canvas.scale(paramr.scale, paramr.scale, mSize / 2.0f, mSize / 2.0f);
        mBoderDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Example with bounds top 40 and bottom 140: the offset is 50 * 0.35 = 17.5, so the checkbox
     * is drawn at y 22.5. With top 10 the result would be -7.5, which is clamped to 0.
     */
    private void translateCanvas(Canvas canvas,
                                 IconRenderer.CheckBoxDrawParams paramr) {
        canvas.save();
        float startY = paramr.bounds.top;
        float offsetY = (paramr.bounds.bottom - startY) / 2.0f * OFFSET_Y_PERCENTAGE;
        //Offset when selecting:startY - offsetY - to show select hide checkbox
        offsetY = startY - offsetY;
        if (offsetY < 0) {
            offsetY = 0;
        }
        canvas.translate(0, offsetY);
    }

    /**
     * The first value in scales is the start of the animation and the last is its target.
     */
    private void animateCheckBoxScale(IconRenderer.CheckBoxDrawParams paramr,
                                      float... scales) {
        Animator animator = ObjectAnimator.ofFloat(paramr, CHECKBOX_SCALE_PROPERTY,
                scales).setDuration(ANIMATION_DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This writes the final value if the animator stopped short of it, for example
                // when cancelled, and redraws the view once more.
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
     * Routes reads and writes to toggleScale while animType is TOGGLE and to scale otherwise. Each
     * write invalidates the target so every frame is redrawn.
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
