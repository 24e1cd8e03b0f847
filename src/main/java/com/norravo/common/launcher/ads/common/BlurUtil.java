/*
 * Makes a small blurred copy of a bitmap. The main path downscales by eight and runs
 * RenderScript's intrinsic blur at radius 15. Any throwable there discards that result and instead
 * rescales the source and passes it to NativeBlur. Callers get a bitmap about an eighth of the
 * source size, or null.
 */
package com.norravo.common.launcher.ads.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.dortanix.blur.NativeBlur;

public abstract class BlurUtil {
    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap) {
        Bitmap blurredBitmap = null;
        try {
            int w = sentBitmap.getWidth();
            int h = sentBitmap.getHeight();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int inWidth = Math.round((float) w / 8);
            int inHeight = Math.round((float) h / 8);
            // Rounds down to a multiple of 4 and then adds 4. For example, width 1080 gives 135,
            // which becomes 136, and 136 would become 140.
            int width = inWidth - inWidth % 4 + 4;
            int height = inHeight - inHeight % 4 + 4;
            blurredBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
            blurredBitmap = Bitmap.createBitmap(blurredBitmap);
            RenderScript rs = RenderScript.create(context);
            Allocation input = null;
            Allocation output = null;
            ScriptIntrinsicBlur script = null;
            try {
                input = Allocation.createFromBitmap(rs, blurredBitmap);
                output = Allocation.createTyped(rs, input.getType());
                script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                script.setRadius(15f);
                script.setInput(input);
                script.forEach(output);
                output.copyTo(blurredBitmap);
            } finally {
                if (script != null) script.destroy();
                if (output != null) output.destroy();
                if (input != null) input.destroy();
                rs.destroy();
            }
        } catch (Throwable e) {
            // Fall back to the native blur on a freshly scaled bitmap
            blurredBitmap = null;
            try {
                // Truncates without the multiple-of-4 step; a source narrower or shorter than 8
                // pixels gives 0, and createScaledBitmap then throws.
                int width = (int) (sentBitmap.getWidth() / 8f);
                int height = (int) (sentBitmap.getHeight() / 8f);
                blurredBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
                NativeBlur.f(blurredBitmap, 15, blurredBitmap.getHeight());
            } catch (Exception ignored) {

            }
        }
        return blurredBitmap;
    }
}
