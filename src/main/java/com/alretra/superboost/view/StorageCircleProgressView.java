/*
 * Draws a circular storage gauge: a faint full ring, a colored arc sweeping from the top for the
 * current progress, a percentage label in the center, and optional hint and "used/total" captions.
 * Progress is stored in units of 0 to maxProgress, and callers pass percentages that are
 * multiplied by 5, so 100% matches the default maximum of 500. animateProgress may run a
 * background thread that steps progress and requests redraws. Every new progress request takes a
 * fresh generation number under progressLock, and a writer whose generation is no longer current
 * stops, so only the latest request moves the arc.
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

public class StorageCircleProgressView extends View {
    private final int scale;

    private String progressColor = "#8234ff";

    private String txtHint1;
    private String txtHint2;

    private final Paint paint;
    private String used;
    private String total;
    private int strokeWidth = 12;
    private final RectF arcBounds;
    private int maxProgress = 500;

    private int progress = 150;

    /**
     * Guards progress writes and animationGeneration so that the generation check and the write
     * happen together.
     */
    private final Object progressLock = new Object();

    /**
     * Raised by each new progress request; a writer may change progress only while the value it
     * captured is still the current one.
     */
    private int animationGeneration;

    private final Context context;

    public StorageCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = 2;
        // One-ninetieth of the width that EventLogger.getScreenWidth returns, so the ring
        // thickness follows that width.
        strokeWidth = EventLogger.getScreenWidth(context) / 90;
        // keep the stroke width even so it splits evenly around the arc bounds
        if (strokeWidth % 2 != 0) {
            strokeWidth += 1;
        }
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
    }

    /**
     * With animate set, a worker thread climbs the progress from 0 and then steps back down to
     * percent * 5. Without it, the value is set at once, and because this path calls invalidate,
     * it must run on the UI thread.
     */
    public void animateProgress(final int percent, boolean animate) {
        if (percent < 60) {
            progressColor = "#8234ff";
        } else {
            progressColor = "#8234ff";
        }
        // Taking a new generation here makes any thread started by an earlier call fail its next
        // write and return.
        final int generation = nextAnimationGeneration();
        if (animate) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The climb limit, e.g. percent 60 gives 330, so the arc climbs past the target
                    // before settling back; each step sleeps 2 ms, about 0.7 s for the climb.
                    int speed = (int) ((0.1D * percent + percent) * 5);
                    int i = 0;
                    while (i < speed) {
                        // Caps the climb near maxProgress, so a high percent cannot push the climb
                        // far past a full ring.
                        if (i > maxProgress) {
                            break;
                        }
                        try {
                            if (!setProgressIfCurrent(generation, i)) {
                                return;
                            }
                            postInvalidate();
                            i++;
                            sleep(2);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the sleep short, and the loop carries on with
                            // the next step.
                            e.printStackTrace();
                        }
                    }

                    // Steps back down from the overshoot at 4 ms per step. For percent 60 this
                    // goes from 330 to 300, about 0.12 s.
                    while (i > percent * 5) {
                        try {
                            if (!setProgressIfCurrent(generation, i)) {
                                return;
                            }
                            postInvalidate();
                            i--;
                            sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }.start();
        } else {
            setProgressIfCurrent(generation, percent * 5);
            invalidate();
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Returns a new generation number. Once it is taken, any older holder is shut out of
     * setProgressIfCurrent.
     */
    private int nextAnimationGeneration() {
        synchronized (progressLock) {
            return ++animationGeneration;
        }
    }

    /**
     * Writes progress only when the caller's generation is still current, and returns false so
     * that animation loops can stop.
     */
    private boolean setProgressIfCurrent(int generation, int value) {
        synchronized (progressLock) {
            if (generation != animationGeneration) {
                return false;
            }
            progress = value;
            return true;
        }
    }

    public String getmTxtHint1() {
        return txtHint1;
    }

    public String getmTxtHint2() {
        return txtHint2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Draws inside a square of the smaller side so the ring stays circular in a non-square
        // view.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        // The bounds are inset by half the stroke so the thick stroke, which is centered on the
        // bounds, stays inside the square.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00FFFFFF"));
        canvas.drawCircle(width / 2, width / 2, (width - strokeWidth * 2) / 2, paint);

        paint.setColor(Color.parseColor("#218234FF"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds, -90.0F, 360.0F, false, paint);

        paint.setColor(Color.parseColor(progressColor));
        paint.setStrokeCap(Paint.Cap.ROUND);

        // A negative sweep runs counterclockwise from the top. For example, progress 300 of 500
        // gives -216 degrees.
        canvas.drawArc(arcBounds, -90.0F, -360.0F * ((float) progress / (float) maxProgress), false, paint);
        paint.setColor(Color.parseColor("#45527A"));
        paint.setStrokeWidth(2.0F);

        // Integer division truncates, so 299 of 500 shows 59%.
        int percent = progress * 100 / maxProgress;
        String strProgress = percent + "%";
        int textSize = (int) (height / 3.7D);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        int percentageTextWidth = (int) (paint.measureText(strProgress, 0, strProgress.length()));
        // The label is centered horizontally by its measured width. Its baseline is a quarter of
        // the text size below the middle, which roughly centers it vertically; a height of 370
        // gives a size of 100 and a baseline at 210.
        canvas.drawText(strProgress, width / 2 - (percentageTextWidth) / 2, height / 2 + textSize / 4, paint);
        if (!TextUtils.isEmpty(txtHint1)) {
            paint.setStrokeWidth(2.0F);
            String strWhyCpu = txtHint1;
            paint.setTextSize(height / 11);
            paint.setStyle(Paint.Style.FILL);
            int whyCpuWidth = (int) (paint.measureText(strWhyCpu, 0, strWhyCpu.length()));
            canvas.drawText(strWhyCpu, width / 2 - whyCpuWidth / 2, (height / 4) + (height / 8) / 8, paint);
        }
        if (!TextUtils.isEmpty(this.used) && !TextUtils.isEmpty(this.total)) {
            paint.setStrokeWidth(2.0F);
            String usedAndTotalText = this.used + "/" + total;
            paint.setTextSize(height / 14);
            paint.setStyle(Paint.Style.FILL);
            String usedText = this.used;
            paint.setColor(Color.parseColor("#000000"));

            int progressValueTextWidth = (int) (paint.measureText(usedAndTotalText, 0, usedAndTotalText.length()));
            // The x position centers the whole "used/total" string, even though it is drawn in two
            // colored pieces.
            int startPaintingUsedTextAtX = width / 2 - progressValueTextWidth / 2;
            int startPaintingUsedTextAtY = (height * 3 / 4) + (height / 12) / 2;

            canvas.drawText(usedText, startPaintingUsedTextAtX, startPaintingUsedTextAtY, paint);
            paint.setColor(Color.parseColor("#9CA3B8"));
            // The "/total" piece starts where the used text ends, measured with the same text
            // size, so the two pieces join seamlessly.
            canvas.drawText("/" + total, startPaintingUsedTextAtX + ((int) (paint.measureText(usedText, 0, usedText.length()))), startPaintingUsedTextAtY, paint);

        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Takes a new generation, which stops any running animation, and then uses postInvalidate so
     * this can be called from a non-UI thread.
     */
    public void setProgressNotInUiThread(int processValue) {
        setProgressIfCurrent(nextAnimationGeneration(), processValue);
        postInvalidate();
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setmTxtHint1(String txtHint1) {
        this.txtHint1 = txtHint1;
    }

    public void setmTxtHint2(String txtHint2) {
        this.txtHint2 = txtHint2;
    }
}
