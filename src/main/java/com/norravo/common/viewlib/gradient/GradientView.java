/*
 * Shows as its own background the part of another ImageView's image that lies under this view's
 * bounds, with a gradient applied by the provider. onChange runs on layout changes and from
 * setGradientProperties. It picks a source bitmap, maps this view's bounds into that bitmap, then
 * either reuses a cached result or renders on a worker thread and posts the result back as
 * background. An optional cache keyed by the mapped rectangle keeps results, and clearCache and
 * setBitmapCacheEnabled recycle every cached bitmap except the one currently shown. The provider
 * comes from the Context when it implements the interface, or from the setter.
 */
package com.norravo.common.viewlib.gradient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GradientView extends View {
    private static final String TAG = "GradientView";
    private GradientImageProvider mGradientImageProvider;
    /**
     * Offset and width are passed unchanged to the provider's doNativeGradient.
     */
    private int mGradientOffsetY = 0;
    private int mGradientWidth = 0;
    private final Paint mGradientPaint = new Paint();

    private Orientation mOrientation = Orientation.BOTTOM;
    /**
     * Added to both top and bottom before scaling, which shifts the sampled region down without
     * changing its height.
     */
    private int mExtraPadding = 0;

    private boolean mBitmapCacheEnabled = false;
    /**
     * Rect compares by coordinates, so a later call whose bounds map to the same rectangle hits an
     * existing entry.
     */
    private final Map<Rect, Bitmap> mBitmapCache = new HashMap<>();

    public GradientView(Context context) {
        this(context, null);
    }

    public enum Orientation {
        TOP, BOTTOM
    }

    /**
     * Does nothing while caching is off. When the background is a BitmapDrawable, the entry
     * holding that bitmap is kept so the displayed image is not recycled. Otherwise all entries
     * are dropped without recycling.
     */
    public void clearCache() {
        if(mBitmapCacheEnabled) {
            if (getBackground() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) getBackground()).getBitmap();
                // Keys are collected first and removed afterwards because removing while iterating
                // keySet would throw ConcurrentModificationException.
                List<Rect> rectToRemove = new ArrayList<>();
                for (Rect rect : mBitmapCache.keySet()) {
                    if (mBitmapCache.get(rect) != bitmap) {
                        rectToRemove.add(rect);
                    }
                }

                for (Rect rect : rectToRemove) {
                    Bitmap bitmap1 = mBitmapCache.get(rect);
                    if (bitmap1 != null) {
                        bitmap1.recycle();
                    }
                    mBitmapCache.remove(rect);
                }
            }
            else {
                mBitmapCache.clear();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * With zero width or height there is nothing to render, so onLayout calls this again once the
     * view has been laid out.
     */
    public void onChange() {
        Log.d(TAG, "onChange: start");
        if (getWidth() <= 0 || getHeight() <= 0)
            return;

        // Nothing is drawn until this view is laid out and the provider has a view. A provider
        // bitmap, when there is one, must have a non-zero size.
        if (mGradientImageProvider == null || mGradientImageProvider.getViewToGradient() == null
                || (mGradientImageProvider.getBitmapToGradient() != null
                && (mGradientImageProvider.getBitmapToGradient().getWidth() <= 0
                || mGradientImageProvider.getBitmapToGradient().getHeight() <= 0)))
            return;

        Bitmap bitmap;
        // A missing or recycled provider bitmap falls back to rendering the ImageView's drawable at
        // the ImageView's size.
        if(mGradientImageProvider.getBitmapToGradient() != null && !mGradientImageProvider.getBitmapToGradient().isRecycled()) {
            bitmap = mGradientImageProvider.getBitmapToGradient();
        }
        else {
            ImageView view = mGradientImageProvider.getViewToGradient();
            Bitmap originalBitmap;
            if (view.getDrawable() instanceof BitmapDrawable) {
                // A BitmapDrawable is rescaled to the ImageView's current size without filtering.
                originalBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) view.getDrawable()).getBitmap(), mGradientImageProvider.getViewToGradient().getWidth(), mGradientImageProvider.getViewToGradient().getHeight(), false);
            }
            else {
                if (view.getDrawable() == null)
                    return;
                Drawable drawable = view.getDrawable();
                // Other drawables are rasterised at their intrinsic size.
                originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(originalBitmap));
            }
            // extractThumbnail centre-crops to the ImageView's size and can return its input,
            // which is why recycling is conditional.
            bitmap = ThumbnailUtils.extractThumbnail(originalBitmap, mGradientImageProvider.getViewToGradient().getWidth(), mGradientImageProvider.getViewToGradient().getHeight());
            // The thumbnail may be the source bitmap itself; only recycle a distinct intermediate
            if(bitmap != originalBitmap) {
                originalBitmap.recycle();
            }
        }

        // Bitmap width over ImageView width is applied to both axes. For example, a 2160-wide
        // bitmap behind a 1080-wide ImageView gives 2.0. Bounds (0,100,1080,300) with padding 20
        // then map to (0,240,2160,640). getLeft and getTop are relative to this view's parent, so
        // the mapping relies on that parent's origin lining up with the ImageView's.
        float percentX = bitmap.getWidth() * 1.0f / (mGradientImageProvider.getViewToGradient().getWidth());
        Rect rect = new Rect(
                (int) (getLeft() * percentX),
                (int) ((getTop() + mExtraPadding) * percentX),
                (int) (getRight() * percentX), (int) ((getBottom() + mExtraPadding) * percentX));
        Rect rectDraw = new Rect(0, 0, getWidth(), getHeight());

        // A cache hit sets the stored bitmap at once, skipping the render and the gradient.
        if (mBitmapCacheEnabled && mBitmapCache.containsKey(rect)) {
            setBackground(new BitmapDrawable(getResources(), mBitmapCache.get(rect)));
        } else {
            // The copy and the gradient run off the UI thread. The worker reads getWidth and
            // getHeight when it runs, not when onChange was called.
            new Thread(() -> {
                Bitmap bitmapResult = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapResult);
                // If the source was recycled in the meantime, nothing is copied and the gradient
                // is applied to a transparent bitmap.
                if(!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, rect, rectDraw, mGradientPaint);
                }
                // BOTTOM is sent as 0 and TOP as 1.
                mGradientImageProvider.doNativeGradient(bitmapResult, mGradientOffsetY, mGradientWidth,  mOrientation == Orientation.BOTTOM ? 0 : 1);
                // The cache map and the background are only changed on the UI thread through post.
                post(() -> {
                    if (mBitmapCacheEnabled) {
                        mBitmapCache.put(rect, bitmapResult);
                    }
                    else {
                        // Without a cache, the previous background bitmap is recycled before it is
                        // replaced.
                        if(getBackground() instanceof BitmapDrawable && ((BitmapDrawable) getBackground()).getBitmap() != null) {
                            ((BitmapDrawable) getBackground()).getBitmap().recycle();
                        }
                    }
                    setBackground(new BitmapDrawable(getResources(), bitmapResult));
                });
            }).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-renders only when the bounds actually changed.
        if (changed) {
            onChange();
        }
    }

    public void setBitmapCacheEnabled(boolean bitmapCacheEnabled) {
        mBitmapCacheEnabled = bitmapCacheEnabled;
        // Disabling recycles every cached bitmap except one still set as background.
        if (!bitmapCacheEnabled) {
            Bitmap background = getBackground() instanceof BitmapDrawable
                    ? ((BitmapDrawable) getBackground()).getBitmap() : null;
            for (Bitmap bitmap : mBitmapCache.values()) {
                if (bitmap != background) {
                    bitmap.recycle();
                }
            }
            mBitmapCache.clear();
        }
    }

    public void setGradientImageProvider(GradientImageProvider gradientImageProvider) {
        mGradientImageProvider = gradientImageProvider;
    }

    public void setGradientProperties(int gradientOffsetY, int gradientWidth, int extraPaddingInPage, Orientation orientation) {
        mGradientOffsetY = gradientOffsetY;
        mGradientWidth = gradientWidth;
        mOrientation = orientation;
        mExtraPadding = extraPaddingInPage;
        // Applies the new values at once, or returns early if the view has no size yet.
        onChange();
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A Context implementing the interface becomes the default provider, and
        // setGradientImageProvider can replace it later.
        if (context instanceof GradientImageProvider) {
            mGradientImageProvider = (GradientImageProvider) context;
        }
    }
}
