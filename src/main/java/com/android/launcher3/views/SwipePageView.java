package com.android.launcher3.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A page whose scrollable child (named by setScrollableViewId) is pulled along when its list is
 * over-scrolled past the top or the bottom, and springs back when let go. The pull is reported as
 * a progress, the distance pulled over the page height (negative past the bottom): through
 * onSwipeProgress while the finger pulls, and onSettleProgress while the child springs back.
 * The list takes part through the edge effects of createEdgeEffectFactory.
 */
public class SwipePageView extends FrameLayout {
    /** Share of the finger's over-scroll that moves the child. */
    private static final float PULL_RESISTANCE = 0.5f;
    private static final long SETTLE_DURATION = 250;

    /** The latest pull progress, 0 when the child rests in place. */
    protected float scrollProgress;
    private int scrollableViewId = View.NO_ID;
    private ValueAnimator settleAnimator;

    public SwipePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The id of the child that the pull moves. */
    public void setScrollableViewId(int id) {
        scrollableViewId = id;
    }

    public void onSwipeProgress(float progress) {
        applyProgress(progress);
    }

    public void onSettleProgress(float progress) {
        applyProgress(progress);
    }

    private void applyProgress(float progress) {
        scrollProgress = progress;
        View child = scrollableViewId == View.NO_ID ? null : findViewById(scrollableViewId);
        if (child != null) {
            child.setTranslationY(progress * getHeight());
        }
    }

    private void settle() {
        if (scrollProgress == 0f) {
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(scrollProgress, 0f);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(a -> onSettleProgress((float) a.getAnimatedValue()));
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /** Edge effects that pull this page's scrollable child instead of drawing a glow. */
    public RecyclerView.EdgeEffectFactory createEdgeEffectFactory() {
        return new RecyclerView.EdgeEffectFactory() {
            @NonNull
            @Override
            protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
                if (direction == DIRECTION_TOP) {
                    return new PullEdgeEffect(1);
                } else if (direction == DIRECTION_BOTTOM) {
                    return new PullEdgeEffect(-1);
                }
                return super.createEdgeEffect(view, direction);
            }
        };
    }

    /** One edge: the distance pulled past it, as a share of the page height. */
    private class PullEdgeEffect extends EdgeEffect {
        private final int sign;
        private float distance;

        PullEdgeEffect(int sign) {
            super(getContext());
            this.sign = sign;
        }

        @Override
        public void onPull(float deltaDistance) {
            onPullDistance(deltaDistance, 0.5f);
        }

        @Override
        public void onPull(float deltaDistance, float displacement) {
            onPullDistance(deltaDistance, displacement);
        }

        @Override
        public float onPullDistance(float deltaDistance, float displacement) {
            cancelSettle();
            float before = distance;
            distance = Math.max(0f, distance + deltaDistance * PULL_RESISTANCE);
            onSwipeProgress(sign * distance);
            return (distance - before) / PULL_RESISTANCE;
        }

        @Override
        public float getDistance() {
            return distance;
        }

        @Override
        public void onRelease() {
            if (distance != 0f) {
                distance = 0f;
                settle();
            }
        }

        @Override
        public void onAbsorb(int velocity) {
        }

        @Override
        public boolean isFinished() {
            return distance == 0f;
        }

        @Override
        public boolean draw(Canvas canvas) {
            return false;
        }
    }
}
