/*
 * Turns app icons, given as drawables or bitmaps, into bitmaps set on a backing and returned as
 * either bitmaps or drawables. A drawable is first rasterized by getBitmapFromDrawable; a plain
 * drawable is cropped to its visible pixels using the firstX/firstY/lastX/lastY edge scans.
 * addBound then asks IconBackgroundController for a processed bitmap and, if it returns null,
 * centres a scaled copy of the icon on the default background bitmap. The constructor loads that
 * background once, and each instance reuses it.
 */
package com.android.launcher3.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import com.android.launcher3.Utilities;
import com.norravo.ralvetra.R;

/**
 * Class to get bitmap from drawable resource
 */
public class RoundedIconController {

    public static final int SMOOTH_ICON_SIZE = 180;
    public static final String SMOOTH_ICON_STRING_PATH = "M45,0L135,0A45,45 0,0 1,180 45L180,135A45,45 0,0 1,135 180L45,180A45,45 0,0 1,0 135L0,45A45,45 0,0 1,45 0z";
    public static final Path SMOOTH_ICON_PATH = PathParser.createPathFromPathData(SMOOTH_ICON_STRING_PATH);
    public static final float ICON_RADIUS_RATIO = 0.25F; // circle --> 0.5F | square --> 0F;
    private static final float ICON_SCALE_RATIO = 0.73F;

    /**
     * Decoded once in the constructor and shared: passed to IconBackgroundController and also used
     * as the fallback backing in addBound.
     */
    private Bitmap mDefaultBackgroundIcon;
    private IconBackgroundController mIconBackgroundController;
    private final Context mContext;

    public RoundedIconController(Context context) {
        mContext = context;
        initIconBackground(context);
    }

    /**
     * Returns the icon unchanged when no controller exists; otherwise the controller's result
     * wins, and only a null result falls back to getOverlay.
     */
    private Bitmap addBound(Bitmap icon) {
        if (mIconBackgroundController != null) {
            Bitmap iconBackground = mIconBackgroundController.process(icon);
            if (iconBackground != null) {
                icon = iconBackground;
            } else {
                icon = getOverlay(icon, mDefaultBackgroundIcon);
            }
        }
        return icon;
    }

    /**
     * Finds the leftmost column holding any pixel with nonzero alpha, returning 0 when the bitmap
     * is fully transparent.
     */
    public static int firstX(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); ++x) {
            // Scans outward from the middle row, alternating sides with growing steps, and stops
            // as soon as one side passes an edge; for height 10 it visits rows 5, 3, 6, 2, 7, 1,
            // 8, 0, 9.
            for (int y = bitmap.getHeight() / 2, d = 1; y >= 0 && y < bitmap.getHeight(); y += d) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) return x;
                d = d > 0 ? -(d + 1) : -(d - 1);
            }
        }
        return 0;
    }

    /**
     * Same scan as firstX, turned to rows: the top row holding a visible pixel, or 0 if none.
     */
    public static int firstY(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = bitmap.getWidth() / 2, d = 1; x >= 0 && x < bitmap.getWidth(); x += d) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) return y;
                d = d > 0 ? -(d + 1) : -(d - 1);
            }
        }
        return 0;
    }

    /**
     * A null drawable gives a blank 157x157 bitmap, and a drawable with no intrinsic size is drawn
     * at 157 on that side.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {

        if (drawable == null) {
            return Bitmap.createBitmap(157, 157, Bitmap.Config.ARGB_8888);
        }

        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 157;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 157;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        if (Utilities.ATLEAST_OREO && drawable instanceof AdaptiveIconDrawable) {
            final AdaptiveIconDrawable adaptiveDrawable = (AdaptiveIconDrawable) drawable;
            // A FixedScaleDrawable foreground is rasterized by itself, so the adaptive background
            // layer is dropped.
            if (adaptiveDrawable.getForeground() instanceof FixedScaleDrawable) {
                return getBitmapFromDrawable(adaptiveDrawable.getForeground());
            }
            // Background is drawn before foreground so the foreground stays on top; this adaptive
            // result is returned uncropped.
            if (adaptiveDrawable.getBackground() != null)
                adaptiveDrawable.getBackground().draw(canvas);
            if (adaptiveDrawable.getForeground() != null)
                adaptiveDrawable.getForeground().draw(canvas);
        } else {
            drawable.draw(canvas);
            final int left = firstX(bitmap);
            final int top = firstY(bitmap);
            // Crops to the visible area; for a 100-wide drawable whose visible pixels span columns
            // 10 to 89, the crop starts at 10 and is 89 - 10 + 1 = 80 wide.
            return Bitmap.createBitmap(bitmap, left, top, lastX(bitmap) - left + 1, lastY(bitmap) - top + 1);
        }

        return bitmap;
    }

    private void initIconBackground(Context context) {
        mDefaultBackgroundIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_sample);
        mIconBackgroundController = new IconBackgroundController(context, mDefaultBackgroundIcon);
    }

    /**
     * Scans from the right edge and returns width - 1 when nothing is visible, so a transparent
     * bitmap crops to its full size.
     */
    public static int lastX(Bitmap bitmap) {
        for (int x = bitmap.getWidth() - 1; x >= 0; --x) {
            for (int y = bitmap.getHeight() / 2, d = 1; y >= 0 && y < bitmap.getHeight(); y += d) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) return x;
                d = d > 0 ? -(d + 1) : -(d - 1);
            }
        }
        return bitmap.getWidth() - 1;
    }

    /**
     * Bottom row holding a visible pixel, or height - 1 if none.
     */
    public static int lastY(Bitmap bitmap) {
        for (int y = bitmap.getHeight() - 1; y >= 0; --y) {
            for (int x = bitmap.getWidth() / 2, d = 1; x >= 0 && x < bitmap.getWidth(); x += d) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) return y;
                d = d > 0 ? -(d + 1) : -(d - 1);
            }
        }
        return bitmap.getHeight() - 1;
    }

    public Bitmap getBitmapRoundedIconFromBitmap(Bitmap icon) {
        icon = addBound(icon);
        return icon;
    }

    public Bitmap getBitmapRoundedIconFromDrawable(Drawable icon) {
        return addBound(getBitmapFromDrawable(icon));
    }

    public Drawable getDrawableRoundedIconFromBitmap(Bitmap icon) {
        icon = addBound(icon);
        return new BitmapDrawable(mContext.getResources(), icon);
    }

    public Drawable getDrawableRoundedIconFromDrawable(Drawable drawable) {
        Bitmap icon = addBound(getBitmapFromDrawable(drawable));
        return new BitmapDrawable(mContext.getResources(), icon);
    }

    public Bitmap getOverlay(Bitmap iconView, Bitmap iconBackground) {
        // Scales the icon to 73% of the background; a 192x192 background gives a 140x140 icon (192
        // * 0.73 = 140.16, truncated), drawn at offset (192 - 140) / 2 = 26.
        iconView = Bitmap.createScaledBitmap(iconView, (int) (iconBackground.getWidth() * ICON_SCALE_RATIO), (int) (iconBackground.getHeight() * ICON_SCALE_RATIO), true);
        Bitmap withBackground = Bitmap.createBitmap(iconBackground.getWidth(), iconBackground.getHeight(), iconBackground.getConfig());
        Canvas canvas = new Canvas(withBackground);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAlpha(255);
        // The background is stretched over the whole output bitmap, which has the same size and
        // config as the background.
        canvas.drawBitmap(iconBackground, null, new Rect(0, 0, withBackground.getWidth(), withBackground.getHeight()), bitmapPaint);

        canvas.drawBitmap(iconView,
                (withBackground.getWidth() - iconView.getWidth()) / 2,
                (withBackground.getHeight() - iconView.getHeight()) / 2, bitmapPaint);
        return withBackground;
    }

    public Bitmap makeDefaultBackgroundIcon(int res) {
        final Drawable tmpIcon = mContext.getDrawable(res);
        // Intrinsic sizes can be -1 or 0, so each side is clamped to at least 1 pixel for
        // createBitmap.
        final Bitmap icon = Bitmap.createBitmap(Math.max(tmpIcon.getIntrinsicWidth(), 1),
                Math.max(tmpIcon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        tmpIcon.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        tmpIcon.draw(canvas);
        // Detaches the canvas from the bitmap once drawing is finished.
        canvas.setBitmap(null);
        return icon;
    }
}
