/*
 * Turns an app icon drawable into a new bitmap icon drawn on a container background loaded from
 * app resources. getThemeIconWithBG draws the drawable into a bitmap and shrinks it to at most 216
 * pixels on its longer side. It then calls getAppIconAlphaRelativeScaleForIconTray, which measures
 * the transparent margin around the visible artwork and picks a scale and whether to crop. A
 * cropped icon is cut by a square mask sized to the artwork and overlaid with a shadow; otherwise
 * the icon is centred on the container, which is scaled so the artwork fills the chosen fraction.
 * The single shared instance keeps lazily built Paint objects and reuses them across calls.
 */
package com.alretra.dortanix.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alretra.dortanix.R;

public class AppIconSolution {

    private static final String TAG = "AppIconSolution";

    /**
     * Values for defaultObjectScaleType: any positive value enables the judge-point test, and
     * THEME selects the 0.88/0.94 scales instead of the container ones.
     */
    private static final int APPICON_SCALE_TYPE_THEME = 1;
    private static final int APPICON_SCALE_TYPE_DEFAULT_CONTAINER = 2;

    private static final Rect sOldBounds = new Rect();
    private static final Canvas sCanvas = new Canvas();

    private static final RectF sConner = new RectF();
    private static AppIconSolution uniqueInstance;
    private final Context mContext;
    private Resources mResources;

    private Paint mPaint;
    private Paint mPaintForCrop;

    /**
     * Fraction of the container that the artwork fills when the container type is used and the
     * artwork is not drawn at every judge point.
     */
    private static final float DEFAULT_THEME_APPICON_SCALE = 0.72f;

    private AppIconSolution(Context c) {
        mContext = c;
        mResources = c.getResources();
    }

    /**
     * Only the first caller's Context is kept, and resources are always read from it; later calls
     * return the same instance whatever context they pass.
     */
    public static synchronized AppIconSolution getInstance(Context context) {
        if (uniqueInstance == null) {
            uniqueInstance = new AppIconSolution(context);
        }
        return uniqueInstance;
    }

    /**
     * Result of the edge scan. The first field holds the ring inset in pixels, not an alpha value;
     * the second holds the fraction of the background the artwork should fill; the third says
     * whether to cut the icon with the mask.
     */
    private class IconScale {
        private int mAlpha;
        private float mScale;
        private boolean mIsCrop; // if crop, using mask

        public IconScale(int alpha, float scalePercent, boolean isCrop) {
            mAlpha = alpha;
            mScale = scalePercent;
            mIsCrop = isCrop;
        }

        public int getAlpha() {
            return mAlpha;
        }

        public float getScale() {
            return mScale;
        }

        public boolean isCrop() {
            return mIsCrop;
        }

        @Override
        public String toString() {
            return "IconScale[alpha=" + mAlpha + ", scale=" + mScale + ", isCrop=" + mIsCrop + "]";
        }
    }

    /**
     * progress gives the step along each side (top rightwards, right downwards, bottom leftwards,
     * left upwards). movePoint moves each corner one pixel diagonally toward the centre, in the
     * order top-left, top-right, bottom-right, bottom-left.
     */
    private static final int[][] progress = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
    private static final int[][] movePoint = {{1, 1}, {-1, 1}, {-1, -1}, {1, -1}};

    /**
     * Scans rings of pixels from the bitmap edge inward and returns the first ring index holding a
     * pixel whose alpha exceeds the limit, or 0 if none does; width and height must not exceed the
     * bitmap size. For a positive type it then samples eight points on that ring's box and chooses
     * the scale. For a non-positive type it returns themeScale unchanged and the limit is 0, so
     * any non-transparent pixel stops the scan.
     */
    private IconScale getAppIconAlphaRelativeScaleForIconTray(Bitmap b, int width, int height,
            float themeScale, int defaultObjectScaleType) {
        int xDistance = width / 2;
        int yDistance = height / 2;
        int distance = xDistance > yDistance ? yDistance : xDistance;

        int[][] start = new int[4][];
        start[0] = new int[]{0, 0};
        start[1] = new int[]{width - 1, 0};
        start[2] = new int[]{width - 1, height - 1};
        start[3] = new int[]{0, height - 1};

        int[] pixel = new int[width * height];
        int[][] data = new int[height][width];

        // 255 * 2 / 5 is 102 in integer arithmetic, so only pixels more than about 40 percent
        // opaque count as artwork.
        int maxAlphaLimit = (defaultObjectScaleType > 0) ? (255 * 2 / 5) : 0;

        b.getPixels(pixel, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            System.arraycopy(pixel, width * i, data[i], 0, width);
        }

        // Walk the border inward ring by ring until a pixel above the alpha limit is found
        int j, k, temp;
        int index = -1;

        // Ring temp is the box inset temp pixels from each edge; the scan stops at the first hit
        // or after min(width, height)/2 rings. For a 192x192 icon whose artwork starts 10 pixels
        // in, rings 0 to 9 are empty and index becomes 10.
        for (temp = 0; distance > temp && index == -1; temp++) {
            for (j = 0; j < 4 && index == -1; j++) {
                xDistance = start[j][0];
                yDistance = start[j][1];
                if (j != 3) {
                    k = j + 1;
                } else {
                    k = 0;
                }
                // Walks one side from its corner up to and including the next corner. The end flag
                // is set before the alpha test, so the end corner is still checked, and each
                // corner is checked twice: as the end of one side and the start of the next.
                for (boolean con = false; !con; ) {
                    if (xDistance == start[k][0] && yDistance == start[k][1]) {
                        con = true;
                    }
                    if ((data[yDistance][xDistance] >>> 24) > maxAlphaLimit) {
                        index = temp;
                        break;
                    }
                    xDistance = xDistance + progress[j][0];
                    yDistance = yDistance + progress[j][1];
                }
            }

            // Corners move only after an empty ring, so on a hit start keeps the box of the ring
            // that was hit, which the judge-point step below reads.
            if (index == -1) { // move each start point one step inward
                for (j = 0; j < 4; j++) {
                    start[j][0] = start[j][0] + movePoint[j][0];
                    start[j][1] = start[j][1] + movePoint[j][1];
                }
            }
        }

        // With no pixel above the limit, the whole bitmap counts as artwork and no margin is
        // removed.
        if (index == -1) {
            index = 0;
        }

        boolean isCrop = false;
        // check the alpha at the judge points
        if (defaultObjectScaleType > 0) {
            int pxTransparentCount = 0;

            int alphaThreshold_Full = 26;

            // w and h are the size of that ring's box, and judge points given on a 192 grid are
            // mapped onto it. With start at (10,10) and w = 172, the point (96, 2) maps to x = 10
            // + 172*96/192 = 96 and y = 10 + 344/192 = 11.
            int w = start[1][0] - start[0][0] + 1;
            int h = start[3][1] - start[0][1] + 1;

            int i;
            for (i = 0; i < judgePointForOneDot_P.length; i++) {
                int x = start[0][0] + w * judgePointForOneDot_P[i][0] / 192;
                int y = start[0][1] + h * judgePointForOneDot_P[i][1] / 192;

                // The counter rises for each point whose alpha is above 26, that is, each point
                // that is visibly drawn.
                if ((data[y][x] >>> 24) > alphaThreshold_Full) {
                    pxTransparentCount++;
                }
            }
            // Artwork drawn at all eight points is treated as filling its box: a square icon of
            // the container type is cropped at full scale, and a non-square one shrinks to 0.68.
            // If any point is nearly transparent, the scale is 0.72 of the container (0.94 for the
            // theme type).
            if (pxTransparentCount == judgePointForOneDot_P.length) {
                if (defaultObjectScaleType == APPICON_SCALE_TYPE_THEME) {
                    themeScale = 0.88f;
                } else if (width == height) {
                    themeScale = 1f;
                    isCrop = true;
                } else {
                    themeScale = 0.68f;
                }
            } else {
                if (defaultObjectScaleType == APPICON_SCALE_TYPE_THEME) {
                    themeScale = 0.94f;
                } else {
                    themeScale = DEFAULT_THEME_APPICON_SCALE;
                }
            }
        }

        return new IconScale(index, themeScale, isCrop);
    }

    private static final int[][] judgePoint = {{31, 17}, {96, 5}, {160, 17}, {186, 96}, {160, 174}, {96, 186}, {31, 174}, {5, 96}};
    private static final int[][] judgePointForOneDot_P = {{22, 22}, {96, 2}, {169, 22}, {189, 96}, {169, 169}, {96, 189}, {22, 169}, {2, 96}};

    /**
     * Returns the input drawable unchanged unless isForDefaultForm is true, the container resource
     * decodes to a positive size and the drawable has a positive intrinsic size. density is only
     * logged. isForDefaultForm is unboxed, so a null value throws.
     */
    public Drawable getThemeIconWithBG(Drawable drawable, Boolean isForDefaultForm, int density) {
        int targetBgWidth = -1;
        int targetBgHeight = -1;
        if (isForDefaultForm) {
            // Reads only the container's pixel size without decoding its pixels; inScaled false
            // keeps the resource's own size instead of scaling it for screen density.
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            option.inScaled = false;
            BitmapFactory.decodeResource(mResources, R.drawable.ic_bg_container_onedot, option);
            targetBgWidth = option.outWidth;
            targetBgHeight = option.outHeight;
        }

        if (targetBgWidth <= 0 || targetBgHeight <= 0) return drawable;

        int oriDrawableW = drawable.getIntrinsicWidth();
        int oriDrawableH = drawable.getIntrinsicHeight();
        if (oriDrawableW <= 0 || oriDrawableH <= 0) return drawable;

        Log.i(TAG, "start to load,bg=" + targetBgWidth + "-" + targetBgHeight + ", dr=" + oriDrawableW + "-" + oriDrawableH
                + ", forDefault=" + isForDefaultForm + ", density=" + density);

        Bitmap bitmap;
        // Any other drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(oriDrawableW, oriDrawableH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // DENSITY_NONE stops later drawing from rescaling the bitmap by density, so the sizes
        // below are raw pixels.
        bitmap.setDensity(Bitmap.DENSITY_NONE);

        int finalDrawableW = bitmap.getWidth();
        int finalDrawableH = bitmap.getHeight();
        int maxDrawableSize = Math.max(finalDrawableW, finalDrawableH);
        int MAX_SUPPORT_ORIGIN_ICON_SIZE = 216;
        // Icons longer than 216 pixels shrink proportionally: a 432x324 bitmap gives scale 0.5 and
        // becomes 216x162.
        if (MAX_SUPPORT_ORIGIN_ICON_SIZE < maxDrawableSize) { // big icon we need scale
            float scale = MAX_SUPPORT_ORIGIN_ICON_SIZE * 1.0f / maxDrawableSize;
            finalDrawableW = (int) (finalDrawableW * scale);
            finalDrawableH = (int) (finalDrawableH * scale);

            bitmap = Bitmap.createScaledBitmap(bitmap, finalDrawableW, finalDrawableH, true);
            maxDrawableSize = Math.max(finalDrawableW, finalDrawableH);

            if (isForDefaultForm) {
                targetBgWidth = MAX_SUPPORT_ORIGIN_ICON_SIZE;
                targetBgHeight = MAX_SUPPORT_ORIGIN_ICON_SIZE;
            }
            Log.i(TAG, "scale down, dr=" + finalDrawableW + "-" + finalDrawableH + ", bg=" + targetBgWidth + "-" + targetBgHeight);
        }

        // Built once and kept on the instance for later calls.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(false);
        }
        boolean useMask = false;
        Bitmap targetBitmap = null;
        Canvas canvas = null;

        if (isForDefaultForm) {
            // 1.2f is returned only for a non-positive type, so with the container type the scale
            // always comes from the judge-point result.
            IconScale iconScale = getAppIconAlphaRelativeScaleForIconTray(bitmap,
                    finalDrawableW, finalDrawableH, 1.2f, APPICON_SCALE_TYPE_DEFAULT_CONTAINER);
            Log.i(TAG, "getIconScale, size=" + Math.max(finalDrawableW, finalDrawableH) + ", iconScale=" + iconScale);

            if (iconScale.isCrop()) { // Use Mask
                useMask = true;
                // cut the icon with the mask
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inScaled = false;
                Bitmap mask = BitmapFactory.decodeResource(mResources, R.drawable.ic_bg_container_onedot_mask, option);
                mask.setDensity(Bitmap.DENSITY_NONE);

                int oriSize = mask.getWidth();
                // The mask is sized to the artwork without its transparent margin: a 192-pixel
                // icon with index 10 gives a 172-pixel mask and result.
                int targetSize = maxDrawableSize - iconScale.getAlpha() * 2;
                if (targetSize != oriSize) {
                    mask = Bitmap.createScaledBitmap(mask, targetSize, targetSize, true);
                }

                targetBitmap = Bitmap.createBitmap(targetSize, targetSize,
                        Bitmap.Config.ARGB_8888);
                canvas = new Canvas(targetBitmap);
                canvas.save();
                canvas.drawBitmap(mask, 0, 0, mPaint);

                targetBgWidth = targetBgHeight = targetSize;
                Log.i(TAG, "default container[CROP], bg=" + targetBgWidth + "-" + targetBgHeight + ", dr=" + finalDrawableW + "-" + finalDrawableH);
            } else {
                // Background side at which the artwork fills the chosen fraction, rounded up to an
                // even number. With a 192-pixel icon, index 20 and scale 0.72: 152 / 0.72 = 211.1,
                // truncated to 211, then raised to 212.
                int bgSize1 = (int) ((maxDrawableSize - iconScale.getAlpha() * 2) / iconScale.getScale());
                if (bgSize1 % 2 != 0) {
                    bgSize1 = bgSize1 + 1;
                }

                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inScaled = false;
                Bitmap container = BitmapFactory.decodeResource(mResources, R.drawable.ic_bg_container_onedot, option);
                container.setDensity(Bitmap.DENSITY_NONE);
                container = Bitmap.createScaledBitmap(container, bgSize1, bgSize1, true);

                targetBitmap = Bitmap.createBitmap(bgSize1, bgSize1, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(targetBitmap);
                canvas.save();
                canvas.drawBitmap(container, 0, 0, mPaint);

                targetBgWidth = targetBgHeight = bgSize1;
                Log.i(TAG, "default container[Contain], bg=" + targetBgWidth + "-" + targetBgHeight + ", dr=" + finalDrawableW + "-" + finalDrawableH);
            }

            // Moves the origin to the centre, so the icon is centred by drawing it offset by half
            // its size.
            canvas.translate(targetBgWidth / 2f, targetBgHeight / 2f);
        }

        if (useMask) {
            if (mPaintForCrop == null) {
                mPaintForCrop = new Paint();
                mPaintForCrop.setAntiAlias(true);
                mPaintForCrop.setFilterBitmap(true);
                mPaintForCrop.setDither(false);
                // SRC_IN keeps icon pixels only where the mask already drawn has coverage, using
                // the mask's alpha.
                mPaintForCrop.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            // The icon is larger than the target by its margin, so drawing it centred pushes the
            // transparent margin outside the bitmap. With a 192-pixel icon on a 172-pixel target,
            // it starts at 86 - 96 = -10.
            canvas.drawBitmap(bitmap, -finalDrawableW / 2f, -finalDrawableH / 2f, mPaintForCrop);

            // Drops the centre translation and opens a new save, so the final restore still has
            // one to pop. The shadow is scaled to the full target and laid over the cropped icon
            // at the origin.
            canvas.restore();
            canvas.save();
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inScaled = false;
            Bitmap shadow = BitmapFactory.decodeResource(mResources, R.drawable.ic_bg_container_onedot_shadow, option);
            shadow.setDensity(Bitmap.DENSITY_NONE);
            shadow = Bitmap.createScaledBitmap(shadow, targetBgWidth, targetBgHeight, true);
            canvas.drawBitmap(shadow, 0, 0, mPaint);
        } else {
            canvas.drawBitmap(bitmap, -finalDrawableW / 2f, -finalDrawableH / 2f, mPaint);
        }

        // Ends the save opened in whichever branch drew the icon.
        canvas.restore();

        // The composed bitmap is wrapped with the system Resources.
        return new BitmapDrawable(Resources.getSystem(), targetBitmap);
    }
}
