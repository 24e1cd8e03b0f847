package com.android.launcher3.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;

/**
 * Pooled helper that draws icon drawables into bitmaps of the launcher's icon size (the device
 * profile's iconSizePx). {@link #obtain} takes one from the pool, {@link #recycle} gives it back.
 */
public class LauncherIcons implements AutoCloseable {

    private static final Object sPoolSync = new Object();
    private static LauncherIcons sPool;

    private final int mIconBitmapSize;
    private final Canvas mCanvas = new Canvas();
    private final Rect mOldBounds = new Rect();
    private LauncherIcons mNext;

    private LauncherIcons(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mIconBitmapSize = Math.max(1, LauncherAppState.getInstance(app).getInvariantDeviceProfile()
                .getDeviceProfile(app).iconSizePx);
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /** An instance from the pool, or a new one when the pool is empty. */
    public static LauncherIcons obtain(Context context) {
        synchronized (sPoolSync) {
            if (sPool != null) {
                LauncherIcons icons = sPool;
                sPool = icons.mNext;
                icons.mNext = null;
                return icons;
            }
        }
        return new LauncherIcons(context);
    }

    /**
     * The icon as a bitmap of the launcher's icon size, without a shadow, for the old settings
     * lists. A user's own picture (custom) is drawn to that size like any other icon.
     */
    public static Bitmap createScaledBitmapWithoutShadow(Drawable icon, Context context, boolean custom) {
        try (LauncherIcons icons = obtain(context)) {
            return icons.createIconBitmap(icon, 1f, true);
        }
    }

    /** Puts this instance back in the pool. */
    public void recycle() {
        synchronized (sPoolSync) {
            mNext = sPool;
            sPool = this;
        }
    }

    @Override
    public void close() {
        recycle();
    }

    /**
     * The icon as a bitmap. With formatIcon it is a square of the launcher's icon size holding the
     * drawable scaled by scale, centred and keeping its aspect ratio; without, the drawable's own
     * bitmap at its own size. Null for a null icon.
     */
    public synchronized Bitmap createIconBitmap(Drawable icon, float scale, boolean formatIcon) {
        if (icon == null) return null;
        if (!formatIcon) return Utilities.drawableToBitmap(icon);
        int size = mIconBitmapSize;
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        float fit = size * scale / Math.max(w, h);
        int dw = Math.round(w * fit), dh = Math.round(h * fit);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        mOldBounds.set(icon.getBounds());
        icon.setBounds((size - dw) / 2, (size - dh) / 2, (size + dw) / 2, (size + dh) / 2);
        icon.draw(mCanvas);
        icon.setBounds(mOldBounds);
        mCanvas.setBitmap(null);
        return bitmap;
    }
}
