package com.norravo.common.viewlib.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The WheelView drawn as a drum: rows away from the centre are squeezed vertically, like the
 * faces of a turning cylinder.
 */
public class Wheel3DView extends WheelView {
    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, String text, float y, int distance) {
        float scale = (float) Math.cos(Math.min(distance * 0.45, Math.PI / 2));
        canvas.save();
        canvas.scale(1f, scale, getWidth() / 2f, y);
        super.drawItem(canvas, text, y, distance);
        canvas.restore();
    }
}
