/*
 * Draws a horizontal slider as a custom View with a rounded track, an optional filled part and a
 * round thumb placed at currentProgress / maxProgress of the width. The mode field selects the
 * look: 0 is the thin default, 1 a solid track with a shadowed thumb, and 2 a gradient track with
 * a thumb in the chosen colour and no fill. Touches turn the finger's x position into a clamped
 * progress value and report it to the SliderListener; while a drag runs, setCurrentProgress is
 * ignored. All drawing shares one Paint, so onDraw resets its shader and shadow before using it.
 */
package ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.example.controlcenter.R;
import com.norravo.common.settings.custom.CustomScrollView;
import com.example.controlcenter.util.ControlCenterUtils;

public class ProgressSlider extends View {
    private final Context context;
    /**
     * 0 until setSolidMode (1) or setGradientMode (2) is called.
     */
    private int mode;
    private CustomScrollView scrollView;
    private SliderListener listener;
    private final Paint paint;
    private boolean dragging;
    private long maxProgress;
    private long currentProgress;
    private int color;
    /**
     * Cached for mode 2; it spans the width the view had when built, from transparent at the left
     * edge to color at the right.
     */
    private LinearGradient gradient;
    public interface SliderListener {
        void onProgressChanged(View seekBar, long progress);
        void onStopTracking(View seekBar);
    }
    public ProgressSlider(Context context) {
        super(context);
        this.mode = 0;
        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.maxProgress = 100;
        this.currentProgress = 50;
    }
    public void setGradientMode() {
        this.mode = 2;
        invalidate();
    }
    public void setSolidMode() {
        this.mode = 1;
        invalidate();
    }
    public long getCurrentProgress() {
        return currentProgress;
    }
    public long getMaxProgress() {
        return maxProgress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (context == null)
            return;

        int screenSize;
        // When this resource flag is set, the sizes are based on half the smaller screen
        // dimension.
        if (context.getResources().getBoolean(R.bool.a)) {
            screenSize = ControlCenterUtils.getMinScreenSize(context) / 2;
        } else {
            screenSize = ControlCenterUtils.getMinScreenSize(context);
        }

        // For screenSize 1080, modes 1 and 2 inset the track by 33.48 px and the track is 11.88 px
        // high; mode 0 has no inset.
        float padding = this.mode != 0 ? screenSize * 3.1f / 100 : 0;
        float totalHeight = screenSize * 1.1f / 100;

        // The thumb of modes 1 and 2 sets a shadow at the end of each draw; clearing it keeps it
        // off the track.
        paint.clearShadowLayer();

        if (this.mode != 2) {
            paint.setColor(Color.parseColor("#33787880"));
        } else {
            // Built only once here; if the view is later resized, it keeps the old width until
            // setSeekBarColor builds a new one.
            if (gradient == null)
                gradient = new LinearGradient(
                        0,
                        0,
                        getWidth(),
                        0,
                        Color.TRANSPARENT,
                        color,
                        Shader.TileMode.CLAMP
                );
            paint.setShader(gradient);
        }

        canvas.drawRoundRect(
                padding,
                (getHeight() - totalHeight) / 2,
                getWidth() - padding,
                (getHeight() + totalHeight) / 2,
                totalHeight,
                totalHeight,
                paint
        );

        // Removes the gradient so the fill and the thumb are painted in plain colours.
        paint.setShader(null);

        paint.setColor(Color.parseColor("#007AFF"));

        // Despite its name, this is the thumb's x in pixels; width 600 at progress 50 of 100 gives
        // 300.
        float progressRatio = (float) getWidth() * currentProgress / maxProgress;

        // Keep the thumb inside the track
        if (progressRatio < padding * 2)
            progressRatio = padding * 2;
        else if (progressRatio > getWidth() - padding)
            progressRatio = getWidth() - padding;

        // Mode 2 shows only the gradient track, with no filled part; the fill stops half an inset
        // before the thumb.
        if (this.mode != 2)
            canvas.drawRoundRect(
                    padding,
                    (getHeight() - totalHeight) / 2,
                    progressRatio - padding / 2,
                    (getHeight() + totalHeight) / 2,
                    totalHeight,
                    totalHeight,
                    paint
            );

        if (this.mode == 0) {
            // While dragging, mode 0 uses a thumb based on the full smaller screen dimension, not
            // on the value that may be halved above.
            if (dragging)
                totalHeight = ControlCenterUtils.getMinScreenSize(getContext()) * 3.1f / 100;

            // Near the left edge, an extra circle is drawn at x = totalHeight so the thumb is not
            // cut off; the thumb is still drawn at the real position below.
            if (progressRatio < totalHeight){
                canvas.drawCircle(
                        totalHeight,
                        getHeight() / 2f,
                        totalHeight / 1.5f,
                        paint
                );
            } else if (progressRatio > getWidth() - totalHeight) {
                progressRatio = getWidth() - totalHeight;
            }
        } else {
            if (this.mode == 1)
                paint.setColor(context.getColor(R.color.r));
            else
                paint.setColor(color);

            // For screenSize 1080 the shadow radius is 23.76 px, so totalHeight becomes 23.76 +
            // 33.48 = 57.24 and the thumb radius is 38.16 px.
            float shadowRadius = totalHeight * 2;
            paint.setShadowLayer(
                    shadowRadius,
                    0,
                    0,
                    Color.parseColor("#30000000")
            );
            // The thumb grows by the shadow and the padding
            totalHeight = shadowRadius + padding;
            // Pulls the thumb left so that it and its shadow stay inside the right edge.
            if (progressRatio >= totalHeight && progressRatio > getWidth() - totalHeight) {
                progressRatio = getWidth() - totalHeight;
            }
        }

        canvas.drawCircle(
                progressRatio,
                getHeight() / 2f,
                totalHeight / 1.5f,
                paint
        );
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Returning true for every event, ACTION_DOWN included, makes this view get the later MOVE
        // and UP events of the gesture.
        return true;
    }
    public void setCurrentProgress(long progress) {
        // While the user drags, outside updates are dropped so they do not pull the thumb away
        // from the finger.
        if (!dragging) {
            this.currentProgress = progress;
            invalidate();
        }
    }
    public void setCustomScrollView(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }
    /**
     * currentProgress is not rescaled, so it can be above a smaller new maximum until the next
     * touch or setCurrentProgress call.
     */
    public void setMaxProgress(long max) {
        this.maxProgress = max;
        invalidate();
    }
    public void setOnSeekBarChangeListener(SliderListener listener) {
        this.listener = listener;
    }
    public void setSeekBarColor(int color) {
        this.color = color;
        // Before layout the width is 0, so the gradient is built later in onDraw instead.
        if (getWidth() > 0)
            gradient = new LinearGradient(
                    0,
                    0,
                    getWidth(),
                    0,
                    Color.TRANSPARENT,
                    color,
                    Shader.TileMode.CLAMP
            );
        invalidate();
    }
    private void handleTouch(MotionEvent event) {
        long progress;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                }
                // Maps x linearly onto 0..maxProgress and truncates; width 600, max 100 and x 450
                // give 75, and a finger left of the view gives a negative value that is clamped to
                // 0.
                progress = (int) (event.getX() * maxProgress / getWidth());
                currentProgress = progress;

                if (currentProgress < 0)
                    currentProgress = 0;
                else if (currentProgress > maxProgress)
                    currentProgress = maxProgress;

                invalidate();

                if (listener != null)
                    listener.onProgressChanged(this, currentProgress);
                break;
            // Also sets progress, so a tap without any movement still moves the thumb to the
            // tapped spot before tracking stops.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    dragging = true;
                }
                progress = (int) (event.getX() * maxProgress / getWidth());
                currentProgress = progress;

                if (currentProgress < 0)
                    currentProgress = 0;
                else if (currentProgress > maxProgress)
                    currentProgress = maxProgress;

                invalidate();

                if (listener != null)
                    listener.onProgressChanged(this, currentProgress);

                if (listener != null)
                    listener.onStopTracking(this);

                // Cleared last, so setCurrentProgress calls made by the listeners above are still
                // ignored.
                dragging = false;
                break;
            // A cancelled gesture keeps the last progress set by a move; it only ends tracking.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onStopTracking(this);

                dragging = false;
                invalidate();
                break;
        }
    }
}
