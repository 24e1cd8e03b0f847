/*
 * The constructor copies the builder's fields once. The fill colour goes on ShapeDrawable's own
 * paint, and the text gets a separate, centred paint. draw paints the shape first, then sizes the
 * text to half of the shorter side of the current bounds and centres it vertically using the font
 * metrics. setAlpha fades both paints together. The builder interfaces split the configuration
 * steps from the build step, but a single Builder object implements both.
 */
package com.android.launcher3.appsearch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.Locale;

/**
 * A letter avatar: a shape filled with one colour and a short text centred on it. Built through
 * {@link #builder()}: beginConfig() sets the text look, endConfig() returns to the builder and
 * buildRound(text, color) makes a round tile. The text size follows the drawable's height.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;

    private TextDrawable(Builder builder) {
        super(builder.shape);
        // Upper-casing uses the default locale, so letters such as i follow that locale's rules.
        text = builder.toUpperCase ? builder.text.toUpperCase(Locale.getDefault()) : builder.text;
        getPaint().setColor(builder.color);
        getPaint().setAntiAlias(true);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int width = r.width();
        int height = r.height();
        // The size is recomputed on every draw, e.g. bounds of 96 × 120 give 48 px text.
        textPaint.setTextSize(Math.min(width, height) / 2f);
        // Ascent is negative and descent positive, so subtracting their average moves the baseline
        // down by half the glyph box. For example, ascent -44 and descent 12 put the baseline 16
        // px below centre.
        float y = r.top + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Align.CENTER makes the x coordinate the middle of the text, not its left edge.
        canvas.drawText(text, r.left + width / 2f, y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        // The text has its own paint, so without this line the text would stay opaque while the
        // shape faded.
        textPaint.setAlpha(alpha);
    }

    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, int color);
    }

    public static class Builder implements IConfigBuilder, IShapeBuilder {
        private String text = "";
        private int color;
        /**
         * Opaque white unless textColor is called.
         */
        private int textColor = 0xFFFFFFFF;
        private Typeface font = Typeface.DEFAULT;
        private boolean toUpperCase;
        /**
         * Set only by buildRound.
         */
        private android.graphics.drawable.shapes.Shape shape;

        private Builder() {
        }

        @Override
        public IConfigBuilder beginConfig() {
            // Returns the same builder; the interface type only limits which calls are offered
            // next.
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            // Each build overwrites the text, colour and shape, while the configured look carries
            // over to later builds from the same builder.
            this.text = text;
            this.color = color;
            this.shape = new OvalShape();
            return new TextDrawable(this);
        }
    }
}
