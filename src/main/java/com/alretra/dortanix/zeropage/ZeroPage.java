/*
 * Builds the launcher's zero page: a search box with a voice button, a column of widgets chosen by
 * a digit string stored in preferences, then an edit button and an information text. The widget
 * column is rebuilt whenever that preference changes. Widgets that can expand call back into
 * updateBlur, so the search box and every blur widget refresh their blur together. Extracted
 * wallpaper colors and the dark mode preference set the information text and edit button colors.
 */
package com.alretra.dortanix.zeropage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.launcher3.dynamicui.ExtractedColors;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.BlurConstraintLayout;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;

import java.util.ArrayList;
import java.util.List;

public class ZeroPage extends LinearLayout implements View.OnTouchListener, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, ExtractedColors.OnChangeListener {
    private final Launcher mLauncher;
    private BlurConstraintLayout mSearchContainer;
    private LinearLayout mContent;
    private View mEditButton;
    private View mInfo;
    private SharedPreferences mPref;
    /**
     * Preference key whose value holds one digit per widget; the default "2" shows only the widget
     * for position 2.
     */
    private final String ZERO_PAGE_DATA = "zero_page_data";
    private final String DEFAULT_ZERO_PAGE_DATA = "2";
    /**
     * Holds only the blur-capable widgets of the current bind; refilled by bindingContentData and
     * walked by updateBlur.
     */
    private final List<View> items;
    private String highLight;
    protected static final String GOOGLE_QSB = "com.google.android.googlequicksearchbox";

    public ZeroPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        // The page listens for wallpaper color changes from construction onward, so the
        // information text is recolored in onExtractedColorsChanged.
        mLauncher.getExtractedColors().addOnChangeListener(this);
        items = new ArrayList<>();
        mPref = Utilities.getPrefs(context);
        mEditButton = new EditBtnView(context);
        mInfo = LayoutInflater.from(context).inflate(R.layout.information_zero_page, this, false);
        // Text whose last twelve characters are highlighted in updateTextColor.
        highLight = getResources().getString(R.string.provide_weather_info);
        updateTextColor(mLauncher.getExtractedColors());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.search_box_input).setOnClickListener(this);
        findViewById(R.id.ic_voice).setOnClickListener(this);
        mContent = findViewById(R.id.zero_page_content);
        mSearchContainer = findViewById(R.id.zero_page_search);
        bindingContentData();
    }

    private void bindingContentData() {
        // Clearing both the container and items first keeps them in step across rebinds.
        mContent.removeAllViews();
        items.clear();
        String str;
        if (mPref.getString(ZERO_PAGE_DATA, null) != null) {
            str = mPref.getString(ZERO_PAGE_DATA, null);
        } else {
            str = DEFAULT_ZERO_PAGE_DATA;
        }
        // Each digit selects one widget, see getViewbyPosition
        for (int i = 0; i < str.length(); i++) {
            // Each character is parsed as one digit; for example "043" adds the calendar, weather
            // and clock widgets in that order.
            View v = getViewbyPosition(Integer.parseInt("" + str.charAt(i)));
            mContent.addView(v);
            if (v instanceof BlurConstraintLayoutWidget) {
                items.add((BlurConstraintLayoutWidget) v);
            }
        }
        ((EditBtnView) mEditButton).updateColorBg(mPref.getBoolean("dark_mode", false));
        // The same edit button and information views are appended after the widgets on every bind;
        // removeAllViews detached them first, so re-adding them works.
        mContent.addView(mEditButton);
        mContent.addView(mInfo);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so all touches reach the children.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_box_input:
                try {
                    // Opens global search with an empty query; any failure to start it is ignored.
                    Intent i = new Intent("android.search.action.GLOBAL_SEARCH");
                    i.putExtra("query", "");
                    mLauncher.startActivity(i);
                } catch (Exception e) {
                }
                break;
            case R.id.ic_voice:
                fallbackSearch("android.intent.action.VOICE_ASSIST");
                break;
        }
    }

    protected void fallbackSearch(String action) {
        try {
            // Voice assist is aimed only at the Google search app package; if it is missing, a
            // toast is shown instead.
            getContext().startActivity(new Intent(action)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .setPackage(GOOGLE_QSB));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mLauncher, "No have google app search", Toast.LENGTH_LONG).show();
        }
    }


    private View getViewbyPosition(int pos) {
        ConstraintLayout widget = null;
        switch (pos) {
            case 0:
                widget = new CalendarWidgetView(mLauncher);
                break;
            case 1:
                widget = new FavoritesContactsWidgetView(mLauncher);
                break;
            case 2:
                widget = new PredictWidgetView(mLauncher);
                break;
            case 3:
                widget = new ClockWidgetView(mLauncher);
                break;
            case 4:
                widget = new WeatherWidgetView(mLauncher);
                break;
            case 5:
                widget = new BatteryWidgetView(mLauncher);
                break;
        }
        // Lets an expanding widget ask the whole page to recompute its blur.
        if (widget instanceof BlurConstraintLayoutWidget) {
            ((BlurConstraintLayoutWidget) widget).setExpandListener(this::updateBlur);
        }
        return widget;
    }

    public void updateBlur() {
        mSearchContainer.updateBlur();
        // The search box is always refreshed, even when no blur widgets are present.
        if (items.isEmpty()) {
            return;
        }
        for (View item : items) {
            ((BlurConstraintLayoutWidget) item).updateBlur();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preference changes are observed only while the page is attached.
        mPref.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals(ZERO_PAGE_DATA)) {
            bindingContentData();
        } else if (s.equals("dark_mode")) {
            ((EditBtnView) mEditButton).updateColorBg(mPref.getBoolean("dark_mode",false));
        }
    }

    public void updateTextColor(ExtractedColors extractedColors) {
        if (mInfo != null) {
            // Color index 3 from the extracted colors paints everything before the last twelve
            // characters; those last twelve are opaque blue (0xff0000ff). For a 30-character
            // string, characters 0 to 17 get the extracted color and 18 to 29 are blue.
            int color = extractedColors.getColor(3);
            Spannable spannedColorText = new SpannableString(highLight);
            if (highLight.length() >= 6) {
                spannedColorText.setSpan(new ForegroundColorSpan(0xff0000ff), highLight.length() - 12, highLight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannedColorText.setSpan(new ForegroundColorSpan(color), 0, highLight.length() - 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) mInfo).setText(spannedColorText);
        }
    }

    @Override
    public void onExtractedColorsChanged() {
        updateTextColor(mLauncher.getExtractedColors());
    }

}
