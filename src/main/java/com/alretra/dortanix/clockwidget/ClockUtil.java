/*
 * Paints a 512 by 512 analog clock for the current local time: a dark background, a light dial
 * with an asset overlay, a black minute hand and an amber hour hand from the centre, then masks
 * the whole image by a preview asset's alpha.
 */
package com.alretra.dortanix.clockwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.android.launcher3.Utilities;

import java.util.Calendar;

public class ClockUtil {

  public static Bitmap getBmClock(Context context) {
    Calendar calendar = Calendar.getInstance();
    int h = calendar.get(Calendar.HOUR_OF_DAY);
    int m = calendar.get(Calendar.MINUTE);
    Bitmap b = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(b);
    canvas.drawColor(Color.parseColor("#1c1c1e"));
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#fafafa"));
    //draw clock background
    canvas.drawCircle(256, 256, 230, paint);
    canvas.drawBitmap(Utilities.getBitmapFromAsset(context, "clock/clock_bg.png"), 0, 0, null);
    //draw clock center
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(256, 256, 13.311999f, paint);
    // draw minute line
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(14);
    int r = 153;
    // The minute angle is 6 degrees per minute minus 90, so minute 0 points up on the y-down
    // canvas; m=15 gives 0 degrees, ending the hand at (409, 256).
    double afM = 6 * m - 90;
    float stopX = 256 + (float) (r * Math.cos(Math.toRadians(afM)));
    float stopY = 256 + (float) (r * Math.sin(Math.toRadians(afM)));
    canvas.drawLine(256, 256, stopX, stopY, paint);
    //center clock
    paint.setColor(Color.parseColor("#EEB422"));
    paint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(256, 256, 10f, paint);
    //draw h line
    float rH = 122.880005f;
    double time = h * 60 + m;
    // The hour angle is half a degree per minute of the day, so 24-hour times wrap the dial twice;
    // 15:00 gives 900/2-90=360 degrees, pointing at three o'clock.
    double afH = time / 2 - 90;
    float stopXH = 256 + (float) (rH * Math.cos(Math.toRadians(afH)));
    float stopYH = 256 + (float) (rH * Math.sin(Math.toRadians(afH)));
    canvas.drawLine(256, 256, stopXH, stopYH, paint);

    //draw finish
    paint.setColor(Color.GREEN);
    paint.setStrokeWidth(4);
    Bitmap bm = Utilities.getBitmapFromAsset(context, "preview/preview_small.png");
    // DST_IN keeps clock pixels only where the preview bitmap is opaque; the xfermode is cleared
    // afterwards.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    canvas.drawBitmap(bm, 0, 0, paint);
    paint.setXfermode(null);
    return b;
  }
}
