/*
 * Draws a circular gauge for a temperature given in Fahrenheit. It shows a full background ring, a
 * progress arc sized by progress / maxProgress, the value converted to Celsius in the centre, an
 * optional title above and a status hint below. setTemperature picks colours and hint text from
 * three ranges. It then either sets progress to twice the temperature at once, or runs a
 * background thread that climbs past that value and settles back to it, redrawing through
 * postInvalidate. onDraw squares the drawing area to its smaller side and sizes the text from that
 * side.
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

import com.alretra.dortanix.R;
import com.alretra.superboost.utils.EventLogger;

public class CpuCircleProgressView extends View {
    private String progressColor = "#00C758";
    private int strokeWidth = 12;
    private final int borderWidth = 2;
    private String textColor = "#000000";

    private int titleSize;
    private int hintSize;

    private final Context context;
    private final RectF arcBounds;
    private final Paint paint;
    /**
     * setTemperature stores twice the temperature as progress, so a full ring at the default 424
     * needs 212℉.
     */
    private int maxProgress = 424;
    private int progress = 0;
    /**
     * Volatile so a running thread sees a new assignment quickly. Each thread stops looping once
     * this field no longer refers to it, which is how a later setTemperature call ends an earlier
     * animation.
     */
    private volatile Thread animationThread;
    private String hint1;
    private String hint2;
    private String temperatureText = "50℉";
    private int temperature = 50;
    private String used;
    private String total;

    public CpuCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The stroke is one ninetieth of the screen width, rounded up to an even number so
        // strokeWidth / 2 is an exact half. Example: width 1080 gives 12, while width 1170 gives
        // 13, which becomes 14.
        strokeWidth = EventLogger.getScreenWidth(context) / 90;
        if (strokeWidth % 2 != 0) {
            strokeWidth = strokeWidth + 1;
        }

        this.context = context;
        this.arcBounds = new RectF();
        this.paint = new Paint();

        // Example with a 1080-pixel screen: 540 / 11 = 49.
        titleSize = (EventLogger.getScreenWidth(context) / 2) / 11;
        hintSize = (EventLogger.getScreenWidth(context) / 2) / 15;
    }

    private double fahrenheitToCelsius(int fahrenheitTemp) {
        // One-decimal rounding. Example: 50℉ gives 18 × 5 / 9 = 10.0, then round(100.0) / 10 =
        // 10.0.
        return Math.round(((fahrenheitTemp - 32) * 5.0 / 9.0) * 10.0) / 10.0;
    }

    /**
     * Below 86 (and not negative) counts as normal, 86 to 103 as warning, and anything else,
     * negative values included, as high.
     */
    public void setTemperature(int temperature, boolean animate) {
        this.temperature = temperature;
        temperatureText = temperature + "℉";
        // Set before the branch so the non-animated path can double it; the animated path
        // overwrites it from its thread.
        progress = temperature;

        if (temperature >= 0 && temperature < 86) {
            textColor = "#6081E5";
            progressColor = "#00C758";
            hint2 = getContext().getString(R.string.temperature_normal);
        } else if (temperature >= 86 && temperature < 104) {
            textColor = "#FFA71A";
            progressColor = "#FFA71A";
            hint2 = getContext().getString(R.string.temperature_warning);
        } else {
            textColor = "#FFA71A";
            progressColor = "#FF664D";
            hint2 = getContext().getString(R.string.temperature_high);
        }
        if (animate) {
            final int target = temperature;
            Thread countAnimationThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The overshoot target is 10% above the temperature, doubled into progress
                    // units. Example: 50℉ gives (50 + 5) × 2 = 110.
                    int temp = (int) ((target + target * .1) * 2);
                    int i = 0;
                    // Climbs one unit per step and sleeps i ms, so the steps slow down as it
                    // rises. At 50℉ the climb sleeps 1 + 2 + … + 110 = 6105 ms. The climb also
                    // stops once i passes maxProgress.
                    while(i < temp && i <= maxProgress && animationThread == this){
                        try{
                            progress = i;
                            postInvalidate();
                            i++;
                            Thread.sleep(i);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Counts back down until progress has been set to target × 2; for example from
                    // 110 down to 100, leaving the gauge at twice the temperature.
                    while(i >= target * 2 && animationThread == this) {
                        try {
                            progress = i;
                            postInvalidate();
                            i--;
                            Thread.sleep(i + 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            };
            animationThread = countAnimationThread;
            countAnimationThread.start();
        }else{
            // Same units as the animated path: 50℉ gives progress 100.
            progress *= 2;
            invalidate();
        }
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

        // Both dimensions use the smaller side so the ring stays circular; drawing is anchored at
        // the top-left, not centred in a non-square view.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);

        // Inset by half the stroke, because the stroke is centred on the path and would otherwise
        // be clipped at the view's edge.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00FFFFFF"));
        canvas.drawCircle(width / 2, width / 2, (width - strokeWidth * 2) / 2, paint);

        paint.setColor(Color.parseColor("#ffe9d2"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.parseColor(progressColor));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Sweeps clockwise from the top. Example: progress 100 of 424 gives about 84.9°.
        canvas.drawArc(arcBounds, -90, ((float) progress / (float) maxProgress) * 360, false, paint);

        paint.setColor(Color.parseColor("#45527A"));
        paint.setStrokeWidth(2);
        // Built from the temperature field rather than progress, so the centre text shows the
        // final value at once while the arc animates. Example: 50 gives 10.0℃.
        String textTemperature = fahrenheitToCelsius(temperature) + "℃";
        int textTemperatureSize = (int) (height / 3.7);
        paint.setTextSize(textTemperatureSize);
        paint.setStyle(Paint.Style.FILL);
        // Centres the text horizontally by subtracting half its measured width. Adding a quarter
        // of the text size to y brings the baseline near the vertical middle.
        int x = width / 2 - (int) paint.measureText(textTemperature, 0, textTemperature.length()) / 2;
        int y = height / 2 + textTemperatureSize / 4;
        canvas.drawText(textTemperature, x, y, paint);
        if (!TextUtils.isEmpty(hint1)) {
            paint.setStrokeWidth(2);
            String txt = hint1;
            int textSize = titleSize;
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            x = width / 2 - (int) paint.measureText(txt, 0, txt.length()) / 2;
            // Title baseline at a quarter of the height plus height / 64. Example: height 400
            // gives 100 + 6 = 106.
            y = (height / 4) + (height / 8) / 8;
            canvas.drawText(txt, x, y, paint);
        }
        if (!TextUtils.isEmpty(hint2)) {
            paint.setColor(Color.parseColor(textColor));
            paint.setStrokeWidth(2);
            String txt = hint2;
            // Example: height 400 gives size 33 and a baseline of 300 + 16 = 316.
            int textSize = height / 12;
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            x = width / 2 - (int) paint.measureText(txt, 0, txt.length()) / 2;
            y = height * 3 / 4 + textSize / 2;
            canvas.drawText(txt, x, y, paint);
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * invalidate has to run on the UI thread; from other threads use setProgressNotInUiThread,
     * which calls postInvalidate.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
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
