/*
 * Animates a view's layout width from the width it had at construction to a target width. Each
 * frame rewrites the width in the layout params and requests layout.
 */
package com.android.launcher3.anim;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {
    private static final String TAG = "ResizeWidthAnimation";
    private final int mWidth;
    private final View mView;
    private final int mStartWidth;

    public ResizeWidthAnimation(View view, int nWidth) {
        mView = view;
        mWidth = nWidth;
        // Captured once here, so the view must already be laid out when this is built.
        mStartWidth = view.getWidth();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Log.d(TAG, "applyTransformation: " + interpolatedTime);
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        // Example: start 100, target 300, interpolatedTime 0.5 gives 100 + (int)(200 × 0.5) = 200.
        // A smaller target shrinks the view, since the difference is negative.
        layoutParams.width = mStartWidth + (int) ((float) (mWidth - mStartWidth) * interpolatedTime);
        mView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
