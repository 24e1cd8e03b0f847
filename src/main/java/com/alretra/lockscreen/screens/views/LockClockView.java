/*
 * Shows a clock widget above a row of small widgets for a lock screen. Construction inflates the
 * layout and sets up the clock once. bindConfig then restyles the clock and rebuilds the row from
 * the config's widget specs, sizing each widget from the display metrics. The two font setters
 * pass slider values straight to the clock.
 */
package com.alretra.lockscreen.screens.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import lock.screen.core.model.LockedApp;

import com.alretra.dortanix.R;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.screens.editor.WidgetFactory;

import java.util.List;

public class LockClockView extends ConstraintLayout {
    private ClockWidget clockWidget;
    private LinearLayout widgetContainer;

    public LockClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated children to this layout, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.lock_clock_view, this, true);
        clockWidget = findViewById(R.id.clock_widget);
        clockWidget.init();
        widgetContainer = findViewById(R.id.widget_container);
    }

    public void bindConfig(LockedApp config) {
        clockWidget.setupFont(config);
        clockWidget.setupColor(config);

        // Cleared first so that binding again replaces the row instead of appending duplicates.
        widgetContainer.removeAllViews();
        // Each entry has the form "widgetId|span"
        List<String> pages = config.getWidgetSpecs();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = (int) (displayMetrics.widthPixels * 0.9);
        int screenHeight = (int) (displayMetrics.heightPixels * 0.12);
        // The cell side is the smaller of a quarter of 90% width minus 20 and 12% height minus 20;
        // a 1080x2340 px screen gives min(972/4-20, 280-20) = min(223, 260) = 223 px.
        int size = Math.min(screenWidth / 4 - 20, screenHeight - 20);
        for (String page : pages) {
            String[] configStrings = page.split("\\|");
            int id = Integer.parseInt(configStrings[0]);
            // An entry without a "|" throws ArrayIndexOutOfBoundsException and a non-numeric part
            // throws NumberFormatException; widgets added before it stay in the row.
            int span = Integer.parseInt(configStrings[1]);
            ViewGroup viewGroup = WidgetFactory.createWidget(getContext(), id);
            // Width scales by span, so a span of 2 with a 223 px cell gives 446x223 px, with 10 px
            // margins on every side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(span * size, size);
            layoutParams.setMargins(10, 10, 10 , 10);
            viewGroup.setLayoutParams(layoutParams);
            // Keeps the raw spec on the view so code holding the view can read its id and span
            // back.
            viewGroup.setTag(page);
            widgetContainer.addView(viewGroup);
        }
    }

    public void setClockFontSize(float progress) {
        clockWidget.setDateFontSize(progress);
    }

    public void setTimeFontSize(float progress) {
        clockWidget.setTimeFontSize(progress);
    }
}
