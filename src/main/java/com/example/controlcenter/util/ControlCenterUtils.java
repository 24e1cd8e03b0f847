/*
 * Collects static helpers for the control center's UI: factories for rounded and circular
 * backgrounds, screen-size queries, a two-pass bitmap blur, asset loading, battery readout, a
 * storage path and time formatting. The screen-size methods all build on getScreenBounds, and
 * getMinScreenSize in turn feeds getColumnWidth and getMaxScreenSize. The class has no fields, so
 * its methods share no state and can be called in any order. blurBitmap and loadAssetBitmap return
 * a bitmap decoded from a bundled drawable resource when their work throws the exception they
 * catch.
 */
package com.example.controlcenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.example.controlcenter.R;

import mediacontrol.NotificationActivity;
import battery.BatteryInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public abstract class ControlCenterUtils {
    /**
     * Builds a rectangle (shape 0) whose corner radius is 42/150 of size, so a size of 150 gives a
     * radius of 42; a new drawable is made on each call.
     */
    public static GradientDrawable createRoundedDrawable(int color, float size) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius((size * 42.0f) / 150.0f);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static Intent createNotificationIntent(Context context, int notificationId) {
        // A command for the control center's service, which reads the id from the "data_id_notification" extra.
        return new Intent(context, NotificationActivity.serviceClass).putExtra("data_id_notification", notificationId);
    }

    /**
     * Multiplies by the display density without rounding, so 8 dp on a screen of density 2.0 gives
     * 16.0 px.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Scales the bitmap and blurs it with a weighted stack of the given radius,
     * first along each row, then along each column. The alpha channel is kept.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float scale, int radius) {
        try {
            // A scale that rounds a side to 0 makes createScaledBitmap throw, which the catch
            // below turns into the fallback drawable; the blur works on the mutable copy, so the
            // input bitmap's pixels are not changed.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), false);
            Bitmap bitmapCopy = scaledBitmap.copy(scaledBitmap.getConfig(), true);
            if (radius < 1 && bitmapCopy == null) {
                return bitmap;
            }
            int width = bitmapCopy.getWidth();
            int height = bitmapCopy.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            bitmapCopy.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            // The window covers 2*radius+1 pixels centred on the current one, and stackSize is
            // that many slots in a circular buffer.
            int diameter = radius + radius;
            int stackSize = diameter + 1;
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            int[] edgeOffsets = new int[Math.max(width, height)];
            // The weights run 1..radius+1..1 and add up to (radius+1)^2, which halfSum*halfSum
            // equals, so divTable turns each division into a lookup; for radius 2 the weights are
            // 1,2,3,2,1, the divisor is 9, and the 2304 entries cover the largest sum 255*9=2295.
            int halfSum = (diameter + 2) >> 1;
            int divisor = halfSum * halfSum;
            int tableSize = divisor * 256;
            int[] divTable = new int[tableSize];
            for (int k = 0; k < tableSize; k++) {
                divTable[k] = k / divisor;
            }
            // Each of the stackSize slots holds the red, green and blue of one pixel in the
            // window.
            int[][] stack = (int[][]) Array.newInstance((Class<?>) Integer.TYPE, stackSize, 3);
            int radiusPlusOne = radius + 1;
            int pixelIndex = 0;
            int rowOffset = 0;
            // Horizontal pass
            for (int y = 0; y < height; y++) {
                int rSum = 0;
                int gSum = 0;
                int bSum = 0;
                int rInSum = 0;
                int gInSum = 0;
                int bInSum = 0;
                int rOutSum = 0;
                int gOutSum = 0;
                int bOutSum = 0;
                // Seeds the window for x = 0: offsets outside the row clamp to its first or last
                // pixel, the centre and left pixels go into the out sums and the right ones into
                // the in sums.
                for (int offset = -radius; offset <= radius; offset++) {
                    int pixel = pixels[pixelIndex + Math.min(maxX, Math.max(offset, 0))];
                    int[] entry = stack[offset + radius];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = radiusPlusOne - Math.abs(offset);
                    int red = entry[0];
                    rSum += red * weight;
                    int green = entry[1];
                    gSum += green * weight;
                    int blue = entry[2];
                    bSum += weight * blue;
                    if (offset > 0) {
                        rInSum += red;
                        gInSum += green;
                        bInSum += blue;
                    } else {
                        rOutSum += red;
                        gOutSum += green;
                        bOutSum += blue;
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    // Stores the weighted average for this pixel before the window slides one step
                    // right.
                    reds[pixelIndex] = divTable[rSum];
                    greens[pixelIndex] = divTable[gSum];
                    blues[pixelIndex] = divTable[bSum];
                    // Subtracting the out sums lowers the weight of every pixel at or left of the
                    // centre by one.
                    int newRSum = rSum - rOutSum;
                    int newGSum = gSum - gOutSum;
                    int newBSum = bSum - bOutSum;
                    // The slot radius behind the pointer holds the leftmost pixel; its values
                    // leave the out sums and the slot is then overwritten by the entering pixel.
                    int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                    int newROutSum = rOutSum - entry[0];
                    int newGOutSum = gOutSum - entry[1];
                    int newBOutSum = bOutSum - entry[2];
                    // The entering pixel's column, clamped to the last column, is the same for
                    // every row, so it is computed on the first row only and reused.
                    if (y == 0) {
                        edgeOffsets[x] = Math.min(x + radius + 1, maxX);
                    }
                    int pixel = pixels[rowOffset + edgeOffsets[x]];
                    int red = entry[0] = (pixel & 0xff0000) >> 16;
                    int green = entry[1] = (pixel & 0xff00) >> 8;
                    int blue = entry[2] = pixel & 0xff;
                    int newRInSum = rInSum + red;
                    int newGInSum = gInSum + green;
                    int newBInSum = bInSum + blue;
                    // Adding the in sums, which now include the entering pixel, raises the weight
                    // of every pixel right of the old centre by one.
                    rSum = newRSum + newRInSum;
                    gSum = newGSum + newGInSum;
                    bSum = newBSum + newBInSum;
                    // The new centre pixel moves from the in sums to the out sums, so the out sums
                    // again cover the centre and the left half.
                    stackPointer++;
                    stackPointer %= stackSize;
                    int[] nextEntry = stack[stackPointer % stackSize];
                    int nextRed = nextEntry[0];
                    rOutSum = newROutSum + nextRed;
                    int nextGreen = nextEntry[1];
                    gOutSum = newGOutSum + nextGreen;
                    int nextBlue = nextEntry[2];
                    bOutSum = newBOutSum + nextBlue;
                    rInSum = newRInSum - nextRed;
                    gInSum = newGInSum - nextGreen;
                    bInSum = newBInSum - nextBlue;
                    pixelIndex++;
                }
                rowOffset += width;
            }
            // Vertical pass
            for (int x = 0; x < width; x++) {
                int rSum = 0;
                int rOutSum = 0;
                int rInSum = 0;
                int gOutSum = 0;
                int gInSum = 0;
                int bOutSum = 0;
                int bInSum = 0;
                // rowStart begins radius rows above the image and is clamped to row 0; it stops
                // advancing once offset reaches maxY, so in a short image the last row fills the
                // rest of the window.
                int rowStart = -radius * width;
                int bSum = 0;
                int gSum = 0;
                for (int offset = -radius; offset <= radius; offset++) {
                    int sourceIndex = Math.max(0, rowStart) + x;
                    int[] entry = stack[offset + radius];
                    entry[0] = reds[sourceIndex];
                    entry[1] = greens[sourceIndex];
                    entry[2] = blues[sourceIndex];
                    int weight = radiusPlusOne - Math.abs(offset);
                    rSum += reds[sourceIndex] * weight;
                    gSum += greens[sourceIndex] * weight;
                    bSum += blues[sourceIndex] * weight;
                    if (offset > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                    if (offset < maxY) {
                        rowStart += width;
                    }
                }
                int stackPointer = radius;
                int columnIndex = x;
                for (int y = 0; y < height; y++) {
                    // Keep the original alpha, replace the color channels
                    pixels[columnIndex] = (pixels[columnIndex] & ~0xffffff) | (divTable[rSum] << 16) | (divTable[gSum] << 8) | divTable[bSum];
                    int newRSum = rSum - rOutSum;
                    int newGSum = gSum - gOutSum;
                    int newBSum = bSum - bOutSum;
                    int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                    int newROutSum = rOutSum - entry[0];
                    int newGOutSum = gOutSum - entry[1];
                    int newBOutSum = bOutSum - entry[2];
                    // Row offsets of the entering pixel, clamped to the last row and stored as
                    // multiples of width, are cached on the first column and overwrite the values
                    // from the horizontal pass.
                    if (x == 0) {
                        edgeOffsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                    }
                    int sourceIndex = edgeOffsets[y] + x;
                    int red = entry[0] = reds[sourceIndex];
                    int green = entry[1] = greens[sourceIndex];
                    int blue = entry[2] = blues[sourceIndex];
                    int newRInSum = rInSum + red;
                    int newGInSum = gInSum + green;
                    int newBInSum = bInSum + blue;
                    rSum = newRSum + newRInSum;
                    gSum = newGSum + newGInSum;
                    bSum = newBSum + newBInSum;
                    stackPointer++;
                    stackPointer %= stackSize;
                    int[] nextEntry = stack[stackPointer];
                    int nextRed = nextEntry[0];
                    rOutSum = newROutSum + nextRed;
                    int nextGreen = nextEntry[1];
                    gOutSum = newGOutSum + nextGreen;
                    int nextBlue = nextEntry[2];
                    bOutSum = newBOutSum + nextBlue;
                    rInSum = newRInSum - nextRed;
                    gInSum = newGInSum - nextGreen;
                    bInSum = newBInSum - nextBlue;
                    columnIndex += width;
                }
            }
            // The results go into the copy, which is why it was made mutable.
            bitmapCopy.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmapCopy;
        } catch (Exception e) {
            // Any exception in the blur, such as a failed scale or a null copy, returns this
            // bundled drawable in place of a blurred bitmap.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.c0);
        }
    }

    public static int getColumnWidth(Context context) {
        int minScreenSize = getMinScreenSize(context);
        // When the boolean resource is true the column gets half the shorter screen side,
        // otherwise all of it; on a 1080 by 2400 screen that is 540 or 1080.
        return context.getResources().getBoolean(R.bool.a) ? minScreenSize / 2 : minScreenSize;
    }

    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try {
            // The stream is closed after decoding; an IOException from opening or closing returns
            // a bundled drawable instead.
            InputStream inputStreamOpen = context.getAssets().open(assetPath);
            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpen);
            inputStreamOpen.close();
            return bitmapDecodeStream;
        } catch (IOException e) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.C);
        }
    }

    public static int getScreenHeight(Context context) {
        return getScreenBounds(context).height();
    }

    public static int getMaxScreenSize(Context context) {
        return Math.max(getMinScreenSize(context), getScreenHeight(context));
    }

    public static BatteryInfo getBatteryStatus(Context context) {
        // With a null receiver this only fetches the last sticky battery broadcast and registers
        // nothing.
        Intent intentRegisterReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // These defaults are returned when no broadcast is available.
        int level = 100;
        boolean charging = false;
        if (intentRegisterReceiver != null) {
            int intExtra = intentRegisterReceiver.getIntExtra("status", -1);
            // Status values 2 and 5 are BatteryManager's charging and full states, and both count
            // as charging.
            charging = intExtra == 2 || intExtra == 5;
            // The level is scaled to a percentage and truncated, so level 3 on a scale of 5 gives
            // 60.
            level = (int) ((float) (intentRegisterReceiver.getIntExtra("level", -1) * 100) / intentRegisterReceiver.getIntExtra("scale", -1));
        }
        return new BatteryInfo(charging, level);
    }

    public static String getAppStorageDir(Context context) {
        // From Android 10 the app-specific external files directory is used, with a fixed path
        // when it is unavailable; earlier versions build a path under Android/data named after the
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = context.getExternalFilesDir(null);
            return externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "/storage/emulated/0";
        }
        return Environment.getExternalStorageDirectory() + "/" + "Android" + "/data/" + context.getPackageName();
    }

    public static int getScreenWidth(Context context) {
        return getScreenBounds(context).width();
    }

    public static int getMinScreenSize(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static Rect getScreenBounds(Context context) {
        // From Android 11 these are the bounds of the current window; earlier versions use the
        // real size of the default display, which includes the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return new Rect(0, 0, point.x, point.y);
    }

    public static String formatDuration(long millis, boolean negative) {
        // The sub-second part is dropped and minutes are not wrapped into hours, so 125000 ms
        // gives 2:05 and 3700000 ms gives 61:40; the sign comes only from the negative flag.
        long seconds = millis / 1000;
        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append("-");
        }
        sb.append(seconds / 60);
        sb.append(":");
        long remainder = seconds % 60;
        if (remainder < 10) {
            sb.append("0");
        }
        sb.append(remainder);
        return sb.toString();
    }

    /**
     * Builds the same rectangle as createRoundedDrawable, with a corner radius of 42/150 of size.
     */
    public static GradientDrawable createRoundedCornerDrawable(int color, float size) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius((size * 42.0f) / 150.0f);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Builds an oval (shape 1) with an intrinsic size of 150 by 150, filled with the given color.
     */
    public static GradientDrawable createCircleDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setSize(150, 150);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
