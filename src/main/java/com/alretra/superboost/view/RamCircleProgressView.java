/*
 * Draws a circular percentage gauge: a background ring, a progress arc sized by progress /
 * maxProgress, the percentage in the centre, an optional title above and an optional used/total
 * line below in two colours. setProgressAnimated works in units of five per input value. It either
 * sets progress directly or runs a background thread that overshoots and settles back. Only one
 * animation thread is current at a time. cancelAnimation interrupts it and forgets it, and each
 * running thread checks through stepAnimation, under the view's lock, that it is still current
 * before it writes progress.
 */
package com.alretra.superboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alretra.superboost.utils.EventLogger;

public class RamCircleProgressView extends View {
    private String progressColor = "#00bcd4";
    private int strokeWidth = 12;
    private final int borderWidth = 2;
    private int titleSize;
    private int hintSize;

    private final Context context;
    private final RectF arcBounds;
    private final Paint paint;
    /**
     * With progress at value × 5, the default of 500 makes an input of 100 fill the ring.
     */
    private int maxProgress = 500;
    /**
     * Starts at 150 of 500, so the ring shows 30% before any value is set.
     */
    private int progress = 150;
    /**
     * Read and written only inside code synchronized on this view.
     */
    private Thread animationThread;
    private String hint1;
    private String hint2;
    private String used;
    private String total;

    public RamCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Same sizing as the temperature gauge: width 1080 gives 12, and an odd result is rounded
        // up to even.
        strokeWidth = EventLogger.getScreenWidth(context) / 90;
        if (strokeWidth % 2 != 0) {
            strokeWidth = strokeWidth + 1;
        }

        this.context = context;
        this.arcBounds = new RectF();
        this.paint = new Paint();

        titleSize = (EventLogger.getScreenWidth(context) / 2) / 11;
        hintSize = (EventLogger.getScreenWidth(context) / 2) / 17;
    }

    /**
     * Cancels any running animation before doing anything else, so the most recent call always
     * decides the final value.
     */
    public void setProgressAnimated(int value, boolean animate){
        if (value < 60) {
            progressColor = "#00bcd4";
        } else {
            progressColor = "#00bcd4";
        }
        cancelAnimation();
        if (animate) {
            Thread countAnimationThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Example: value 60 gives a target of 330. Each step sleeps 2 ms, so the climb
                    // takes about 0.7 s. The second loop then counts back down to just above 300.
                    int temp = (int) ((value + value *.1) * 5);
                    int i = 0;
                    // Also stops once i passes maxProgress. For value 100 (target 550) the climb
                    // ends with progress 500, and the second loop then writes only 501.
                    while(i < temp && i <= maxProgress){
                        try{
                            // A false result means this thread was cancelled or replaced, so it
                            // returns. An interrupt from cancelAnimation during the sleep ends it
                            // the same way.
                            if (!stepAnimation(this, i)) {
                                return;
                            }
                            postInvalidate();
                            i++;
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    while(i > value*5) {
                        try {
                            if (!stepAnimation(this, i)) {
                                return;
                            }
                            postInvalidate();
                            i--;
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }

            };
            // Uses the same monitor as cancelAnimation and stepAnimation, so their owner checks
            // see this assignment.
            synchronized (this) {
                animationThread = countAnimationThread;
            }
            countAnimationThread.start();
        }else{
            // Example: value 60 gives progress 300, which is 60% of the default 500.
            progress = value * 5;
            invalidate();
        }
    }

    /**
     * The interrupt wakes the thread from its sleep so it can return. Clearing the field makes its
     * next stepAnimation fail if it was between sleeps.
     */
    private synchronized void cancelAnimation() {
        if (animationThread != null) {
            animationThread.interrupt();
            animationThread = null;
        }
    }

    /**
     * The owner check and the write share one lock, so once cancelAnimation or a new start has
     * returned, a stale thread cannot change progress.
     */
    private synchronized boolean stepAnimation(Thread owner, int value) {
        if (animationThread != owner) {
            return false;
        }
        progress = value;
        return true;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getmTxtHint1() {
        return hint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);

        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00FFFFFF"));
        canvas.drawCircle(width / 2, width / 2, (width - strokeWidth * 2) / 2, paint);

        paint.setColor(Color.parseColor("#1600BCD4"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.parseColor(progressColor));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Example: progress 300 of 500 sweeps 216°.
        canvas.drawArc(arcBounds, -90, ((float) progress / (float) maxProgress) * 360, false, paint);

        paint.setColor(Color.parseColor("#45527A"));
        paint.setStrokeWidth(2);
        // Integer division truncates: progress 301 of 500 gives 60%.
        String txt = progress*100/maxProgress + "%";
        int textSize = (int) (height / 3.7);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        int x = width / 2 - (int) paint.measureText(txt, 0, txt.length()) / 2;
        int y = height / 2 + textSize / 4;
        canvas.drawText(txt, x, y, paint);
        if (!TextUtils.isEmpty(hint1)) {
            paint.setStrokeWidth(2);
            String txtHint = hint1;
            textSize = height / 11;
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            x = width / 2 - (int) paint.measureText(txtHint, 0, txtHint.length()) / 2;
            y = (height / 4) + (height / 8) / 8;
            canvas.drawText(txtHint, x, y, paint);
        }
        // Drawn only when both used and total are non-empty. The whole used/total string is
        // measured to centre it. Then used is drawn in one colour, and /total is drawn right after
        // it in another, offset by the measured width of used.
        if (!TextUtils.isEmpty(used) && !TextUtils.isEmpty(total)) {
            paint.setStrokeWidth(2);
            String txtHint = used + "/" + total;
            textSize = height / 11;
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            String textUsed = used;
            paint.setColor(Color.parseColor("#000000"));
            x = width / 2 - (int) paint.measureText(txtHint, 0, txtHint.length()) / 2;
            // Baseline at three quarters of the height plus height / 24. Example: height 400 gives
            // 300 + 16 = 316.
            y = height * 3 / 4 + (height / 12) / 2;
            canvas.drawText(textUsed, x, y, paint);
            paint.setColor(Color.parseColor("#1600BCD4"));
            String textTotal = "/" + total;
            canvas.drawText(textTotal, x + (int) paint.measureText(textUsed, 0, textUsed.length()), y, paint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Cancels any running animation first so it cannot overwrite this value; postInvalidate makes
     * the call usable from any thread.
     */
    public void setProgressNotInUiThread(int progress) {
        cancelAnimation();
        this.progress = progress;
        this.postInvalidate();
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setmTxtHint1(String txt) {
        this.hint1 = txt;
    }

    public void setmTxtHint2(String txt) {
        this.hint2 = txt;
    }
}
