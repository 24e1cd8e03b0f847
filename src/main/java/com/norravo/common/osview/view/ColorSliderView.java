/*
 * One class serves both sliders, with the mode chosen once from the view's tag at construction.
 * onDraw paints a rounded bar, either seven hues from 0 to 360 in 60-degree steps or transparent
 * to black, with a white knob at position. onTouchEvent sets position from the finger, pushes the
 * hue into any ColorPickerView sibling and reports a ColorPickerData to the listener.
 */
package com.norravo.common.osview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.colorpicker.ColorModel;
import app.colorpicker.ColorPickerData;

/**
 * Hue slider (0..360) of app.colorpicker.ColorPickerDialog, or its opacity slider (0..1) when the
 * layout tags it "alpha". Moving the hue also redraws the ColorPickerView square beside it.
 */
public class ColorSliderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean isAlpha;
    private float position;
    private ColorPickerView.OnColorChangedListener listener;

    public ColorSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tag is read only here, so changing it later does not switch the mode.
        isAlpha = "alpha".equals(getTag());
        position = isAlpha ? 1f : 0f;
    }

    public void setOnColorChangedListener(ColorPickerView.OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int[] colors = isAlpha ? new int[]{Color.TRANSPARENT, Color.BLACK} : new int[7];
        // Hue 360 closes the ring back at red, so the bar ends on the colour it starts with.
        for (int i = 0; !isAlpha && i < 7; i++) colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(0, 0, w, h, h / 2f, h / 2f, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(position * w, h / 2f, h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return true;
        position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        // Example: a touch at x 75 on a 300-pixel slider gives position 0.25 and hue 90. The
        // opacity slider always reports hue 0.
        float hue = isAlpha ? 0f : position * 360f;
        // Only direct siblings in the same parent are updated.
        if (!isAlpha && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof ColorPickerView) ((ColorPickerView) parent.getChildAt(i)).setHue(hue);
            }
        }
        if (listener != null) listener.onColorChanged(new ColorPickerData(isAlpha ? position : 1f, hue, 1f, 1f, ColorModel.HSV));
        return true;
    }
}
