package ui.tile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import ui.drawable.BackgroundFactory;

/**
 * The round power-button tile of the control center: a glass circle with the power symbol. The
 * tile editor shows it as a fixed preview (touch off, no press animation).
 */
public class PowerButtonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean previewMode;
    private boolean touchDisabled;
    private boolean staticMode;

    public PowerButtonView(Context context, int itemSize) {
        super(context);
        setBackground(BackgroundFactory.createBackground(context, 1000));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(itemSize / 40f);
        paint.setColor(Color.WHITE);
    }

    /** In preview the symbol is drawn dimmed, as an example of the tile rather than a live one. */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        invalidate();
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
        setClickable(!touchDisabled);
    }

    /** A static tile doesn't shrink when pressed. */
    public void setStaticMode(boolean staticMode) {
        this.staticMode = staticMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) return false;
        if (!staticMode && event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
            float scale = down ? 0.9f : 1f;
            animate().scaleX(scale).scaleY(scale).setDuration(100).start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) / 2.5f;
        paint.setAlpha(previewMode ? 200 : 255);
        arc.set(cx - r, cy - r, cx + r, cy + r);
        // The ring opens at the top, where the bar goes.
        canvas.drawArc(arc, -60, 300, false, paint);
        canvas.drawLine(cx, cy - r * 1.2f, cx, cy - r * 0.2f, paint);
    }
}
