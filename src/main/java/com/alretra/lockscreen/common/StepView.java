package com.alretra.lockscreen.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress dots of the lock-screen permission steps: one dot per queued step, the dots up to the
 * step being shown filled.
 */
public class StepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount;
    /** Steps shown so far; 0 before the first. */
    private int currentStep;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepCount(int count) {
        stepCount = count;
        currentStep = 0;
        invalidate();
    }

    /** Moves to the next step; stays on the last one. */
    public void nextStep() {
        currentStep = Math.min(currentStep + 1, stepCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount == 0) return;
        float gap = getWidth() / (float) stepCount;
        float radius = Math.min(gap, getHeight()) / 4f;
        for (int i = 0; i < stepCount; i++) {
            paint.setColor(i < currentStep ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(gap * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
