/*
 * Constraint layout drawn over a rounded backdrop. dispatchDraw fills a rounded-rect path in a
 * light or dark colour, and when blur is enabled and the launcher supplies a blur provider, a
 * BlurDrawable is also set as the view background. onLayout rebuilds the path at the current size.
 * While the view is attached, changes to blur_search_bar or dark_mode rebuild the drawable or
 * recolour the paint, and scroll events pass the view's screen position to the drawable so the
 * blurred wallpaper slice follows the view.
 */
package com.alretra.dortanix.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.graphics.BlurDrawable;
import com.alretra.dortanix.graphics.BlurWallpaperProvider;

public class BlurConstraintLayout extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Context mContext;
    private SharedPreferences mPref;

    /**
     * Corner radius in pixels, used both for the filled path and for the blur drawable, so the two
     * shapes match.
     */
    private int mRadius;
    private Path mPath;
    private Rect mRect;
    private RectF mRectF;
    private Paint mPaint;
    private int bgColor, bgColorDark;
    private boolean isDarkMode;

    private boolean mBlurEnabled;
    private BlurDrawable mDrawable;

    private int[] location = new int[2];
    /**
     * Last screen position pushed to the drawable. Both start at 0, so a view sitting at the
     * screen origin pushes nothing until it moves.
     */
    private int mTop, mLeft;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::updateBlur;

    public BlurConstraintLayout(Context context) {
        this(context, null);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        mPref = Utilities.getPrefs(context);
        mPath = new Path();
        mRect = new Rect();
        mRectF = new RectF();
        bgColor = getResources().getColor(R.color.bg_color_normal);
        bgColorDark = getResources().getColor(R.color.bg_color_dark);
        mPaint = new Paint();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // updadateBgColor needs mPaint, so it runs after the paint is created. updateBg sets
        // mRadius, which onLayout later reads to build the path.
        updateBg();
        updadateBgColor();
    }

    private void updateBg() {
        mRadius = getResources().getDimensionPixelSize(R.dimen.search_bar_rounded_corner);
        mBlurEnabled = Utilities.enableBlurKey(mContext, "blur_search_bar");
        BlurWallpaperProvider blurProvider = Launcher.getLauncher(mContext).getBlurWallpaperProvider();
        // The old drawable is stopped only when attached, because listening is started only while
        // attached, either in onAttachedToWindow or below.
        if (mDrawable != null && isAttachedToWindow()) {
            mDrawable.stopListening();
        }
        // Without blur, the view has no background and only the painted path shows. With blur, the
        // new drawable starts listening at once if the view is already on screen, because
        // onAttachedToWindow will not run again for it.
        if (!mBlurEnabled || blurProvider == null) {
            mDrawable = null;
            setBackgroundResource(0);
        } else {
            mDrawable = blurProvider.createDrawable(mRadius, true);
            if (isAttachedToWindow()) {
                mDrawable.startListening();
            }
            setBackground(mDrawable);
        }
    }

    private void updadateBgColor() {
        isDarkMode = mPref.getBoolean("dark_mode", false);
        if (isDarkMode) {
            mPaint.setColor(bgColorDark);
        } else {
            mPaint.setColor(bgColor);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both rects are in local coordinates. For example, bounds 40,100,1040,260 give
        // 0,0,1000,160. The path is rebuilt on every layout, so a new radius takes effect at the
        // next layout.
        mRect.set(0, 0, right - left, bottom - top);
        mRectF.set(0, 0, right - left, bottom - top);
        mPath.reset();
        mPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
        if (mDrawable != null) {
            // Here top is the offset within the parent, not the position on screen. updateBlur
            // replaces it with the on-screen y after a scroll moves the view.
            mDrawable.setTranslation(top);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path is filled before the children are drawn, so it sits above the view's background
        // and beneath every child.
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are active only while attached; onDetachedFromWindow undoes each of these
        // steps. Scroll changes re-read the on-screen position so the blur stays aligned with the
        // wallpaper.
        mPref.registerOnSharedPreferenceChangeListener(this);
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        if (mDrawable != null) {
            mDrawable.startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mPref.unregisterOnSharedPreferenceChangeListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mDrawable != null) {
            mDrawable.stopListening();
        }
        super.onDetachedFromWindow();
    }

    public void updateBlur() {
        // Only changed coordinates are pushed: x goes to setOverscroll and y goes to
        // setTranslation.
        if (!mBlurEnabled) return;
        this.getLocationOnScreen(location);
        if (mDrawable != null) {
            if (mLeft != location[0]) {
                mLeft = location[0];
                mDrawable.setOverscroll(mLeft);
            }
            if (mTop != location[1]) {
                mTop = location[1];
                mDrawable.setTranslation(mTop);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Each key refreshes only its own part: blur_search_bar rebuilds the drawable, and
        // dark_mode only recolours the paint.
        if (key.equals("blur_search_bar")) {
            updateBg();
        }
        if (key.equals("dark_mode")) {
            updadateBgColor();
        }
    }
}
