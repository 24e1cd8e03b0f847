/*
 * Draws a notification count badge near the top-right corner of an icon view. The constructor
 * reads colors and sizes from resources and builds two paints. draw first calls
 * IconRendererUtils.getIconBounds, then shifts the canvas by the target view's scroll and passes
 * control to drawBadge, which skips counts of zero or less and force-hidden badges. Counts below
 * 10 are drawn in a circle; larger counts are drawn in a rounded rectangle whose width depends on
 * the digit count and the orientation. All badge geometry is scaled from a cached icon size, which
 * is refreshed whenever a different size is passed in.
 */
package com.alretra.launcher3.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alretra.dortanix.R;

class BadgeRenderer {
    /**
     * Rounded-rectangle height as a fraction of the icon size; a 100 px portrait icon gives a 35
     * px tall badge.
     */
    private static final float ROUND_RECT_HEIGHT_PERCENTAGE = 0.35f;
    /**
     * Horizontal shift of the rectangle's left edge from the icon center, as a fraction of half
     * the bounds width.
     */
    private static final float ROUND_OFFSET_X_PERCENTAGE = 0.60f;
    /**
     * Vertical offset as a fraction of half the bounds height; drawBadgeWithNumber subtracts half
     * of it from the top.
     */
    private static final float ROUND_OFFSET_Y_PERCENTAGE = 0.5f;
    /**
     * Rectangle widths as fractions of the icon size, chosen by digit count and orientation; at
     * 100 px this gives 42 px for 10 to 99 in portrait and 70 px for 100 or more in landscape.
     */
    private static final float TWO_DIGITS_WIDTH_PERCENTAGE = 0.42f;
    private static final float TWO_DIGITS_WIDTH_PERCENTAGE_LAND = 0.54f;
    private static final float THREE_DIGITS_WIDTH_PERCENTAGE = 0.52f;
    private static final float THREE_DIGITS_WIDTH_PERCENTAGE_LAND = 0.7f;

    /**
     * Circle diameter as a fraction of the icon size; the code halves it, so a 100 px portrait
     * icon gives a 17.5 px radius.
     */
    private static final float CIRCLE_RADIUS_PERCENTAGE = 0.35f;
    private static final float CIRCLE_RADIUS_PERCENTAGE_LAND = 0.40f;
    /**
     * Places the circle center at 95% of the distance from the icon center to the right edge of
     * the bounds.
     */
    private static final float CIRCLE_OFFSET_X_PERCENTAGE = 0.95f;
    /**
     * Zero offset, so the circle center starts at bounds.top before the clamp in
     * drawCircleBadgeWithNumber pushes it down.
     */
    private static final float CIRCLE_OFFSET_Y_PERCENTAGE = 0.0F;

    private static final float ROUND_RECT_HEIGHT_PERCENTAGE_LAND = 0.39F;

    /**
     * Dot diameter fraction; setIconSize halves it, so a 100 px icon gives a 9 px radius.
     */
    private static final float DOT_RADIUS_PERCENTAGE = 0.18f;
    private static final float DOT_OFFSET_X_PERCENTAGE = 0.9f;
    private static final float DOT_OFFSET_Y_PERCENTAGE = 0.10f;
    private static final String TAG = "BadgeRenderer";

    /**
     * Counts up to this value get the two-digit rectangle width; larger counts get the three-digit
     * width.
     */
    private static final int MAX_TWO_DIGITS_NUMBER = 99;

    private static final int INVALID_COLOR = 0x1ffffff;

    /**
     * Pixel margin kept between a badge and the top or right edge when it is pushed back inside.
     */
    private static final int OVER_OFFSET = 5;

    /**
     * Icon size that all badge geometry is derived from; drawBadge replaces it when a caller
     * passes a different size.
     */
    private int mIconSize;
    private float mDotSize;

    private Paint mBgPaint;
    private Paint mNumberPaint;

    private int mBgColor;
    private int mNumberTextSize;
    private int mNumberTextColor;

    private int mShadowColor;
    private int mRadius;

    /**
     * When non-null, this drawable replaces the painted circle or rounded-rectangle background.
     */
    private Drawable mThemeBadgeDrawable;

    BadgeRenderer(Context context, int iconSize) {
        Resources res = context.getResources();
        setIconSize(iconSize);
        mShadowColor = res.getColor(R.color.noti_badge_shadow_color);
        mRadius = res.getDimensionPixelSize(R.dimen.noti_badge_number_round_rect_radius);
        mNumberTextSize = res.getDimensionPixelSize(R.dimen.noti_badge_number_text_size);
        mNumberTextColor = res.getColor(R.color.noti_badge_number_color);
        mBgColor = res.getColor(R.color.noti_badge_bg_color);
        // Must run after the fields above are loaded, because it copies the colors and text size
        // into the paints.
        setPaint();
    }

    /**
     * A scale of zero or less means the badge is hidden, so nothing is drawn. The scroll
     * translation is undone at the end, which leaves the canvas matrix as it was received.
     */
    void draw(Canvas canvas, IconRenderer.DrawParams paramr, int iconSize,
              boolean isLandscape) {
        if (paramr == null || paramr.scale <= 0) {
            return;
        }
        // Runs before drawBadge, whose placement code reads paramr.bounds.
        IconRendererUtils.getIconBounds(paramr, iconSize, isLandscape);
        int transX = paramr.target.getScrollX();
        int transY = paramr.target.getScrollY();
        canvas.translate(transX, transY);
        drawBadge(canvas, iconSize, paramr, isLandscape);
        canvas.translate(-transX, -transY);
    }

    private void setIconSize(int iconSize) {
        mIconSize = iconSize;
        // Example: an icon size of 100 gives 100 * 0.18 / 2 = 9.
        mDotSize = mIconSize * DOT_RADIUS_PERCENTAGE / 2.0f;
    }

    private void drawBadge(Canvas canvas, int iconSize, IconRenderer.DrawParams paramr,
                           boolean isLandscape) {
        // Any other DrawParams subtype is ignored without logging.
        if (paramr instanceof IconRenderer.BadgeDrawParams) {
            IconRenderer.BadgeDrawParams badgeParams = (IconRenderer.BadgeDrawParams) paramr;
            if (badgeParams.badgeCount <= 0) {
                Log.d(TAG, "Invalid count : " + badgeParams.badgeCount);
                return;
            }
            if (badgeParams.forceHidden) {
                Log.d(TAG, "return forceHidden");
                return;
            }
            if (mIconSize != iconSize) {
                setIconSize(iconSize);
            }
            drawBadgeWithNumber(canvas, badgeParams, isLandscape);
        }
    }

    private void drawDotBadge(Canvas canvas, IconRenderer.BadgeDrawParams badgeDrawParams) {
        canvas.save();
        float centerX = (badgeDrawParams.bounds.right + badgeDrawParams.bounds.left) / 2.0f;
        float startY = badgeDrawParams.bounds.top;
        float offsetX = (badgeDrawParams.bounds.right - centerX) * DOT_OFFSET_X_PERCENTAGE;
        float offsetY = (badgeDrawParams.bounds.bottom - startY) / 2.0f *
                DOT_OFFSET_Y_PERCENTAGE;
        if (mThemeBadgeDrawable != null) {
            drawThemeDrawable(canvas, badgeDrawParams, mDotSize,
                    centerX + offsetX - mDotSize,
                    startY + offsetY - mDotSize);
        } else {
            if (startY + offsetY < mDotSize) {
                offsetY += (mDotSize - (startY + offsetY) + OVER_OFFSET);
            }
            canvas.translate(centerX + offsetX, startY + offsetY);
            canvas.scale(badgeDrawParams.scale, badgeDrawParams.scale, mDotSize / 2.0f,
                    mDotSize / 2.0f);
            canvas.drawCircle(0, 0, mDotSize, mBgPaint);
            canvas.restore();
        }
    }

    private void drawBadgeWithNumber(Canvas canvas,
                                     IconRenderer.BadgeDrawParams badgeDrawParams,
                                     boolean isLandscape) {
        canvas.save();
        // A count of 1 to 9 gets a circle, and 10 or more gets a rounded rectangle. The save above
        // is balanced by the restore in each branch.
        if (badgeDrawParams.badgeCount < 10) {
            drawCircleBadgeWithNumber(canvas, badgeDrawParams, isLandscape);
            canvas.restore();
        } else {
            drawRoundRectBadgeWithNumber(canvas, badgeDrawParams, isLandscape);
            canvas.restore();
        }
    }

    /**
     * Example with icon 100 in portrait and bounds left 0, right 100, top 10: centerX is 50,
     * offsetX is 47.5 and the radius is 17.5. Because 10 < 17.5, offsetY becomes 17.5 - 10 + 5 =
     * 12.5, so the center lands at (97.5, 22.5) and the top of the circle at y 5.
     */
    private void drawCircleBadgeWithNumber(Canvas canvas,
                                           IconRenderer.BadgeDrawParams badgeDrawParams,
                                           boolean isLandscape) {
        String number = Integer.toString(badgeDrawParams.badgeCount);
        float centerX = (badgeDrawParams.bounds.right + badgeDrawParams.bounds.left) / 2.0f;
        float startY = badgeDrawParams.bounds.top;
        float offsetX = (badgeDrawParams.bounds.right - centerX)
                * CIRCLE_OFFSET_X_PERCENTAGE;
        float offsetY = (badgeDrawParams.bounds.bottom - startY) / 2.0f
                * CIRCLE_OFFSET_Y_PERCENTAGE;
        float radius = isLandscape
                ? (mIconSize * CIRCLE_RADIUS_PERCENTAGE_LAND / 2.0f)
                : (mIconSize * CIRCLE_RADIUS_PERCENTAGE / 2.0f);
        Rect textRect = new Rect();
        mNumberPaint.getTextBounds(number, 0, number.length(), textRect);
        // Moves the circle down until its top sits OVER_OFFSET pixels below the canvas origin, so
        // it is not clipped at the top.
        if (startY + offsetY < radius) {
            offsetY += (radius - (startY + offsetY) + OVER_OFFSET);
        }
        if (mThemeBadgeDrawable != null) {
            drawThemeDrawable(canvas, badgeDrawParams, radius,
                    centerX + offsetX - radius,
                    startY + offsetY - radius);
        }
        canvas.translate(centerX + offsetX, startY + offsetY);
        canvas.scale(badgeDrawParams.scale, badgeDrawParams.scale, radius / 2.0f,
                radius / 2.0f);
        if (mThemeBadgeDrawable == null) {
            canvas.drawCircle(0, 0, radius, mBgPaint);
        }
        // The paint centers text horizontally, so x 0 is the circle center. A baseline of height/2
        // - bottom places the glyph box from -height/2 to +height/2, which centers it vertically.
        canvas.drawText(number, 0,
                textRect.height() / 2 - textRect.bottom,
                mNumberPaint);
    }

    /**
     * Example with icon 100 in portrait, count 42, bounds left 0, right 100, top 10, bottom 110
     * and a 100 px wide target: the rectangle is 42 by 35, offsetX is 30 and offsetY is 25. Since
     * 10 - 12.5 < 0, offsetY becomes -5 and the top lands at 12.5. The right edge 122 exceeds 100,
     * so offsetX drops by 27 to 3 and the rectangle spans 53 to 95.
     */
    private void drawRoundRectBadgeWithNumber(Canvas canvas,
                                              IconRenderer.BadgeDrawParams badgeDrawParams,
                                              boolean isLandscape) {
        String number = Integer.toString(badgeDrawParams.badgeCount);
        boolean forTwo = badgeDrawParams.badgeCount <= MAX_TWO_DIGITS_NUMBER;
        float widthPercent = forTwo
                ? (isLandscape ? TWO_DIGITS_WIDTH_PERCENTAGE_LAND : TWO_DIGITS_WIDTH_PERCENTAGE)
                : (isLandscape ? THREE_DIGITS_WIDTH_PERCENTAGE_LAND
                : THREE_DIGITS_WIDTH_PERCENTAGE);
        float rectWidth = mIconSize * widthPercent;
        float rectHeight = isLandscape
                ? (mIconSize * ROUND_RECT_HEIGHT_PERCENTAGE_LAND)
                : (mIconSize * ROUND_RECT_HEIGHT_PERCENTAGE);
        Rect textRect = new Rect();
        mNumberPaint.getTextBounds(number, 0, number.length(), textRect);
        float centerX = (badgeDrawParams.bounds.right + badgeDrawParams.bounds.left) / 2.0f;
        float startY = badgeDrawParams.bounds.top;
        float offsetX = (badgeDrawParams.bounds.right - centerX)
                * ROUND_OFFSET_X_PERCENTAGE;
        float offsetY = (badgeDrawParams.bounds.bottom - startY) / 2.0f
                * ROUND_OFFSET_Y_PERCENTAGE;

        // Counts of 100 or more halve the horizontal shift, so the wider rectangle starts further
        // left.
        if (!forTwo) {
            offsetX /= 2.0f;
        }
        // If the top would fall above the canvas origin, a negative offset places it OVER_OFFSET /
        // 2 below startY instead.
        if (startY - offsetY / 2.0f < 0) {
            offsetY = -OVER_OFFSET;
        }
        float rectEndX = centerX + offsetX + rectWidth;
        // Pulls the rectangle left so its right edge ends OVER_OFFSET pixels inside the target
        // view's width.
        if (rectEndX > badgeDrawParams.target.getWidth()) {
            offsetX -= rectEndX - badgeDrawParams.target.getWidth() + OVER_OFFSET;
        }
        canvas.translate(centerX + offsetX, startY - offsetY / 2.0f);
        canvas.scale(badgeDrawParams.scale, badgeDrawParams.scale,
                rectWidth / 2.0f, rectHeight / 2.0f);
        if (mThemeBadgeDrawable != null) {
            mThemeBadgeDrawable.setBounds(0, 0, (int) rectWidth, (int) rectHeight);
            mThemeBadgeDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(0, 0, rectWidth, rectHeight, mRadius, mRadius, mBgPaint);
        }
        // The text x is the rectangle's center (the paint is center-aligned). The baseline puts
        // the glyph box's bottom at rectHeight - (rectHeight - textHeight) / 2, which centers it
        // vertically.
        canvas.drawText(number, rectWidth / 2.0f + 0.5f,
                rectHeight - (rectHeight - textRect.height()) / 2.0f
                        - textRect.bottom, mNumberPaint);
    }

    /**
     * Both paints use the anti-alias and bitmap-filter flags.
     */
    private void setPaint() {
        // Paint for text.
        mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mNumberPaint.setColor(mNumberTextColor);
        mNumberPaint.setTextSize(mNumberTextSize);
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        // Paint for badge rect or circle.
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A 1 px blur with no offset draws a thin halo in the shadow color around the background
        // shape.
        mBgPaint.setShadowLayer(1.0f, 0.0f, 0.0f, mShadowColor);
        mBgPaint.setColor(mBgColor);
    }

    /**
     * The caller must already have saved the canvas. After drawing, this restores to that saved
     * state and saves again, so the caller's next translate starts from the untranslated matrix
     * and its own restore stays balanced.
     */
    private void drawThemeDrawable(Canvas canvas,
                                   IconRenderer.BadgeDrawParams badgeDrawParams,
                                   float radius,
                                   float centerX, float startY) {
        canvas.translate(centerX, startY);
        canvas.scale(badgeDrawParams.scale, badgeDrawParams.scale, radius / 2.0f,
                radius / 2.0f);
        // The cast applies before the doubling, so a radius of 17.5 gives a 34 px square.
        mThemeBadgeDrawable.setBounds(0, 0, (int) radius * 2, (int) radius * 2);
        mThemeBadgeDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
    }
}
