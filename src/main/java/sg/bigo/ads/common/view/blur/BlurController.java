/*
 * Renders a blurred copy of what a source view draws behind a target view and offers it as a
 * drawable through the shared BlurState. A pre-draw listener limits the work to about one pass per
 * frame interval and calls updateBlur. Each pass sizes a downsampled bitmap and paints the source
 * into it with the target hidden. It then copies in one opaque TextureView's pixels and hands the
 * bitmap to the blur processor, which writes into the overlay drawable's bitmap. setBlurStyle and
 * release drop the cached buffers, so the next pass rebuilds them.
 */
package sg.bigo.ads.common.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

import sg.bigo.ads.common.Callback;
import sg.bigo.ads.common.blur.BlurProcessor;
import sg.bigo.ads.common.blur.DefaultBlurProcessor;
import sg.bigo.ads.common.utils.AdCache;
import sg.bigo.ads.common.utils.BitmapUtils;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.common.utils.ViewUtils;
import sg.bigo.ads.common.visibility.ViewVisibility;

/**
 * Controls blur rendering.
 *
 * @param <T> The type of target view.
 */
public final class BlurController<T extends View> implements BlurTarget<T> {

    /**
     * One second in milliseconds split into 60 frames; with 1000 ms the integer division gives 16
     * ms between blur passes.
     */
    public static final long frameInterval = AdCache.SECONDS.toMillis(1) / 60L;

    /**
     * 需要处理模糊的 view
     */
    public final T view;

    public final Context context;

    /**
     * 模糊源 view
     */
    public View sourceView;

    /**
     * Shared with the overlay drawable: it holds the current style and the drawable installed for
     * the target, and it is invalidated after each pass.
     */
    public final BlurState blurState;

    private final BlurProcessor blurProcessor;

    /**
     * Wraps bitmap and is only rebuilt together with it; after release the null bitmap forces a
     * rebuild before this canvas is used again.
     */
    private Canvas canvas;
    private BlurOverlayDrawable overlay;
    /**
     * 当前正在渲染
     */
    boolean rendering;

    public boolean updatePending;
    /**
     * 上次渲染的时间
     */
    private long lastDrawTime;

    /**
     * Downsampled snapshot of the source; the blurred result goes to the overlay's own bitmap of
     * the same size.
     */
    private Bitmap bitmap;

    /**
     * The caller must register this on a view tree observer; it always returns true so the frame's
     * draw goes ahead.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            long now = SystemClock.elapsedRealtime();
            // Math.abs also lets a pass run if the clock reads earlier than lastDrawTime; after
            // setBlurStyle resets it to 0, the next pre-draw always passes.
            if (Math.abs(now - lastDrawTime) >= frameInterval) {
                updateBlur();
                lastDrawTime = now;
            }
            return true;
        }
    };

    public BlurController(T view) {
        this.view = view;
        this.context = view.getContext();
        this.blurProcessor = new DefaultBlurProcessor(context);
        this.blurState = new BlurState();
    }

    /**
     * Here we do the processing.
     * This should happen before the draw and only once per frame.
     */
    private void updateBlur() {
        if (rendering) {
            // 当前正在 pre-draw
            return;
        }
        Drawable prevDrawable = blurState.drawable;
        if (prevDrawable != null && !(prevDrawable instanceof BlurOverlayDrawable)) {
            // 目标 view 已经设置了其他 background
            return;
        }
        BlurStyle blurStyle = blurState.style;
        // 模糊半径不大于 0，不需要模糊
        if (blurStyle == null || blurStyle.getRadius() <= 0) {
            return;
        }
        // 目标 view 对用户是不可见的，不需要进行模糊
        if (!ViewUtils.isViewVisible(view) || !ViewVisibility.isVisibleOnScreen(view, new Rect())) {
            return;
        }
        blurStyle = blurState.style;
        if (blurStyle == null) {
            release();
            return;
        }
        // With no source, or when the target or one of its ancestors is not shown, the buffers are
        // freed instead of kept.
        View source = sourceView;
        if (source == null) {
            release();
            return;
        }
        if (!view.isShown()) {
            release();
            return;
        }
        Rect padding = new Rect();
        blurStyle.getPadding(padding);

        // Example: measured 200x100 with padding 10 on every side gives 180x80, and a downsample
        // factor of 4 gives a 45x20 bitmap; Math.max keeps each side at least 1 even when the
        // padding exceeds the size.
        int width = view.getMeasuredWidth() - padding.left - padding.right;
        int height = view.getMeasuredHeight() - padding.top - padding.bottom;
        int scaledWidth = Math.max(1, (int) ((float) width / blurStyle.getDownsampleFactor()));
        int scaledHeight = Math.max(1, (int) ((float) height / blurStyle.getDownsampleFactor()));
        // Buffers are built on first use, after release, or when the scaled size changes, and the
        // old ones are freed first.
        if (canvas == null || overlay == null || bitmap == null
                || bitmap.getWidth() != scaledWidth || bitmap.getHeight() != scaledHeight) {
            release();
            bitmap = BitmapUtils.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Bitmap overlayBitmap = BitmapUtils.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            overlay = new BlurOverlayDrawable(this, overlayBitmap);
            if (bitmap == null) {
                return;
            }
            canvas = new Canvas(bitmap);
            blurState.setDrawable(overlay);
            // The processor is prepared with the bitmap and radius only when buffers are rebuilt,
            // so a new radius takes effect through the release done in setBlurStyle.
            if (!blurProcessor.prepare(bitmap, blurStyle.getRadius())) {
                release();
                return;
            }
        }
        // Position of the target relative to the source, used to shift the source's drawing so
        // that the target's padded area lands at the bitmap origin.
        Point offset = ViewUtils.getRelativeOffset(source, view);

        // Filling with the style color first means areas the source leaves transparent still carry
        // that color.
        bitmap.eraseColor(blurStyle.getColor());

        // The target lies inside what the source draws, so it is made fully transparent and the
        // rendering flag is set while the source paints; a nested pre-draw then returns early, and
        // the alpha is restored afterwards.
        float overlayAlpha = view.getAlpha();
        view.setAlpha(0f);
        rendering = true;

        float downsampleFactor = 1.0f / blurStyle.getDownsampleFactor();
        int save = canvas.save();
        try {
            canvas.scale(downsampleFactor, downsampleFactor);
            // The translation is in unscaled pixels because the scale was applied first: offset
            // (30,50) with left and top padding 10 gives translate(-40,-60), and the result is
            // then shrunk by the factor.
            canvas.translate(-offset.x - padding.left, -offset.y - padding.top);

            if (source.getBackground() != null) {
                source.getBackground().draw(canvas);
            }
            source.draw(canvas);
        } catch (Exception ignored) {
        } finally {
            canvas.restoreToCount(save);
        }

        // TextureView content is not taken from the source's draw here, so pixels of one opaque,
        // attached TextureView are copied with getBitmap and painted over the part it shares with
        // the target.
        collectTextureViews();
        if (!CollectionUtils.isEmpty(textureViews.keySet())) {
            Rect frame = new Rect(
                    offset.x + padding.left,
                    offset.y + padding.top,
                    offset.x + view.getMeasuredWidth() - padding.right,
                    offset.y + view.getMeasuredHeight() - padding.bottom
            );
            for (TextureView textureView : textureViews.keySet()) {
                if (textureView == null || !textureView.isOpaque() || !ViewUtils.isAttached(textureView)) {
                    continue;
                }
                Point textureViewOffset = ViewUtils.getRelativeOffset(source, textureView);
                Rect textureViewFrame = new Rect(
                        textureViewOffset.x,
                        textureViewOffset.y,
                        textureViewOffset.x + textureView.getMeasuredWidth(),
                        textureViewOffset.y + textureView.getMeasuredHeight()
                );
                Rect textureViewRect = new Rect(textureViewFrame);
                if (textureViewRect.intersect(frame)) {
                    Bitmap textureBitmap = textureView.getBitmap();
                    if (textureBitmap != null) {
                        // src is the overlap relative to the TextureView and dst is relative to
                        // the target's padded area; with a frame left of 40 and a TextureView at
                        // left 0 and width 100, the overlap runs from 40 to 100, so src.left is 40
                        // and dst.left is 0, and both are then scaled down.
                        Rect src = new Rect(
                                textureViewRect.left - textureViewFrame.left,
                                textureViewRect.top - textureViewFrame.top,
                                textureViewRect.left - textureViewFrame.left + textureViewRect.width(),
                                textureViewRect.top - textureViewFrame.top + textureViewRect.height()
                        );
                        Rect dst = new Rect(
                                textureViewRect.left - frame.left,
                                textureViewRect.top - frame.top,
                                textureViewRect.left - frame.left + textureViewRect.width(),
                                textureViewRect.top - frame.top + textureViewRect.height()
                        );
                        save = canvas.save();
                        try {
                            canvas.scale(downsampleFactor, downsampleFactor);
                            canvas.drawBitmap(textureBitmap, src, dst, new Paint());
                        } catch (Exception ignored) {
                        } finally {
                            canvas.restoreToCount(save);
                        }
                        // 只需要渲染一个 TextureView 即可
                        break;
                    }
                }
            }
        }

        // Reached even if the source draw threw, because those exceptions are caught above.
        rendering = false;
        view.setAlpha(overlayAlpha);

        // Blurs the snapshot into the overlay's bitmap; invalidating the state then redraws the
        // target with the result.
        blurProcessor.process(bitmap, overlay.getBitmap());

        blurState.invalidateSelf();
    }

    /**
     * Weak keys let TextureViews that are no longer referenced elsewhere be collected; the value
     * only marks membership.
     */
    private final WeakHashMap<TextureView, Object> textureViews = new WeakHashMap<>();
    /**
     * Starts at -1, so the first call always scans; after that a rescan happens only when the
     * map's size differs from the count found by the last scan, as when a key has been collected.
     */
    private int textureViewCount = -1;

    public void collectTextureViews() {
        if (sourceView instanceof ViewGroup && textureViewCount != textureViews.size()) {
            textureViewCount = 0;
            textureViews.clear();
            ViewUtils.traverseViews((ViewGroup) sourceView, new Callback() {
                @Override
                public void onCallback(Object item) {
                    View view = (View) item;
                    if (view instanceof TextureView) {
                        textureViews.put((TextureView) view, BlurController.this);
                        textureViewCount++;
                    }
                }
            });
        }
    }

    /**
     * Recycles the snapshot, drops the overlay and lets the processor free its own resources; the
     * canvas stays but is rebuilt because bitmap becomes null.
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (overlay != null) {
            overlay = null;
        }
        blurProcessor.release();
    }

    @Override
    public void setBlurStyle(BlurStyle style) {
        // A style that is the same object as the current one is ignored, so changes must arrive as
        // a new object to take effect.
        if (blurState.style == null && style == null) {
            return;
        }
        if (blurState.style == style) {
            return;
        }
        blurState.style = style;
        blurState.invalidateSelf();
        // 更新了 style，模糊效果会有变化，需要强制刷新
        lastDrawTime = 0L;
        // Forces new buffers and a fresh prepare with the new radius on the next pass.
        release();
    }

    /**
     * A drawable which holds the blurred image and draws the style color over it.
     */
    public static final class BlurOverlayDrawable extends BitmapDrawable {

        final BlurController controller;
        private final Paint paint;

        /**
         * The bitmap is the processor's output buffer; the controller reference gives draw access
         * to the live style.
         */
        private BlurOverlayDrawable(final BlurController controller, final Bitmap bitmap) {
            super(controller.view.getResources(), bitmap);
            paint = new Paint();
            this.controller = controller;
        }

        /**
         * Draws the blurred bitmap stretched to the bounds, then fills the bounds with the style
         * color, so a translucent color tints the blur and an opaque one hides it.
         */
        @Override
        public void draw(final Canvas canvas) {
            super.draw(canvas);
            BlurStyle blurStyle = controller.blurState.style;
            if (blurStyle != null) {
                paint.setColor(blurStyle.getColor());
                canvas.drawRect(getBounds(), paint);
            }
        }
    }
}
