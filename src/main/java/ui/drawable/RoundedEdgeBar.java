/*
 * Draws a translucent rounded strip along one edge of the view as a handle, with its edge chosen
 * by setPosition. Its thickness comes from element 0 of ControlCenterPrefs.getHandleSize and, on
 * reset, its colour from element 2. When the handle is set hidden in the preferences, the paint is
 * made transparent, so the view stays in place but shows nothing.
 */
package ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.example.controlcenter.util.ControlCenterUtils;
import com.example.controlcenter.util.ControlCenterPrefs;

public class RoundedEdgeBar extends View {
    private final Paint paint;
    /**
     * Left at 0 unless setPosition is called, which draws the strip on the right edge.
     */
    private int position;
    private float thickness;
    public RoundedEdgeBar(Context context) {
        super(context);
        this.thickness = ControlCenterPrefs.getHandleSize(getContext())[0];
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        // Decides the colour only once at creation; later changes to the hidden setting take
        // effect through setColor or resetAppearance.
        if (getContext() != null)
            if (ControlCenterPrefs.isHandleHidden(getContext()))
                this.paint.setColor(Color.TRANSPARENT);
            else
                this.paint.setColor(Color.parseColor("#90afd8f7"));
    }
    public void updateThickness() {
        this.thickness = ControlCenterPrefs.getHandleSize(getContext())[0];
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner radius is 1/50 of the smaller screen dimension, 21.6 px for 1080.
        float radius = ControlCenterUtils.getMinScreenSize(getContext()) / 50f;
        // 1 = top, 2 = bottom, 3 = left, anything else = right
        if (this.position == 1) {
            canvas.drawRoundRect(0, 0, getWidth(), this.thickness, radius, radius, this.paint);
        } else if (this.position == 2) {
            // Bottom strip: it spans the full width and ends at the view's bottom.
            canvas.drawRoundRect(0, getHeight() - this.thickness, getWidth(), getHeight(), radius, radius, this.paint);
        } else if (this.position != 3) {
            // Right strip: it spans the full height against the right edge.
            canvas.drawRoundRect(getWidth() - this.thickness, 0, getWidth(), getHeight(), radius, radius, this.paint);
        } else {
            canvas.drawRoundRect(0, 0, this.thickness, getHeight(), radius, radius, this.paint);
        }
    }
    /** Re-reads the handle's thickness and colour after the handle settings changed. */
    public void resetAppearance() {
        updateThickness();
        setColor(ControlCenterPrefs.getHandleSize(getContext())[2]);
    }
    /**
     * The given colour is ignored while the handle is hidden; the paint stays transparent.
     */
    public void setColor(int color) {
        if (getContext() != null)
            if (ControlCenterPrefs.isHandleHidden(getContext()))
                this.paint.setColor(Color.TRANSPARENT);
            else
                this.paint.setColor(color);
        invalidate();
    }
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }
}
