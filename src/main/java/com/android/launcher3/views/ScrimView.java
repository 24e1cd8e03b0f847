package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's scrim: dims what lies under it by its progress (0 hidden, 1 full) and supplies a
 * blurred copy of its blur view (the launcher's drag layer) to the views drawn as glass over it.
 */
public class ScrimView extends View {

    /** Told each time a new blurred bitmap is made. */
    public interface ScrimBlurChangeListener {
        void onScrimBlurChange(Bitmap blurWallpaperBounded, Bitmap blurWallpaperHotseat);
    }

    /** A view the scrim lies behind. */
    public interface Scrimmable {
    }

    private static final int SCRIM_COLOR = 0x66000000;

    private final List<ScrimBlurChangeListener> mBlurListeners = new ArrayList<>();
    private View mBlurView;
    private float mProgress;
    Bitmap mBlurBitmap;

    public ScrimView(Context context) {
        this(context, null);
    }

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurView(View blurView) {
        mBlurView = blurView;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void addScrimBlurChangeListener(ScrimBlurChangeListener listener) {
        mBlurListeners.add(listener);
    }

    public void removeScrimBlurChangeListener(ScrimBlurChangeListener listener) {
        mBlurListeners.remove(listener);
    }

    /** The last blurred bitmap made (update), or null before the first. */
    public Bitmap getScrimBitmap() {
        return mBlurBitmap;
    }

    /** Draws the blur view into a bitmap, blurs it and hands it to the listeners. */
    public void update() {
        if (mBlurView == null || mBlurView.getWidth() == 0 || mBlurView.getHeight() == 0) return;
        Bitmap shot = Bitmap.createBitmap(mBlurView.getWidth(), mBlurView.getHeight(),
                Bitmap.Config.ARGB_8888);
        mBlurView.draw(new Canvas(shot));
        mBlurBitmap = Utilities.getBlurBitmap(getContext(), shot);
        for (ScrimBlurChangeListener l : new ArrayList<>(mBlurListeners)) {
            l.onScrimBlurChange(mBlurBitmap, mBlurBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress <= 0) return;
        canvas.drawColor(((int) (Math.min(1f, mProgress) * (SCRIM_COLOR >>> 24)) << 24));
    }
}
