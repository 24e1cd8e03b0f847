/*
 * Shows a blurred copy of whatever a target view draws beneath this view. While the view is
 * active, a pre-draw listener on the target's view tree captures the region under this view at one
 * eighth scale, hiding this view and any excluded views during the capture. The listener then runs
 * the native Gaussian blur on that bitmap and invalidates, and onDraw scales the result back up by
 * eight. setTarget must be called before setActive(true), because activation is ignored without a
 * target, and the clip rectangle set at layout bounds each capture.
 */
package com.dortanix.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public class RealtimeBlurView extends View {
    private final int RADIUS = 10;
    private final float DOWN_FACTOR = 8;

    private final Matrix SCALE_UP_MATRIX = new Matrix();
    private final Matrix SCALE_DOWN_MATRIX = new Matrix();
    private final float SCALE_DOWN = (float) (1.0 / DOWN_FACTOR);

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmapBlur;
    private View mTarget;
    private RectF mClipRect = new RectF();
    private boolean mActive;
    private ArrayList<View> mViewNotBlur = new ArrayList<>();
    /**
     * A value of -1 means unset, and the first capture replaces it with this view's height.
     */
    private int mStartGradientY = -1;

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        SCALE_UP_MATRIX.postScale(DOWN_FACTOR, DOWN_FACTOR);
        SCALE_DOWN_MATRIX.postScale(SCALE_DOWN, SCALE_DOWN);
    }

    private ViewTreeObserver.OnPreDrawListener mObserver = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            if (mActive && mTarget != null) {
                if (mBitmapBlur != null && !mBitmapBlur.isRecycled()) {
                    mBitmapBlur.recycle();
                }

                // Hide excluded views (and this view) while capturing the target
                for (View view :
                        mViewNotBlur) {
                    view.setWillNotDraw(true);
                }

                setWillNotDraw(true);

                mBitmapBlur = getViewBitmap(mTarget);


                // These views are restored right after the capture so they draw normally in the
                // pass that follows.
                for (View view :
                        mViewNotBlur) {
                    view.setWillNotDraw(false);
                }

                setWillNotDraw(false);

                if (mStartGradientY == -1) {
                    mStartGradientY = getHeight();
                }

                // The gradient start is scaled to bitmap rows, so a 400-pixel-high view with no
                // explicit start passes 400 * 0.125 = 50.
                NativeBlur.nativeGaussianBlur(mBitmapBlur, RADIUS, (int) (mStartGradientY * SCALE_DOWN));
                invalidate();

                return true;
            }
            return false;
        }
    };

    public void addWillNotBlurView(View view) {
        // Null is ignored, and the same view may be added more than once.
        if (view != null) {
            mViewNotBlur.add(view);
        }
    }

    /**
     * Sums translationX over every ancestor View up to the root, because getX() includes only this
     * view's own translation.
     */
    private float getParentTranslateX() {
        ViewParent parent = this.getParent();
        float totalTranslate = 0;
        while (parent != null) {
            if (parent instanceof View) {
                totalTranslate += ((View) parent).getTranslationX();
            }

            parent = parent.getParent();
        }

        return totalTranslate;
    }

    public Bitmap getViewBitmap(View v) {
        // A 400x200 view yields a 50x25 bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) (getWidth() * SCALE_DOWN), (int) (getHeight() * SCALE_DOWN), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final float dx = this.getX() + getParentTranslateX();
        final float dy = this.getY();

        canvas.setMatrix(SCALE_DOWN_MATRIX);
        // The clip is applied after the scale matrix, so it is in this view's unscaled units and
        // 0..width by 0..height covers the whole bitmap.
        canvas.clipRect(mClipRect);
        // Shifts the target so that the part lying at this view's offset lands at the bitmap
        // origin.
        canvas.translate(-dx, -dy);

        v.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBitmapBlur == null || mBitmapBlur.isRecycled()) {
            return;
        }

        final int saveCount = canvas.save();

        // Enlarges the one-eighth bitmap back to this view's full size, so a 50x25 bitmap is drawn
        // as 400x200.
        canvas.setMatrix(SCALE_UP_MATRIX);
        canvas.drawBitmap(mBitmapBlur, 0, 0, mPaint);

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mClipRect.set(0, 0, getWidth(), getHeight());
    }

    public void setActive(boolean active) {
        // Activation without a target is dropped and mActive stays false.
        if (mActive == active) return;

        if (mTarget == null) return;

        mActive = active;

        if (active) {
            mTarget.getViewTreeObserver().addOnPreDrawListener(mObserver);
        } else {
            mTarget.getViewTreeObserver().removeOnPreDrawListener(mObserver);

            // Freeing the capture makes onDraw draw nothing until the view is reactivated.
            if (mBitmapBlur != null && !mBitmapBlur.isRecycled()) {
                mBitmapBlur.recycle();
            }
            mBitmapBlur = null;
        }
    }

    public void setStartGradientY(int y) {
        mStartGradientY = y;
    }

    public void setTarget(final View target) {
        // While active, the listener moves from the old target's tree observer to the new one; a
        // null target leaves mActive true with no listener registered.
        if (mActive && mTarget != null) {
            mTarget.getViewTreeObserver().removeOnPreDrawListener(mObserver);
        }
        mTarget = target;
        if (mActive && mTarget != null) {
            mTarget.getViewTreeObserver().addOnPreDrawListener(mObserver);
        }
    }
}
