/*
 * Fits a square-cropped icon bitmap into the opaque silhouette of a source bitmap, or returns null
 * when it cannot. The constructor scans the source twice. The first scan, at alpha 120, collects
 * edge points, and every twelfth of them becomes a sample point. The second, at alpha 255, records
 * the outline that renderScaled later preserves. crop squares the opaque area of its input and
 * checks whether the sample points, pulled toward centerX by a scale, land on opaque pixels,
 * bisecting a scale between 1 and 0.95 when needed. The result has the source's size, and outside
 * the strict outline each pixel takes the source's alpha.
 */
package app.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

public class IconCropper {

    /**
     * Filled by computeEdges with a point at column left for each row whose pixel there reaches
     * the threshold; rightPoints does the same for column right.
     */
    private final ArrayList leftPoints = new ArrayList();

    private final ArrayList rightPoints = new ArrayList();

    /**
     * One point per column from left to right, holding that column's first opaque row here and its
     * last in bottomPoints; the value stays 0 when none is found.
     */
    private final ArrayList topPoints = new ArrayList();

    private final ArrayList bottomPoints = new ArrayList();

    /**
     * Built from the alpha-120 pass; the later 255 pass does not rebuild it, so crop tests against
     * the looser outline.
     */
    private final ArrayList samplePoints = new ArrayList();

    private Bitmap sourceBitmap;

    private ColorMatcher matcher;

    private int left;

    private int right;

    /**
     * Source bitmap size; cropToBounds scales its square to it and renderScaled bounds its alpha
     * restoration by it.
     */
    private int width;

    private int height;

    /**
     * Midpoint of left and right, the fixed point toward which sample coordinates are scaled.
     */
    private int centerX;

    public IconCropper(final Context context, final Bitmap src) {
        sourceBitmap = src;
        matcher = new ColorMatcher();

        // Order matters: samples come from the alpha-120 edges, then the 255 pass overwrites the
        // edge lists with the strict outline renderScaled uses.
        computeEdges(120);
        buildSamplePoints();
        computeEdges(255);
    }

    private void addSamples(final ArrayList src) {
        int size = src.size();

        // A step of 12 means a list of 150 points yields indices 0, 12, ..., 144, so 13 samples.
        for (int p = 0; p < size; p += 12) {
            samplePoints.add((Point) src.get(p));
        }
    }

    /**
     * Keeps the rendered RGB at (x, y) but gives it the source pixel's alpha; a y past the last
     * row of bmp is clamped to that row, while the source is still read at the original y.
     */
    private void restoreAlpha(final Bitmap bmp, final int x, final int y) {
        int varA = sourceBitmap.getPixel(x, y);
        int varAM = varA & 0xFF000000;

        int varB = bmp.getHeight() - 1;
        if (y < bmp.getHeight()) {
            varB = y;
        }

        int varDS = bmp.getPixel(x, varB);
        int varDM = (varDS & 0x00FFFFFF);

        int varR = varDM | varAM;
        bmp.setPixel(x, varB, varR);
    }

    /**
     * Scans columns from the left for the first where the predicate holds on the pixels at the
     * given rows, then from the right for the last; an unmatched side stays -1, and the right-hand
     * scan stops before column 0.
     */
    private int[] findHorizontalBounds(final Bitmap bitmap, final PixelPredicate p, final int... positions) {
        final int[] ret = {-1, -1};
        int width = bitmap.getWidth();

        for (int x = 0; x < width; ++x) {
            if (ret[0] != -1) {
                break;
            }

            if (p.test(getColumnPixels(bitmap, x, positions))) {
                ret[0] = x;
            }
        }

        // The right edge is sought only when a left edge exists, so a bitmap with no match returns
        // both as -1.
        if (ret[0] != -1) {
            for (int x = width - 1; x > 0; --x) {
                if (ret[1] != -1) {
                    break;
                }

                int size = positions.length;
                int[] array = new int[size];

                for (int k = 0; k < size; k++) {
                    array[k] = bitmap.getPixel(x, positions[k]);
                }

                if (p.test(array)) {
                    ret[1] = x;
                }
            }
        }
        return ret;
    }

    /**
     * Same search as findHorizontalBounds, but over rows, sampling the given columns.
     */
    private int[] findVerticalBounds(final Bitmap bitmap, final PixelPredicate p, final int... positions) {
        final int[] ret = {-1, -1};
        int height = bitmap.getHeight();

        for (int y = 0; y < height; ++y) {
            if (ret[0] != -1) {
                break;
            }

            if (p.test(getRowPixels(bitmap, y, positions))) {
                ret[0] = y;
            }
        }

        if (ret[0] != -1) {
            for (int y = height - 1; y > 0; --y) {
                if (ret[1] != -1) {
                    break;
                }

                int size = positions.length;
                int[] array = new int[size];

                for (int k = 0; k < size; k++) {
                    array[k] = bitmap.getPixel(positions[k], y);
                }

                if (p.test(array)) {
                    ret[1] = y;
                }
            }
        }
        return ret;
    }

    private int[] getColumnPixels(Bitmap bitmap, int x, int[] positions) {
        int size = positions.length;
        int[] array = new int[size];

        for (int k = 0; k < size; k++) {
            array[k] = bitmap.getPixel(x, positions[k]);
        }

        return array;
    }

    private int[] getRowPixels(Bitmap bitmap, int y, int[] positions) {
        int size = positions.length;
        int[] array = new int[size];

        for (int k = 0; k < size; k++) {
            array[k] = bitmap.getPixel(positions[k], y);
        }

        return array;
    }

    /**
     * Resizes src by 1/scale, so scale 0.93 turns 192 px into (int)(192 / 0.93) = 206 px. The
     * result is centered on a transparent bitmap the size of cap, which clips any overflow. Source
     * alpha is then restored left of left, right of right, above each top point and below each
     * bottom point.
     */
    private Bitmap renderScaled(final Bitmap src, final Bitmap cap, final float scale) {
        final Bitmap decoded = Bitmap.createScaledBitmap(src, (int) (src.getWidth() * 1f / scale), (int) (src.getHeight() * 1f / scale), true);
        final Bitmap bmp = Bitmap.createBitmap(cap.getWidth(), cap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        canvas.drawBitmap(decoded, (bmp.getWidth() - decoded.getWidth()) / 2, (bmp.getHeight() - decoded.getHeight()) / 2, paint);

        for (int x = 0; x < left; x++) {
            for (int y = 0; y < height; y++) {
                restoreAlpha(bmp, x, y);
            }
        }

        for (int x = right + 1; x < width; x++) {
            for (int y = 0; y < height; y++) {
                restoreAlpha(bmp, x, y);
            }
        }

        for (final Point point : (ArrayList<Point>) topPoints) {
            for (int y = 0; y < point.y; y++) {
                restoreAlpha(bmp, point.x, y);
            }
        }

        for (final Point point : (ArrayList<Point>) bottomPoints) {
            for (int y = point.y + 1; y < height; y++) {
                restoreAlpha(bmp, point.x, y);
            }
        }

        return bmp;
    }

    private void buildSamplePoints() {
        // Cleared first so a rebuild does not keep samples from an earlier pass.
        samplePoints.clear();
        addSamples(leftPoints);
        addSamples(rightPoints);
        addSamples(topPoints);
        addSamples(bottomPoints);
    }

    /**
     * Maps each sample to centerX + (coord - centerX) * scale, with y also pulled toward centerX;
     * for example, centerX 96, x 10 and scale 0.95 give 14.3, read at column 14. Passes when fewer
     * than two samples land on alpha under 60.
     */
    private boolean isCropValid(final Bitmap src, final float scale) {
        int transparent = 0;

        for (final Point sample : (ArrayList<Point>) samplePoints) {
            final float m = sample.x * scale - centerX * (scale - 1f);
            final float n = sample.y * scale - centerX * (scale - 1f);
            final float alpha = Color.alpha(src.getPixel((int) m, (int) n));

            if (alpha < 60) {
                transparent += 1;
            }
        }

        return transparent < 2;
    }

    /**
     * Finds the alpha-120 extent along the middle row and middle column, squares it, and scales
     * that square to the source's width and height.
     */
    private Bitmap cropToBounds(final Bitmap src) {
        int left, right, top, bottom;
        int w = src.getWidth(), h = src.getHeight();

        AlphaPredicate p = new AlphaPredicate(120);
        int[] ret = findHorizontalBounds(src, p, w / 2);

        left = ret[0];
        right = ret[1];
        // With no opaque pixel on the middle row, it retries on the row at a third of the width;
        // if that also fails, it collapses to column 0.
        if (left < 0 || right < 0) {
            ret = findHorizontalBounds(src, p, w / 3);
            left = ret[0];
            right = ret[1];

            if (left < 0 || right < 0) {
                left = right = 0;
            }
        }

        ret = findVerticalBounds(src, p, h / 2);
        top = ret[0];
        bottom = ret[1];
        if (top < 0 || bottom < 0) {
            // The retry samples column w / 3.
            ret = findVerticalBounds(src, p, w / 3);
            top = ret[0];
            bottom = ret[1];

            if (top < 0 || bottom < 0) {
                top = bottom = 0;
            }
        }

        float ratio = (right - left + 1) / (float) w;
        int varA = right - left + 1, varB = bottom - top + 1;

        // The longer side is trimmed equally at both ends: width 152 (20..171) and height 172
        // (10..181) give delta 10, leaving rows 20..171 and ratio 152/192 ≈ 0.79 for a 192 px
        // source.
        if (varA != varB) {
            if (varA < varB) {
                int delta = (varB - varA) / 2;
                top += delta;
                bottom -= delta;
                ratio = (bottom - top + 1) / (float) w;
            } else {
                int delta = (varA - varB) / 2;
                left += delta;
                right -= delta;
                ratio = (right - left + 1) / (float) h;
            }
        }

        Matrix mtx = new Matrix();

        // Taking the minimum covers an odd difference: 152 against 163 gives delta 5, leaving 153
        // rows, so the square uses 152.
        int s = Math.min(right - left + 1, bottom - top + 1);
        Bitmap bitmap = Bitmap.createBitmap(src, left, top, s, s, mtx, true);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

        // Content narrower than 76% of the source side is rejected.
        if (ratio < 0.76f) {
            return null;
        }

        return scaled;
    }

    /**
     * renderScaled divides by the scale, so lowering it by 7% enlarges the rendered image.
     */
    private float shrink(float s) {
        return s * 0.93f;
    }

    /**
     * Bisects the range [l, r] over four checks in total. When the midpoint passes the same test
     * as isCropValid, r moves to it; otherwise l does. At the fourth check it renders at shrink of
     * that midpoint if it passes, or at shrink(r) if it fails.
     */
    private Bitmap searchScale(final Bitmap src, final float l, final float r, final int attempt) {
        {
            int transparent = 0;

            for (final Point point : (ArrayList<Point>) samplePoints) {
                final float m = point.x * (l + r) / 2f - centerX * ((l + r) / 2f - 1f);
                final float n = point.y * (l + r) / 2f - centerX * ((l + r) / 2f - 1f);
                final float alpha = Color.alpha(src.getPixel((int) m, (int) n));

                if (alpha < 60) {
                    transparent += 1;
                }
            }

            if (transparent < 2) {
                if (attempt + 1 < 4) {
                    return searchScale(src, l, (r + l) / 2f, attempt + 1);
                }

                return renderScaled(src, sourceBitmap, shrink((l + r) / 2f));
            }
        }

        if (attempt + 1 < 4) {
            return searchScale(src, (l + r) / 2f, r, attempt + 1);
        }

        return renderScaled(src, sourceBitmap, shrink(r));
    }

    /**
     * Recomputes bounds at alpha threshold v: left and right from the row at index width / 2, then
     * the per-row edge points and the per-column top and bottom points. Returns early without a
     * source bitmap.
     */
    private void computeEdges(final int v) {
        if (sourceBitmap == null) {
            return;
        }

        leftPoints.clear();
        rightPoints.clear();
        topPoints.clear();
        bottomPoints.clear();

        width = sourceBitmap.getWidth();
        height = sourceBitmap.getHeight();

        AlphaPredicate p = new AlphaPredicate(v);

        int[] ret = findHorizontalBounds(sourceBitmap, p, width / 2);
        left = ret[0];
        right = ret[1];
        centerX = (left + right) / 2;

        for (int y = 0; y < height; ++y) {
            int color = sourceBitmap.getPixel(left, y);

            if (Color.alpha(color) >= v) {
                leftPoints.add(new Point(left, y));
            }

            color = sourceBitmap.getPixel(right, y);

            if (Color.alpha(color) >= v) {
                rightPoints.add(new Point(right, y));
            }
        }

        for (int x = left; x <= right; ++x) {
            int top = 0;
            int bottom = 0;

            // top starts at 0 and also means not found, so an opaque pixel in row 0 does not set
            // it; bottom becomes the last later opaque row or stays 0.
            for (int y = 0; y < height; ++y) {
                int color = sourceBitmap.getPixel(x, y);

                if (top == 0 && Color.alpha(color) >= v) {
                    top = y;
                } else if (top != 0 && Color.alpha(color) >= v) {
                    bottom = y;
                }

            }

            topPoints.add(new Point(x, top));
            bottomPoints.add(new Point(x, bottom));
        }
    }

    /**
     * Returns null when the square crop is rejected, when samples are transparent even at scale
     * 0.95, or when any step throws, such as a getPixel outside the bitmap.
     */
    public Bitmap crop(final Bitmap src) {
        try {
            final Bitmap b = cropToBounds(src);

            if (b == null) {
                return null;
            }
            // Passing at 0.95 but not at 1 means a scale in between may fit, which searchScale
            // narrows down.
            if (isCropValid(b, 0.95f)) {
                if (isCropValid(b, 1f)) {
                    return renderScaled(b, sourceBitmap, 1f);
                }

                return searchScale(b, 1f, 0.95f, 0);
            }
        } catch (Exception e) {
            // Do nothing
        }

        return null;
    }

    /**
     * Treats pixels as differing when the first one's squared RGB distance to the second or third
     * is at least 1200; a red difference of 35 alone gives 1225. It needs at least three pixels.
     */
    private static class ColorMatcher implements PixelPredicate {
        public ColorMatcher() {
        }

        private boolean isSimilarColor(int c, int other, boolean checkAlpha) {
            int cr = (c & 0x00FFFFFF) >> 16;
            int cg = (c & 0x0000FFFF) >> 8;
            int cb = (c & 0x000000FF) >> 0;

            int otherR = (other & 0x00FFFFFF) >> 16;
            int otherG = (other & 0x0000FFFF) >> 8;
            int otherB = (other & 0x000000FF) >> 0;

            int rD = cr - otherR;
            int rG = cg - otherG;
            int rB = cb - otherB;

            return (rD * rD + rG * rG + rB * rB) < 1200f;
        }

        @Override
        public boolean test(final int... pixels) {
            return isNotSimilar(false, pixels);
        }

        public boolean isNotSimilar(boolean checkAlpha, final int... pixels) {
            boolean similarToSecond = isSimilarColor(pixels[0], pixels[1], checkAlpha);
            boolean similarToThird = isSimilarColor(pixels[0], pixels[2], checkAlpha);

            return !similarToSecond || !similarToThird;
        }
    }

    /**
     * Checks only the first pixel's alpha against the minimum, inclusively.
     */
    private static class AlphaPredicate implements PixelPredicate {
        private int minAlpha;

        public AlphaPredicate(int alpha) {
            minAlpha = alpha;
        }

        @Override
        public boolean test(final int... pixels) {
            return Color.alpha(pixels[0]) >= minAlpha;
        }
    }

    private interface PixelPredicate {
        boolean test(final int... pixels);
    }
}
