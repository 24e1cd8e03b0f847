package com.norravo.common.launcher.ads.common;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A {@link AppCompatButton} which is capable of shrinking its text size to fit its size specifications. The
 * button re-adjusts its text size on layout after its text or size changed.
 */
public class AutoResizeButton extends AppCompatButton {

    /**
     * Interface definition for a callback to be invoked when the button text size changed.
     */
    public interface OnTextResizeListener {

        /**
         * Called when the button text size changed.
         *
         * @param textView The button on which its text size changed.
         * @param oldSize  The old text size.
         * @param newSize  The new text size.
         */
        void onTextResize(AppCompatButton textView, float oldSize, float newSize);
    }

    /**
     * Default lower bound in pixels; shrinking never goes below the current minimum.
     */
    public static final float MIN_TEXT_SIZE = 20;

    private static final String mEllipsis = "...";

    private OnTextResizeListener mTextResizeListener;
    /**
     * Set by text or size changes. The next onLayout resizes and clears it.
     */
    private boolean mNeedsResize = false;
    /**
     * Reference size in pixels that each resize starts from. Every setTextSize call on this view
     * overwrites it; resizeText applies its fitted size without changing it.
     */
    private float mTextSize;
    /**
     * 0 means no upper limit.
     */
    private float mMaxTextSize = 0;
    private float mMinTextSize = MIN_TEXT_SIZE;
    private float mSpacingMult = 1.0f;
    private float mSpacingAdd = 0.0f;
    private boolean mAddEllipsis = true;

    public AutoResizeButton(Context context) {
        super(context);
        mTextSize = getTextSize();
    }

    public AutoResizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = getTextSize();
    }

    public AutoResizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = getTextSize();
    }

    /**
     * When extending AutoResizeButton and overriding onTextChanged,
     * place your classes code _after_ the super.onTextChanged() call.
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // Marks the next layout for a refit. resetTextSize also re-applies the reference size.
        mNeedsResize = true;
        // Since this view may be reused, it is good to reset the text size
        resetTextSize();
    }

    /**
     * When extending AutoResizeButton and overriding onSizeChanged,
     * place your classes code _after_ the super.onSizeChanged() call.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Only a real change marks a resize; onLayout also resizes when its changed flag is true.
        if (w != oldw || h != oldh) {
            mNeedsResize = true;
        }
    }

    /**
     * Register {@link OnTextResizeListener}.
     *
     * @param listener The {@link OnTextResizeListener}.
     */
    public void setOnResizeListener(OnTextResizeListener listener) {
        mTextResizeListener = listener;
    }

    /**
     * Override the set text size to update our internal reference values.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels, so the reference is stored in px whatever unit was passed.
        mTextSize = getTextSize();
    }

    /**
     * Override the set text size to update our internal reference values.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mTextSize = getTextSize();
    }

    /**
     * Override the set line spacing to update our internal reference values.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Kept so the measuring layouts use the same spacing as the view.
        mSpacingMult = mult;
        mSpacingAdd = add;
    }

    /**
     * Set the upper text size limit and invalidate the view.
     *
     * @param maxTextSize the max text size
     */
    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return upper text size limit.
     */
    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    /**
     * Set the lower text size limit and invalidate the view.
     *
     * @param minTextSize the min text size
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return lower text size limit.
     */
    public float getMinTextSize() {
        return mMinTextSize;
    }

    /**
     * Set flag to add ellipsis to text that overflows at the smallest text size. Default is 'true.'
     *
     * @param addEllipsis the ellipsis flag
     */
    public void setAddEllipsis(boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }

    /**
     * Return flag to add ellipsis to text that overflows at the smallest text size.
     */
    public boolean getAddEllipsis() {
        return mAddEllipsis;
    }

    /**
     * Reset the text to the original size.
     */
    public void resetTextSize() {
        // Skipped while no size is known.
        if (mTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    /**
     * Resize the text size with specified width and height.
     *
     * @param width the available width
     * @param height the available height
     */
    public void resizeText(final int width, final int height) {
        CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || mTextSize == 0) {
            return;
        }
        // Apply the transformation method, if any
        if (getTransformationMethod() != null) {
            // Measures the text as drawn, e.g. after an all-caps transformation.
            text = getTransformationMethod().getTransformation(text, this);
        }
        // Update the text paint object
        final TextPaint textPaint = getPaint();
        final float oldTextSize = textPaint.getTextSize();
        float targetTextSize = mTextSize;
        if (mMaxTextSize > 0) {
            // A max of 0 leaves the reference size as the starting point.
            targetTextSize = Math.min(mTextSize, mMaxTextSize);
        }
        int textHeight = getTextHeight(text, textPaint, width, targetTextSize);
        // Shrinks by 2 px per step, clamped at the minimum: from 25 with a minimum of 20 it tries
        // 23, 21, then 20.
        while (textHeight > height && targetTextSize > mMinTextSize) {
            targetTextSize = Math.max(targetTextSize - 2, mMinTextSize);
            textHeight = getTextHeight(text, textPaint, width, targetTextSize);
        }
        // If we had reached our minimum text size and still don't fit, append an ellipsis
        if (mAddEllipsis && targetTextSize == mMinTextSize && textHeight > height) {
            // Draw using a static layout
            @SuppressWarnings("deprecation") final TextPaint paint = new TextPaint(textPaint);
            paint.setTextSize(targetTextSize);
            final StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, false);
            // Check that we have a least one line of rendered text
            if (layout.getLineCount() > 0) {
                // Since the line at the specific vertical position would be cut off,
                // we must trim up to the previous line
                final int lastLine = layout.getLineForVertical(height) - 1;
                // If the text would not even fit on a single line, clear it
                if (lastLine < 0) {
                    setText("");
                }
                // Otherwise, trim to the previous line and add an ellipsis
                else {
                    final int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    final float ellipseWidth = paint.measureText(mEllipsis);
                    // Trim characters off until we have enough room to draw the ellipsis
                    while (width < lineWidth + ellipseWidth) {
                        lineWidth = paint.measureText(text.subSequence(start, end).toString());
                        end--;
                    }
                    // setText runs onTextChanged, which sets mNeedsResize and resets the size
                    // again. The flag is cleared at the end of this method.
                    setText(text.subSequence(0, end) + "...");
                }
            }
        }
        // Some devices try to auto adjust line spacing, so force default line spacing
        // and invalidate the layout as a side effect
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        setLineSpacing(mSpacingAdd, mSpacingMult);
        // Notify the listener if registered
        if (mTextResizeListener != null) {
            // Receives the paint size from before this pass and the applied size. It fires even
            // when the two are equal.
            mTextResizeListener.onTextResize(this, oldTextSize, targetTextSize);
        }
        // Reset force resize flag
        mNeedsResize = false;
    }

    // Measures the height of the text
    private int getTextHeight(final CharSequence source, final TextPaint paint, final int width, final float textSize) {
        // Measure with a copy of the paint at the requested text size
        final TextPaint paintCopy = new TextPaint(paint);
        paintCopy.setTextSize(textSize);
        // Wrapped height at the given size, using the stored spacing and including font padding.
        // The paint copy leaves the view's paint size untouched.
        final StaticLayout layout = new StaticLayout(source, paintCopy, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
        return layout.getHeight();
    }

    // Automatically resize text
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || mNeedsResize) {
            // Compound padding includes drawables, so the limits match the text area.
            int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            resizeText(widthLimit, heightLimit);
        }
        // The setTextSize inside resizeText requests another layout. mNeedsResize is already false
        // then, so that pass only resizes again if the bounds changed.
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Resize the text size with the button's width and height.
     */
    public void resizeText() {
        // Uses plain padding, not compound padding as onLayout does, so compound drawables are not
        // subtracted here.
        final int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
        final int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        resizeText(widthLimit, heightLimit);
    }
}
