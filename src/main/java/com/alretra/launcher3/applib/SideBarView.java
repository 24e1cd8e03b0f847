package com.alretra.launcher3.applib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the App Library's search list, A to Z and '#': a finger on a letter, or
 * sliding over them, tells the listener each letter it reaches, and lifting it tells it the end.
 */
public class SideBarView extends View {

  private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

  public interface OnIndexChangedListener {
    void onSideBarScrollUpdateItem(char character);

    void onSideBarScrollEndHideText();
  }

  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private OnIndexChangedListener mListener;
  private int mIndex = -1;

  public SideBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint.setColor(Color.WHITE);
    mPaint.setTextAlign(Paint.Align.CENTER);
    mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
        getResources().getDisplayMetrics()));
  }

  public void setIndexChangedListener(OnIndexChangedListener listener) {
    mListener = listener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float row = getHeight() / (float) LETTERS.length();
    for (int i = 0; i < LETTERS.length(); i++) {
      canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
          row * i + (row - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (index != mIndex && mListener != null) {
          mListener.onSideBarScrollUpdateItem(LETTERS.charAt(index));
        }
        mIndex = index;
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mIndex = -1;
        if (mListener != null) {
          mListener.onSideBarScrollEndHideText();
        }
        return true;
    }
    return super.onTouchEvent(event);
  }
}
