/*
 * Draws the saturation-brightness square and turns touches into HSV picks. ColorSliderView sets
 * the hue through the package-private setHue, which redraws. onDraw layers a transparent-to-black
 * vertical gradient over a white-to-hue horizontal one. onTouchEvent maps the finger to saturation
 * and value and hands a ColorPickerData to the one listener set by setColorChanged.
 */
package com.norravo.common.osview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.colorpicker.ColorModel;
import app.colorpicker.ColorPickerData;

/**
 * Square of app.colorpicker.ColorPickerDialog: saturation grows left to right and brightness
 * falls top to bottom, drawn for the hue the hue slider beside it last set (ColorSliderView).
 * A touch reports the saturation and value under the finger.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(ColorPickerData data);
    }

    private final Paint paint = new Paint();
    private float hue;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChanged(OnColorChangedListener listener) {
        this.listener = listener;
    }

    void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The shader is rebuilt on every frame from the current size and hue, so a resize or hue
        // change needs no cached state.
        paint.setShader(new ComposeShader(
                new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP),
                PorterDuff.Mode.SRC_OVER));
        canvas.drawRect(0, 0, w, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero size would divide by zero below. Touches are consumed even then, so the gesture
        // stays with this view.
        if (getWidth() == 0 || getHeight() == 0 || listener == null) return true;
        float s = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        // Y is flipped so that the top edge gives value 1 and the bottom 0. Example: y 25 on a
        // 100-pixel-high view gives value 0.75.
        float v = 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        // The first argument is 1f here, while the opacity slider passes its position in that
        // slot.
        listener.onColorChanged(new ColorPickerData(1f, hue, s, v, ColorModel.HSV));
        return true;
    }
}
