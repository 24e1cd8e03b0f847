/*
 * Card container whose background is either a blurred wallpaper slice tinted light or dark, or a
 * plain light or dark card drawable, with each descendant TextView coloured to match. initView
 * only reads preferences, so no background exists until updateBg runs, either through a caller or
 * when blur_widget or dark_mode changes while the view is attached. While attached, scroll events
 * pass the screen position to the blur drawable. Size changes notify the expand listener, and
 * setupType(TYPE_WIDGET_ITEM) makes each measure pass install LinearLayout params with a top
 * margin.
 */
package com.alretra.dortanix.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.graphics.BlurDrawable;
import com.alretra.dortanix.graphics.BlurWallpaperProvider;
import com.alretra.dortanix.zeropage.ExpandedLayoutListener;

public class BlurConstraintLayoutWidget extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context mContext;
    public Launcher mLauncher;
    public SharedPreferences mPref;
    public View mContainer;
    public View mHeader;
    /**
     * Non-null only while blur is enabled and a provider exists. The attach, detach and scroll
     * code each check it before use.
     */
    private BlurDrawable mBackground;
    private boolean mBlurEnabled;
    private int mRadius;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::updateBlur;
    public boolean isDark;
    /**
     * Notified through callExpand from onSizeChanged. While it is null, size changes notify
     * nothing.
     */
    public ExpandedLayoutListener mExpandListener;

    public BlurConstraintLayoutWidget(Context context) {
        super(context);
        initView(context);
    }

    public BlurConstraintLayoutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BlurConstraintLayoutWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setExpandListener(ExpandedLayoutListener expandListener) {
        this.mExpandListener = expandListener;
    }

    public void callExpand() {
        if (mExpandListener != null) {
            mExpandListener.onExpanded();
        }
    }

    public void initView(Context context) {
        mContext = context;
        mLauncher = Launcher.getLauncher(context);
        mPref = Utilities.getPrefs(context);
        mRadius = getResources().getDimensionPixelSize(R.dimen.card_round_corner);
        // Read here so that updateTextView has a value even before updateBg runs; updateBg reads
        // it again.
        isDark = mPref.getBoolean("dark_mode", false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPref.registerOnSharedPreferenceChangeListener(this);
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        if (mBackground != null) {
            mBackground.startListening();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mPref.unregisterOnSharedPreferenceChangeListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mBackground != null) {
            mBackground.stopListening();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Runs on every size change, including the first layout, when the old size is 0 by 0.
        callExpand();
    }

    private int mType = 0;
    /**
     * Compared with mType. Any other value, including the default 0, leaves the layout params
     * alone.
     */
    public final int TYPE_WIDGET_ITEM = 1;

    public void setupType(int type) {
        mType = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On every measure pass, new params are built with MATCH_PARENT width, WRAP_CONTENT height
        // and the default_widget_margin_top top margin, then set after super.onMeasure.
        // setLayoutParams also requests a new layout.
        if (mType == TYPE_WIDGET_ITEM) {
            LinearLayout.LayoutParams ltParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin_top = getResources().getDimensionPixelSize(R.dimen.default_widget_margin_top);
            ltParam.topMargin = margin_top;
            setLayoutParams(ltParam);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Both keys rebuild the whole background, because isDark selects both the fallback
        // drawable and the blur overlay colour.
        if (key.equals("blur_widget") || key.equals("dark_mode")) {
            updateBg();
        }
    }

    public void updateBg() {
        mBlurEnabled = Utilities.enableBlurKey(mContext, "blur_widget");
        BlurWallpaperProvider blurProvider = Launcher.getLauncher(mContext).getBlurWallpaperProvider();
        isDark = mPref.getBoolean("dark_mode", false);
        // Same rule as the attach code: the old drawable was listening only if the view is
        // attached.
        if (mBackground != null && isAttachedToWindow()) {
            mBackground.stopListening();
        }
        // The fallback is a static card drawable chosen by isDark. With blur, the new drawable
        // listens at once if the view is already attached and gets an overlay tint from the same
        // light or dark colour pair.
        if (!mBlurEnabled || blurProvider == null) {
            mBackground = null;
            setBackground(isDark ? ContextCompat.getDrawable(mContext, R.drawable.custom_card_bg_dark) : ContextCompat.getDrawable(mContext, R.drawable.custom_card_bg_normal));
        } else {
            mBackground = blurProvider.createDrawable(mRadius, false);
            if (isAttachedToWindow()) {
                mBackground.startListening();
            }
            mBackground.setOverlayColor(
                    getResources().getColor(isDark ? R.color.bg_color_dark : R.color.bg_color_normal, null));
            setBackground(mBackground);
        }
        // Text colours are reset on every rebuild, so a dark_mode change also flips the text
        // between white and black.
        updateTextView(this);
    }

    private int mTop, mLeft;
    private int[] location = new int[2];

    public void updateBlur() {
        // mBlurEnabled stays false until updateBg has run, so scroll events before then do
        // nothing.
        if (!mBlurEnabled) return;
        this.getLocationOnScreen(location);
        if (mBackground != null) {
            if (mTop != location[1]) {
                mTop = location[1];
                mBackground.setTranslation(mTop);
            }
            if (mLeft != location[0]) {
                mLeft = location[0];
                mBackground.setOverscroll(mLeft);
            }
        }
    }

    /**
     * Depth-first walk: nested ViewGroups are recursed into, and each TextView found is set to
     * white when isDark and black otherwise.
     */
    public void updateTextView(ViewGroup v) {
        try {
            for (int i = 0; i < v.getChildCount(); i++) {
                View viewTmp = v.getChildAt(i);
                if (viewTmp instanceof ViewGroup) {
                    updateTextView((ViewGroup) viewTmp);
                } else if (viewTmp instanceof TextView) {
                    ((TextView) viewTmp).setTextColor(isDark ? Color.WHITE : Color.BLACK);
                }
            }
        } catch (Exception ex) {
        }
    }
}
