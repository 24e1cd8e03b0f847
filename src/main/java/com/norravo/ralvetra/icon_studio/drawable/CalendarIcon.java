/*
 * Draws a calendar-style icon made of four layers. The first is a shape filled with a chosen
 * color: a rectangle, an oval or a rounded rectangle. On it go an optional black border, a small
 * red weekday label and a larger black day-of-month number, all centered. builder() returns a
 * fluent Builder that collects size, font and border settings through IConfigBuilder and picks the
 * shape through IShapeBuilder; build then copies its state into the drawable. The usual chain is
 * an optional beginConfig()…endConfig() followed by a shape method and build, or one of the
 * combined buildRect, buildRound and buildRoundRect calls.
 */
package com.norravo.ralvetra.icon_studio.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public class CalendarIcon extends ShapeDrawable {
    public interface IConfigBuilder {
        IConfigBuilder width(int value);

        IConfigBuilder height(int value);

        IConfigBuilder textColor(int value);

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder toUpperCase();

        IConfigBuilder bold();

        IShapeBuilder endConfig();
    }

    public interface IBuilder {
        CalendarIcon build(String day_of_month, String day_of_week, int color);
    }

    public interface IShapeBuilder {

        IBuilder rect();

        CalendarIcon buildRect(String day_of_month, String day_of_week, int color);

        IBuilder round();

        CalendarIcon buildRound(String day_of_month, String day_of_week, int color);

        IBuilder roundRect(int radius);

        CalendarIcon buildRoundRect(String day_of_month, String day_of_week, int color, int radius);

        IConfigBuilder beginConfig();

    }

    /**
     * Each call returns a fresh Builder. Reusing one Builder for several icons carries over every
     * setting, including the same shape instance.
     */
    public static IShapeBuilder builder() {
        return new Builder();
    }


    public static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {
        private String day_of_month = "";
        private String day_of_week = "";
        /**
         * Set only by roundRect; drawBorder reads it only when the shape is a RoundRectShape.
         */
        public float radius;

        private int color = Color.GRAY;
        public int textColor = Color.WHITE;
        private int borderThickness = 0;
        /**
         * -1 means unset. draw then uses the bounds size, and getIntrinsicWidth and
         * getIntrinsicHeight report -1, which Drawable treats as no intrinsic size.
         */
        private int width = -1;
        private int height = -1;
        private RectShape shape = new RectShape();
        private Typeface font = Typeface.create("sans-serif-light", Typeface.BOLD);
        private int fontSize = -1;
        private boolean toUpperCase = false;

        private Builder() {
        }

        @Override
        public IConfigBuilder width(int value) {
            width = value;
            return this;
        }

        @Override
        public IConfigBuilder height(int value) {
            height = value;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder rect() {
            shape = new RectShape();
            return this;
        }

        @Override
        public CalendarIcon buildRect(String day_of_month, String day_of_week, int color) {
            rect();
            return build(day_of_month, day_of_week, color);
        }

        @Override
        public IBuilder round() {
            shape = new OvalShape();
            return this;
        }

        @Override
        public CalendarIcon buildRound(String day_of_month, String day_of_week, int color) {
            round();
            return build(day_of_month, day_of_week, color);
        }

        @Override
        public IBuilder roundRect(int radius) {
            this.radius = radius;
            // All eight entries, an x and a y radius for each of the four corners, get the same
            // value, so every corner rounds equally. The null inset and inner radii give a solid
            // shape.
            float[]  radii = new float[]{radius,radius, radius, radius, radius, radius, radius, radius};
            shape = new RoundRectShape(radii, null, null);
            return this;
        }

        @Override
        public CalendarIcon buildRoundRect(String day_of_month, String day_of_week, int color, int radius) {
            roundRect(radius);
            return build(day_of_month, day_of_week, color);
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        /**
         * Stores the fill color and both labels on the builder itself, so they overwrite any
         * values from an earlier build on the same builder.
         */
        @Override
        public CalendarIcon build( String day_of_month, String day_of_week, int color) {
            this.color = color;
            this.day_of_month = day_of_month;
            this.day_of_week = day_of_week;
            return new CalendarIcon(this);
        }
    }

    private final int color;
    private final RectShape shape;
    private final Paint monthPaint;
    private final Paint weekPaint;
    private final int height;
    private final int width;
    private final String day_of_month;
    private final String day_of_week;
    private final float radius;

    private final int fontSize;
    private final int borderThickness;
    private final Paint borderPaint;

    @Override
    public void draw(Canvas canvas) {
        // Fills the shape first, so the border and text are drawn over it.
        super.draw(canvas);
        final Rect r = getBounds();
        if (borderThickness > 0) {
            // Drawn before the translate, because drawBorder works in absolute bounds coordinates.
            drawBorder(canvas);
        }

        // Saves and translates so the text can be placed relative to the top-left of the bounds;
        // restoreToCount undoes this before returning.
        final int count = canvas.save();
        canvas.translate(r.left, r.top);

        final int width = this.width < 0 ? r.width() : this.width;
        final int height = this.height < 0 ? r.height() : this.height;

        // An unset fontSize gives month text three fifths of the smaller side. For example, 100 by
        // 80 bounds give 80 * 3 / 5 = 48, and the weekday text then gets 48 / 4 = 12.
        int fontSize = this.fontSize < 0 ? (Math.min(width, height) * 3 / 5) : this.fontSize;
        monthPaint.setTextSize(fontSize);
        weekPaint.setTextSize(fontSize / 4);
        // Paint.ascent is negative, so descent + ascent is normally negative. middleT adds the
        // weekday sum to half the month sum, and subtracting it below moves the month baseline
        // down from the center.
        int middleT = (int) ((weekPaint.descent() + weekPaint.ascent()) + (monthPaint.descent() + monthPaint.ascent()) / 2);
        // The weekday baseline is offset from the vertical center by half the month text's ascent
        // plus descent. Both labels center horizontally on width / 2 through Align.CENTER.
        canvas.drawText(this.day_of_week, width / 2, (height / 2) + (monthPaint.descent() + monthPaint.ascent()) / 2, weekPaint);
        canvas.drawText(this.day_of_month, width / 2, (height / 2) - middleT, monthPaint);
        canvas.restoreToCount(count);
    }

    private void drawBorder(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // The stroke straddles the path, so insetting by half the stroke keeps it inside the
        // bounds. For example, a thickness of 4 insets each side by 2.
        rect.inset(borderThickness / 2f, borderThickness / 2f);
        // The outline follows the fill shape chosen in the builder; any shape that is neither an
        // oval nor a rounded rectangle gets a plain rectangle.
        if (shape instanceof OvalShape) {
            canvas.drawOval(rect, borderPaint);
        } else if (shape instanceof RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to every text and border paint and, through super, to the fill paint, so all
        // layers fade together.
        monthPaint.setAlpha(alpha);
        weekPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        monthPaint.setColorFilter(cf);
        weekPaint.setColorFilter(cf);
        borderPaint.setColorFilter(cf);
        super.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    private CalendarIcon(final Builder builder) {
        super(builder.shape);

        // set common properties
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        radius = builder.radius;

        // Only the day of month is upper-cased; day_of_week is stored as given.
        day_of_month = builder.toUpperCase ? builder.day_of_month.toUpperCase() : builder.day_of_month;
        day_of_week = builder.day_of_week;

        color = builder.color;
        fontSize = builder.fontSize;
        borderThickness = builder.borderThickness;

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width equals borderThickness; with a thickness of zero, draw skips the border
        // entirely.
        borderPaint.setStrokeWidth(borderThickness);

        monthPaint = new Paint();
        monthPaint.setColor(Color.BLACK);
        monthPaint.setAntiAlias(true);
        monthPaint.setFakeBoldText(true);
        monthPaint.setStyle(Paint.Style.FILL);
        monthPaint.setTypeface(builder.font);
        monthPaint.setTextAlign(Paint.Align.CENTER);


        // The fill color goes on ShapeDrawable's own paint, which super.draw uses to fill the
        // shape.
        Paint paint = this.getPaint();
        paint.setColor(color);

        // weekPaint keeps the default typeface; only monthPaint uses the builder's font.
        weekPaint = new Paint();
        weekPaint.setColor(Color.RED);
        weekPaint.setAntiAlias(true);
        weekPaint.setStyle(Paint.Style.FILL);
        weekPaint.setTextAlign(Paint.Align.CENTER);



    }
}
