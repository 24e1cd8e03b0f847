/*
 * Draws battery-status images from the sticky ACTION_BATTERY_CHANGED broadcast: a phone icon
 * inside a ring whose colored arc covers the charge percentage, the percentage as text, and, while
 * charging or full, a charging badge cut into the top of the ring. Both methods read the battery
 * state the same way and share the same ring geometry. getBmPin adds an opaque background and
 * clips the result with a preview mask asset, while getBatteryBitmap leaves the background
 * transparent and places the text to the right of the ring.
 */
package com.alretra.dortanix.baterywidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;

import com.android.launcher3.Utilities;

public class BatteryUtils {
    /**
     * A size of 1 or 3 selects a 512-pixel-wide canvas and any other value selects 1087; the
     * height is always 512.
     */
    public static Bitmap getBmPin(Context context, int size) {

        int widgetWidth = 1087;
        if (size == 1 || size == 3) {
            widgetWidth = 512;
        }
        // Registering a null receiver only returns the last sticky battery intent; when there is
        // none, the defaults give 100 percent and not charging.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int pct = 100, isCharging = 0;
        if (intent != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is scaled to 0–100 and truncated, e.g. level 3 of scale 4 gives 75; when
            // both extras are missing, -100 / -1.0 gives 100.
            pct = (int) ((level * 100) / (float) scale);
        }

        Bitmap result = Bitmap.createBitmap(widgetWidth, 512, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(result);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = Color.parseColor("#F2F4F4F4");
        // While charging, the background is skipped here and is painted on the final canvas
        // instead, beneath this bitmap.
        if (isCharging == 0) {
            cv.drawColor(color);
        }

        Bitmap bmImage = Utilities.getBitmapFromAsset(context, "battery/ic_iphone.png");
        Rect rectImg = new Rect(40, 40, 270, 270);
        cv.drawBitmap(bmImage, null, rectImg, null);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(25);
        // A full battery draws one complete ring in a single color; otherwise a full grey ring
        // serves as the track and a colored arc is drawn over it.
        if (pct == 100) {
            int bgColor = Color.parseColor("#65c466");
            mPaint.setColor(bgColor);
            cv.drawCircle(155, 155, 103, mPaint);
        } else {
            mPaint.setColor(Color.parseColor("#a9aaae"));
            cv.drawCircle(155, 155, 103, mPaint);

            mPaint.setStyle(Paint.Style.STROKE);//空心
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);

            // The arc color steps at 20, 40 and 78 percent; e.g. 35 takes the second color.
            if (pct < 20) {
                mPaint.setColor(Color.parseColor("#ea4e3d"));
            } else if (pct < 40) {
                mPaint.setColor(Color.parseColor("#e4ab41"));
            } else if (pct < 78) {
                mPaint.setColor(Color.parseColor("#bbe441"));
            } else {
                mPaint.setColor(Color.parseColor("#65c466"));
            }

            Path path = new Path();
            RectF rect = new RectF(52, 52, 155 + 103, 155 + 103);
            // The sweep runs clockwise from the top (-90) by pct * 36 / 10 degrees with integer
            // division: 57 gives 2052 / 10 = 205. The rect is the circle's bounds, 155 ± 103, so
            // the arc lies on the grey track.
            path.arcTo(rect, -90, pct * 36 / 10, true);
            cv.drawPath(path, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(140);
        String text = pct + "%";
        cv.drawText(text, 40, 442, mPaint);

        mPaint.setColor(Color.BLACK);
        if (isCharging == 0) {
            Bitmap bmpPreview = Utilities.getBitmapFromAsset(context, "preview/preview_small.png");
            // DST_IN keeps the drawn pixels only where the mask asset has alpha, scaled by that
            // alpha.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            cv.drawBitmap(bmpPreview, 0, 0, mPaint);
            mPaint.setXfermode(null);
            return result;
        }

        Bitmap chargeBitmap = Utilities.getBitmapFromAsset(context, "battery/ic_charging.png");
        Bitmap charge50Bitmap = Utilities.getBitmapFromAsset(context, "battery/ic_charging_50.png");

        // DST_OUT erases whatever lies under the opaque pixels of ic_charging_50 in the 40×40 box
        // at the top of the ring, and ic_charging is then drawn unmasked into the same box.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        cv.drawBitmap(charge50Bitmap, null, new Rect(135, 35, 175, 75), mPaint);
        cv.drawBitmap(chargeBitmap, null, new Rect(135, 35, 175, 75), null);

        // The final bitmap is always 512×512, so on a 1087-wide canvas only the left 512 columns
        // are kept; filling it first puts the background color behind the erased badge area.
        Bitmap bmResult = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

        Canvas finalCanvas = new Canvas(bmResult);
        mPaint.setXfermode(null);

        finalCanvas.drawColor(color);
        finalCanvas.drawBitmap(result, 0, 0,null);
        Bitmap bmpPreview = Utilities.getBitmapFromAsset(context, "preview/preview_small.png");
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        finalCanvas.drawBitmap(bmpPreview, 0, 0, mPaint);
        mPaint.setXfermode(null);
        return bmResult;
    }

    /**
     * Uses the same battery reading and ring as getBmPin, but on a 600×300 transparent canvas,
     * with light grey text in a font from assets and no mask.
     */
    public static Bitmap getBatteryBitmap(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int pct = 100, isCharging = 0;
        if (intent != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            pct = (int) ((level * 100) / (float) scale);
        }

        Bitmap result = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(result);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap bmImage = Utilities.getBitmapFromAsset(context, "battery/ic_iphone.png");
        Rect rectImg = new Rect(40, 40, 270, 270);
        cv.drawBitmap(bmImage, null, rectImg, null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(25);
        if (pct == 100) {
            int bgColor = Color.parseColor("#65c466");
            mPaint.setColor(bgColor);
            cv.drawCircle(155, 155, 103, mPaint);
        } else {
            mPaint.setColor(Color.parseColor("#a9aaae"));
            cv.drawCircle(155, 155, 103, mPaint);

            mPaint.setStyle(Paint.Style.STROKE);//空心
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);

            if (pct < 20) {
                mPaint.setColor(Color.parseColor("#ea4e3d"));
            } else if (pct < 40) {
                mPaint.setColor(Color.parseColor("#e4ab41"));
            } else if (pct < 78) {
                mPaint.setColor(Color.parseColor("#bbe441"));
            } else {
                mPaint.setColor(Color.parseColor("#65c466"));
            }

            Path path = new Path();
            RectF rect = new RectF(52, 52, 155 + 103, 155 + 103);
            path.arcTo(rect, -90, pct * 36 / 10, true);
            cv.drawPath(path, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#CCCCCC"));
        mPaint.setTextSize(140);
        mPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
        String text = pct + "%";
        // The text starts at x 300, just past the ring's outer edge (258 plus half the 25-pixel
        // stroke), on baseline 198.
        cv.drawText(text, 300, 198, mPaint);

        mPaint.setColor(Color.BLACK);
        if (isCharging == 0) {
            return result;
        }
        Bitmap charge50Bitmap = Utilities.getBitmapFromAsset(context, "battery/ic_charging_50.png");
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        cv.drawBitmap(charge50Bitmap, null, new Rect(135, 35, 175, 75), mPaint);

        // At 100 percent the erased area stays transparent and no icon is drawn into it.
        if (pct < 100) {
            Bitmap chargeBitmap = Utilities.getBitmapFromAsset(context, "battery/ic_charging.png");
            cv.drawBitmap(chargeBitmap, null, new Rect(135, 35, 175, 75), null);
        }
        return result;
    }
}
