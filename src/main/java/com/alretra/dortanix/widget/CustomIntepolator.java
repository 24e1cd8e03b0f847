/*
 * Interpolator that wraps one built by InterpolatorUtil from the four control values 0.25, 0.1,
 * 0.25 and 1. getInterpolation passes the input fraction straight to it.
 */
package com.alretra.dortanix.widget;

import android.view.animation.Interpolator;

import com.alretra.dortanix.utils.InterpolatorUtil;

public class CustomIntepolator implements Interpolator {

    private Interpolator mInterpolator;

    public CustomIntepolator() {
        mInterpolator = InterpolatorUtil.toInterpolator(new float[]{0.25f, 0.1f, 0.25f, 1f});
    }

    @Override
    public float getInterpolation(float v) {
        return mInterpolator.getInterpolation(v);
    }
}
