/*
 * Shows an on/off icon that changes with a circular wipe, over a background that cross-fades
 * between a dark layer and a light rounded layer. The outer tile handles the background transition
 * and forwards each state change to the inner CircleWipeView. That view runs a Handler-driven
 * ticker every 10 ms. The ticker moves a cleared circle out from the top-right corner, swaps in
 * the new icon at the peak, then moves the circle back until the new icon shows whole.
 */
package ui.tile2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterUtils;
import ui.drawable.BackgroundFactory;

public class AnimatedTile extends BaseTile {
    private final CircleWipeView animView;
    private final TransitionDrawable background;
    /**
     * Last state given to setActive, used only to decide whether the background transition runs;
     * the icon's own state is kept in animView.active.
     */
    private boolean enabled;

    public AnimatedTile(Context context) {
        this(context, ControlCenterUtils.getColumnWidth(context));
    }

    public AnimatedTile(Context context, int columnWidth) {
        this(context, columnWidth, Color.parseColor("#99000000"));
    }

    public AnimatedTile(Context context, int columnWidth, int backgroundColor) {
        super(context, columnWidth, backgroundColor);
        removeView(this.icon);
        // Integer math, so a 400 px column gives 23 px of padding on each side.
        int padding = (columnWidth * 23) / 400;
        setPadding(padding, padding, padding, padding);
        this.animView = new CircleWipeView(context);
        // The wipe view fills the tile where the removed base icon used to be.
        addView(this.animView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int radius = (columnWidth * 35) / 100;
        // Layer 0 is the normal background and layer 1 a light rounded shape with a corner radius
        // of 35% of the column width, so startTransition fades to the "on" look and
        // reverseTransition fades back.
        Drawable[] drawableArr = {BackgroundFactory.create(context, 100), ControlCenterUtils.createRoundedDrawable(Color.parseColor("#c3ffffff"), (float) radius)};
        this.background = new TransitionDrawable(drawableArr);
        setBackground(this.background);
    }

    public boolean isActive() {
        return this.animView.active;
    }

    public void setActive(boolean active, boolean animated) {
        // The guard stops a repeated call with the same state from starting another fade.
        if (this.enabled != active) {
            this.enabled = active;
            if (!this.enabled) {
                this.background.reverseTransition(300);
            } else {
                this.background.startTransition(300);
            }
        }
        // The icon is updated on every call, even when the background state has not changed.
        this.animView.setIconState(active, animated);
    }

    // Draws the icon and wipes it with a growing or shrinking cleared circle from the top-right corner
    static class CircleWipeView extends View {
        private final Paint clearPaint = createClearPaint();
        private final Paint bufferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A no-argument Handler is bound to the looper of the thread that creates the view, so the
         * ticker runs on that thread.
         */
        private final Handler handler = new Handler();
        private Bitmap buffer;
        private Bitmap iconBitmap;
        private boolean active;
        private boolean running;
        /**
         * Offset of the circle's centre from the top-right corner along both axes, changed by 8 px
         * on each tick.
         */
        private int radius;
        private Rect bounds;

        private final Runnable ticker = new Runnable() {
            public void run() {
                // The ticker re-posts itself before doing any work, so it repeats every 10 ms
                // until removeCallbacks cancels that pending post.
                handler.postDelayed(this, 10);
                if (running) {
                    radius = grow(CircleWipeView.this);
                    // For a 96 px icon the limit is about 67.9, so the offset goes 8, 16 … 72 over
                    // 9 ticks before it starts coming back.
                    if (((double) CircleWipeView.this.radius) >= CircleWipeView.this.getMaxRadius()) {
                        running = false;
                        // The icon changes at the peak, so the return sweep uncovers the new
                        // state's icon.
                        iconBitmap = loadIcon(active ? R.drawable.ic_wipe_on : R.drawable.ic_wipe_off);
                    }
                } else {
                    radius = shrink(CircleWipeView.this);
                    if (CircleWipeView.this.radius <= 0) {
                        // Once the offset reaches 0, the last frame below is drawn with no
                        // clearing and the ticker stops.
                        handler.removeCallbacks(this);
                    }
                }
                drawFrame();
                invalidate();
            }
        };

        public CircleWipeView(Context context) {
            super(context);
            int offIcon = R.drawable.ic_wipe_off;
            this.iconBitmap = loadIcon(offIcon);
            this.buffer = this.iconBitmap;
        }

        private static int shrink(CircleWipeView animView) {
            return animView.radius - 8;
        }

        private static int grow(CircleWipeView animView) {
            return animView.radius + 8;
        }

        private double getMaxRadius() {
            // Half the diagonal of a square whose side is the icon width.
            return (((double) this.iconBitmap.getWidth()) * Math.sqrt(2.0d)) / 2.0d;
        }

        private Bitmap loadIcon(int resId) {
            // The resource must be a VectorDrawable, or the cast throws.
            return toBitmap((VectorDrawable) getResources().getDrawable(resId));
        }

        private Bitmap toBitmap(VectorDrawable drawable) {
            // Renders the vector at its intrinsic size into an ARGB_8888 bitmap, so transparent
            // pixels are kept.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        private Paint createClearPaint() {
            // CLEAR erases the pixels under the circle, making them
            // transparent.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return paint;
        }

        private void startAnimation() {
            this.running = true;
            this.radius = 0;
            // Cancels any ticker chain already running, so a second call restarts the wipe instead
            // of stepping twice as fast.
            this.handler.removeCallbacks(this.ticker);
            this.handler.post(this.ticker);
        }

        private void drawFrame() {
            // Each frame starts from a clean copy of the icon, so clearing from earlier frames
            // does not build up.
            this.buffer = Bitmap.createBitmap(this.iconBitmap.getWidth(), this.iconBitmap.getHeight(), this.iconBitmap.getConfig());
            Canvas canvas = new Canvas(this.buffer);
            canvas.drawBitmap(this.iconBitmap, 0.0f, 0.0f, null);
            if (this.radius > 0) {
                float cx = (float) (this.iconBitmap.getWidth() - this.radius);
                float cy = (float) this.radius;
                // The cleared circle always has a radius of 3/4 of the icon width, and only its
                // centre moves: for a 96 px icon at offset 16, the centre is (80, 16) and the
                // radius 72.
                canvas.drawCircle(cx, cy, (((float) this.iconBitmap.getWidth()) * 9.0f) / 12.0f, this.clearPaint);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The target rectangle is taken from the view size at the first draw and reused after
            // that.
            if (this.bounds == null) {
                this.bounds = new Rect(0, 0, getWidth(), getHeight());
            }
            canvas.drawBitmap(this.buffer, null, this.bounds, this.bufferPaint);
        }

        public void setIconState(boolean active, boolean animated) {
            this.active = active;
            if (animated) {
                startAnimation();
                return;
            }
            // Without animation the final icon is shown at once and no ticker runs.
            this.iconBitmap = loadIcon(active ? R.drawable.ic_wipe_on : R.drawable.ic_wipe_off);
            this.buffer = this.iconBitmap;
            invalidate();
        }
    }
}
