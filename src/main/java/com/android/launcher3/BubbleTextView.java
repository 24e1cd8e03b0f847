package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanor.dortanix.pro.R;

/**
 * An app icon: the icon image, the title under it and a badge. Layouts either give the parts as
 * children (app_icon, app_title, app_badge) or leave it empty, and then it makes its own icon and
 * title. The title shows only while text is visible and not turned off for good
 * (setNeverShowText); the badge likewise (setNeverShowBadge).
 */
public class BubbleTextView extends FrameLayout {

    private ImageView mIcon;
    private TextView mTitle;
    private View mBadge;
    private boolean mTextVisible = true;
    private boolean mNeverShowText;
    private boolean mNeverShowBadge;
    private int mIconDisplay;
    private int mLongPressTimeout;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int size = Math.round(22 * getResources().getDisplayMetrics().density);
        mAppDelete = new ImageView(context);
        mAppDelete.setImageResource(R.drawable.ic_minus);
        mAppDelete.setContentDescription(context.getString(R.string.delete));
        mAppDelete.setVisibility(View.GONE);
        mAppDelete.setOnClickListener(v -> Launcher.getLauncher(getContext()).deleteItem(this));
        addView(mAppDelete, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    /** The icon's delete button, shown while the home pages are arranged (ArrangeModeAnimation). */
    public final ImageView mAppDelete;

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The delete button stays over the icon's other parts.
        if (mAppDelete != null && child != mAppDelete) mAppDelete.bringToFront();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    private void ensureParts() {
        if (mIcon != null) return;
        mIcon = findViewById(R.id.app_icon);
        mTitle = findViewById(R.id.app_title);
        mBadge = findViewById(R.id.app_badge);
        if (mIcon == null) {
            mIcon = new ImageView(getContext());
            addView(mIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (mTitle == null) {
            mTitle = new TextView(getContext());
            mTitle.setSingleLine(true);
            addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        applyVisibility();
    }

    /** Sizes the icon image to sizePx square. */
    public void setIconSize(int sizePx) {
        ensureParts();
        ViewGroup.LayoutParams lp = mIcon.getLayoutParams();
        lp.width = sizePx;
        lp.height = sizePx;
        mIcon.setLayoutParams(lp);
    }

    /** Clears the bound app, ready for the next bind; the view's text and badge settings stay. */
    public void reset() {
        ensureParts();
        mIcon.setImageDrawable(null);
        mTitle.setText(null);
        setContentDescription(null);
        setTag(null);
    }

    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        applyVisibility();
    }

    /** Hides the title for good: setTextVisibility(true) no longer shows it. */
    public void setNeverShowText(boolean neverShow) {
        mNeverShowText = neverShow;
        applyVisibility();
    }

    /** Hides the badge for good. */
    public void setNeverShowBadge(boolean neverShow) {
        mNeverShowBadge = neverShow;
        applyVisibility();
    }

    /** Shows the app: its cached icon (or its package's icon), its title, and tags the view. */
    public void applyFromApplicationInfo(AppInfo info) {
        ensureParts();
        Drawable icon = info.iconBitmap != null
                ? new BitmapDrawable(getResources(), info.iconBitmap)
                : info.componentName != null
                        ? IconCache.getInstance(getContext()).getIcon(info.componentName.getPackageName())
                        : null;
        mIcon.setImageDrawable(icon);
        mTitle.setText(info.title);
        setContentDescription(info.contentDescription != null ? info.contentDescription : info.title);
        setTag(info);
    }

    /** Where the icon is shown (workspace, all apps, folder, search ...); kept for callers that ask. */
    public void setIconDisplay(int iconDisplay) {
        mIconDisplay = iconDisplay;
    }

    public int getIconDisplay() {
        return mIconDisplay;
    }

    /**
     * Kept only: long clicks come from View's own handling, which waits the system long-press
     * timeout (the value callers pass).
     */
    public void setLongPressTimeout(int newTimeout) {
        mLongPressTimeout = newTimeout;
    }

    private void applyVisibility() {
        if (mTitle != null) {
            mTitle.setVisibility(mTextVisible && !mNeverShowText ? View.VISIBLE : View.INVISIBLE);
        }
        if (mBadge != null) {
            mBadge.setVisibility(mTextVisible && !mNeverShowBadge ? View.VISIBLE : View.GONE);
        }
    }
}
