/*
 * Shows a lock screen wallpaper image with an optional clock and widget row drawn over it. The
 * constructor reads a starting visibility from XML, inflates the layout and applies that
 * visibility to both overlays. bindConfig restyles the clock and rebuilds the widget row from the
 * config's specs. visibleLock is the single stored visibility, while hideClock and hideWidgets
 * change the views directly without touching it.
 */
package com.alretra.lockscreen.screens.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lock.screen.core.model.LockedApp;

import com.alretra.dortanix.R;
import com.alretra.dortanix.Styleable;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.screens.editor.WidgetFactory;

import java.util.List;

public class WallpaperView extends FrameLayout {
    private ImageView lockScreenImage;
    private ClockWidget clockWidget;
    private LinearLayout widgetContainer;

    /**
     * Holds a View visibility constant and stays VISIBLE when no XML attribute is given.
     */
    private int visibleLock = View.VISIBLE;

    public WallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.WallpaperView);
            // Only an attribute set at index 0 replaces the default; the 0 fallback in getInt is
            // not reached because hasValue was checked first.
            if (typedArray.hasValue(0)) {
                visibleLock = typedArray.getInt(0, 0);
            }
            // TypedArray instances are pooled, so each one must be recycled once read.
            typedArray.recycle();
        }
        // Runs after the attribute is read so that initView can apply visibleLock to the inflated
        // views.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_view, this, true);
        lockScreenImage = findViewById(R.id.lock_screen_image);
        clockWidget = findViewById(R.id.clock_widget);
        clockWidget.init();
        widgetContainer = findViewById(R.id.widget_container);

        clockWidget.setVisibility(visibleLock);
        widgetContainer.setVisibility(visibleLock);
    }

    /**
     * Leaves visibleLock unchanged, so getVisibleLock may still report VISIBLE after this call.
     */
    public void hideClock() {
        clockWidget.setVisibility(GONE);
    }

    public void hideWidgets() {
        widgetContainer.setVisibility(GONE);
    }

    public void bindConfig(LockedApp config) {
        clockWidget.setupFont(config);
        clockWidget.setupColor(config);

        // Rebinding starts from an empty row; without this, each call would append another copy of
        // every widget.
        widgetContainer.removeAllViews();
        // Each entry has the form "widgetId|span"
        List<String> pages = config.getWidgetSpecs();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = (int) (displayMetrics.widthPixels * 0.9);
        int screenHeight = (int) (displayMetrics.heightPixels * 0.12);
        // Each cell side is min(0.9·width/4 − 20, 0.12·height − 20); a 720x1600 px screen gives
        // min(648/4−20, 192−20) = min(142, 172) = 142 px, so a span of 3 is 426 px wide.
        int size = Math.min(screenWidth / 4 - 20, screenHeight - 20);
        for (String page : pages) {
            String[] configStrings = page.split("\\|");
            int id = Integer.parseInt(configStrings[0]);
            // Throws if the spec lacks a "|" or either part is not an integer; widgets added
            // before the bad entry stay in place.
            int span = Integer.parseInt(configStrings[1]);
            ViewGroup viewGroup = WidgetFactory.createWidget(getContext(), id);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(span * size, size);
            layoutParams.setMargins(10, 10, 10 , 10);
            viewGroup.setLayoutParams(layoutParams);
            // The whole spec string is kept as the tag so the view can be matched back to its
            // config entry.
            viewGroup.setTag(page);
            widgetContainer.addView(viewGroup);
        }
    }

    public int getVisibleLock() {
        return visibleLock;
    }

    public void setClockFontSize(float progress) {
        clockWidget.setDateFontSize(progress);
    }

    public void setImageDrawable(Drawable drawable) {
        lockScreenImage.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        lockScreenImage.setImageResource(resId);
    }

    public void setTimeFontSize(float progress) {
        clockWidget.setTimeFontSize(progress);
    }

    /**
     * The null checks let this run before the views are looked up; initView then applies the
     * stored value.
     */
    public void setVisibleLock(int visible) {
        visibleLock = visible;
        if (clockWidget != null) {
            clockWidget.setVisibility(visible);
        }
        if (widgetContainer != null) {
            widgetContainer.setVisibility(visible);
        }
    }
}
