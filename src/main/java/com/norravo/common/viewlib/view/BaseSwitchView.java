package com.norravo.common.viewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * iOS-style on/off switch: a rounded track that turns green when on and a white thumb that slides
 * across. A tap asks the verify callback (if any) and then toggles. S is the concrete switch type,
 * so change listeners receive it typed. Written in Java because callers use both isChecked() and
 * the isChecked property.
 */
public abstract class BaseSwitchView<S extends BaseSwitchView<S>> extends View {
    private static final int COLOR_ON = Color.rgb(52, 199, 89);
    private static final int COLOR_OFF = Color.rgb(233, 233, 234);
    private static final long ANIM_MS = 200;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * 0 with the thumb at the left (off), 1 at the right (on).
     */
    private float position;
    private ValueAnimator animator;
    private Function1<? super Boolean, Unit> onSetChecked;
    private Function1<? super Boolean, Boolean> onVerifyChecked;
    private Function2<? super S, ? super Boolean, Unit> checkChangeListener;

    public BaseSwitchView(Context context) {
        this(context, null);
    }

    public BaseSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(2), 0, dp(1), 0x40000000);
        setLayerType(LAYER_TYPE_SOFTWARE, thumbPaint);
        setClickable(true);
        setOnClickListener(v -> toggleByUser());
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state and reports it to the listeners, animating when the view is laid out.
     */
    public void setChecked(boolean checked) {
        setChecked(checked, isLaidOut(), true);
    }

    public void setChecked(boolean checked, boolean animate, boolean notify) {
        if (this.checked == checked) {
            if (!animate) jumpTo(checked);
            return;
        }
        this.checked = checked;
        if (animate) {
            animateTo(checked);
        } else {
            jumpTo(checked);
        }
        if (notify) {
            dispatchChecked(checked);
        }
    }

    public void setCheck(boolean checked, boolean animate, boolean notify) {
        setChecked(checked, animate, notify);
    }

    /**
     * Called with the new state after every reported change.
     */
    public void setOnSetChecked(Function1<? super Boolean, Unit> listener) {
        onSetChecked = listener;
    }

    /**
     * Asked before a tap changes the state; returning false keeps the current state.
     */
    public void setOnVerifyChecked(Function1<? super Boolean, Boolean> verify) {
        onVerifyChecked = verify;
    }

    public void setCheckChangeListener(Function2<? super S, ? super Boolean, Unit> listener) {
        checkChangeListener = listener;
    }

    /**
     * Extra listeners of a concrete switch are told here, after the common ones.
     */
    protected void onCheckedChanged(boolean checked) {
    }

    private void dispatchChecked(boolean checked) {
        if (onSetChecked != null) onSetChecked.invoke(checked);
        if (checkChangeListener != null) checkChangeListener.invoke(self(), checked);
        onCheckedChanged(checked);
    }

    private void toggleByUser() {
        if (!isEnabled()) return;
        boolean next = !checked;
        if (onVerifyChecked != null && !Boolean.TRUE.equals(onVerifyChecked.invoke(next))) {
            return;
        }
        setChecked(next, true, true);
    }

    private void jumpTo(boolean on) {
        if (animator != null) animator.cancel();
        position = on ? 1f : 0f;
        invalidate();
    }

    private void animateTo(boolean on) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(position, on ? 1f : 0f);
        animator.setDuration(ANIM_MS);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) dp(51) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) dp(31) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track keeps the 51:31 shape, centred in the view.
        float trackH = Math.min(h, w * 31f / 51f);
        float trackW = trackH * 51f / 31f;
        track.set(left + (w - trackW) / 2f, top + (h - trackH) / 2f,
                left + (w + trackW) / 2f, top + (h + trackH) / 2f);
        trackPaint.setColor(ColorUtils.blendARGB(COLOR_OFF, COLOR_ON, position));
        trackPaint.setAlpha(isEnabled() ? 255 : 128);
        float radius = trackH / 2f;
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        float inset = trackH * 2f / 31f;
        float thumbR = radius - inset;
        float cx = track.left + radius + (trackW - trackH) * position;
        canvas.drawCircle(cx, track.centerY(), thumbR, thumbPaint);
    }
}
