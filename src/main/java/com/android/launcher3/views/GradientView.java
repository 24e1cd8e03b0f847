package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark band over a page's top or bottom (behind a search bar or header): solid for its offset,
 * then fading out toward the given edge, so content scrolling under it stays readable.
 */
public class GradientView extends View {

    /** The edge the band fades out toward. */
    public enum Edge { TOP, BOTTOM }

    private int mColor = 0x99000000;

    private final Paint mPaint = new Paint();
    private int mOffset;
    private int mInsetLeft;
    private int mInsetRight;
    private Edge mEdge = Edge.BOTTOM;
    private boolean mVisible = true;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** offset: solid part's height from the far edge; insetLeft/insetRight: sides left clear. */
    public void setGradient(int offset, int insetLeft, int insetRight, Edge edge) {
        mOffset = offset;
        mInsetLeft = insetLeft;
        mInsetRight = insetRight;
        mEdge = edge;
        mPaint.setShader(null);
        invalidate();
    }

    /** The band's color (the search page passes its theme's dark-mode tint). */
    public void setBlurFilter(int color) {
        mColor = color;
        mPaint.setShader(null);
        invalidate();
    }

    public void setVisible(boolean visible) {
        setGradientVisible(visible);
    }

    public void setGradientVisible(boolean visible) {
        mVisible = visible;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        if (!mVisible || h == 0) return;
        if (mPaint.getShader() == null) {
            float solid = Math.min(mOffset, h);
            mPaint.setShader(mEdge == Edge.BOTTOM
                    ? new LinearGradient(0, solid, 0, h, mColor, 0, Shader.TileMode.CLAMP)
                    : new LinearGradient(0, h - solid, 0, 0, mColor, 0, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(mInsetLeft, 0, getWidth() - mInsetRight, h, mPaint);
    }
}
