/*
 * Redraws a bitmap into a new bitmap of the requested size, scaled to fill and centred, and clips
 * it to a rectangle with four independent corner radii. computeOutputSize picks the output
 * dimensions from the SizeSpec. transform then paints through a BitmapShader along a rounded path.
 * The key, equals and hashCode are all derived from the four radii.
 */
package transform;

import decode.DecodeUtils;

import kotlin.TuplesKt;

import bitmap.BitmapConfigs;

import app.view.scale.Dimension;
import app.view.scale.FitMode;
import app.view.scale.SizeChecks;
import app.view.scale.SizeSpec;

import kotlin.coroutines.Continuation;

import math.MathUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import kotlin.Pair;

public final class RoundedCornersTransformation implements Transformation {
    private final float bottomLeftRadius;
    private final float bottomRightRadius;

    private final String key;
    private final float topLeftRadius;
    private final float topRightRadius;

    public RoundedCornersTransformation(float radius) {
        this(radius, radius, radius, radius);
    }

    /**
     * Original size keeps the bitmap's own dimensions, and two exact pixel dimensions are used as
     * given. Otherwise the bitmap is scaled by the FILL multiplier against any pixel max width and
     * height, with Integer.MIN_VALUE for a bound that is not in pixels. Each side is then rounded
     * up, so a multiplier of 0.5 on a 101x60 bitmap gives 51x30.
     */
    private Pair computeOutputSize(Bitmap bitmap, SizeSpec sizeSpec) {
        if (SizeChecks.isOriginal(sizeSpec)) {
            return TuplesKt.to(Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight()));
        }
        Dimension dimensionWidth = sizeSpec.width();
        Dimension dimensionHeight = sizeSpec.height();
        if ((dimensionWidth instanceof Dimension.Pixels) && (dimensionHeight instanceof Dimension.Pixels)) {
            return TuplesKt.to(Integer.valueOf(((Dimension.Pixels) dimensionWidth).value), Integer.valueOf(((Dimension.Pixels) dimensionHeight).value));
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Dimension dimensionMaxWidth = sizeSpec.maxWidth();
        int maxWidthPx = dimensionMaxWidth instanceof Dimension.Pixels ? ((Dimension.Pixels) dimensionMaxWidth).value : Integer.MIN_VALUE;
        Dimension dimensionMaxHeight = sizeSpec.maxHeight();
        double multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, maxWidthPx, dimensionMaxHeight instanceof Dimension.Pixels ? ((Dimension.Pixels) dimensionMaxHeight).value : Integer.MIN_VALUE, FitMode.FILL);
        return TuplesKt.to(Integer.valueOf(MathUtils.ceilToInt(bitmap.getWidth() * multiplier)), Integer.valueOf(MathUtils.ceilToInt(multiplier * bitmap.getHeight())));
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Object transform(Bitmap bitmap, SizeSpec sizeSpec, Continuation continuation) {
        // Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, which smooths both the curved
        // edges and the scaled pixels.
        Paint paint = new Paint(3);
        Pair outputSize = computeOutputSize(bitmap, sizeSpec);
        int outputWidth = ((Number) outputSize.a()).intValue();
        int outputHeight = ((Number) outputSize.b()).intValue();
        Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, BitmapConfigs.safeConfig(bitmap));
        Canvas canvas = new Canvas(output);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Matrix matrix = new Matrix();
        float scale = (float) DecodeUtils.computeSizeMultiplier(bitmap.getWidth(), bitmap.getHeight(), outputWidth, outputHeight, FitMode.FILL);
        // Centres the scaled bitmap by translating it by half the leftover space. A 200x100 bitmap
        // at scale 1.0 in a 100x100 output gets an x offset of (100 - 200) / 2 = -50, which cuts
        // an equal 50 px strip from each side. preScale makes the scale apply before this
        // translation.
        matrix.setTranslate((outputWidth - (bitmap.getWidth() * scale)) / 2, (outputHeight - (bitmap.getHeight() * scale)) / 2);
        matrix.preScale(scale, scale);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        float topLeft = this.topLeftRadius;
        float topRight = this.topRightRadius;
        float bottomRight = this.bottomRightRadius;
        float bottomLeft = this.bottomLeftRadius;
        // The path spans the whole canvas, so only the corners are cut away and the cleared
        // background shows there.
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        Path path = new Path();
        Path.Direction direction = Path.Direction.CW;
        // Radii go clockwise from the top-left corner.
        path.addRoundRect(rectF, new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, direction);
        canvas.drawPath(path, paint);
        return output;
    }

    /**
     * Equal when all four radii match, which are the same fields that feed the key and hashCode.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation roundedCornersTransformation = (RoundedCornersTransformation) object;
        return this.topLeftRadius == roundedCornersTransformation.topLeftRadius && this.topRightRadius == roundedCornersTransformation.topRightRadius && this.bottomLeftRadius == roundedCornersTransformation.bottomLeftRadius && this.bottomRightRadius == roundedCornersTransformation.bottomRightRadius;
    }

    /**
     * Combines the radii with multiplier 31, in the same field order that equals checks.
     */
    @Override
    public int hashCode() {
        return ((Float.hashCode(this.topLeftRadius) * 31 + Float.hashCode(this.topRightRadius)) * 31 + Float.hashCode(this.bottomLeftRadius)) * 31 + Float.hashCode(this.bottomRightRadius);
    }

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right, unlike the clockwise order of
     * the path array; the one-radius constructor repeats its value in all four.
     */
    public RoundedCornersTransformation(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        // Written as !(r >= 0) so that NaN fails as well as negative values; the exception stops
        // construction even though the fields are already assigned.
        if (!(topLeftRadius >= 0.0f) || !(topRightRadius >= 0.0f) || !(bottomLeftRadius >= 0.0f) || !(bottomRightRadius >= 0.0f)) {
            throw new IllegalArgumentException("All radii must be >= 0.".toString());
        }
        // For example, radii 8, 8, 0, 0 give
        // transform.RoundedCornersTransformation-8.0,8.0,0.0,0.0.
        this.key = RoundedCornersTransformation.class.getName() + "-" + topLeftRadius + "," + topRightRadius + "," + bottomLeftRadius + "," + bottomRightRadius;
    }
}
