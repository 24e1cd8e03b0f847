/*
 * Lock-screen clock layout showing a 24-hour time and a formatted date, refreshed by a broadcast
 * receiver while the view is attached to a window. Construction resolves both text sizes from
 * attributes or dimension defaults, then calls initView. initView inflates the layout, applies
 * position, font, size and color, shows the current values and creates the receiver.
 * onAttachedToWindow registers that receiver for time, time zone, tick, date and connectivity
 * broadcasts, and onDetachedFromWindow unregisters it; each broadcast reformats both texts. The
 * public setup methods let callers restyle the clock from a LockScreenItem.
 */
package com.android.launcher3.settings.wallpaper.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.android.launcher3.Utilities;
import com.android.launcher3.settings.common.FragmentUtilsKt;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.model.LockScreenItem;
import com.alretra.dortanix.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ClockWidget extends LinearLayout {
    /**
     * Context used for inflation, preferences and receiver registration; it is set in initView.
     */
    private Context mContext;
    private float timeFontSize;
    private float dateFontSize;

    private ClockTextView mTime;
    private TextViewCustomFont mDate;
    private BroadcastReceiver mDateChangeReceiver;
    /**
     * Pattern used by updateDate; setupFormatDate replaces it.
     */
    @SuppressLint("SimpleDateFormat")
    DateFormat dateFormat;

    public ClockWidget(Context context) {
        this(context, null);
    }

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Constructor
    public ClockWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Attribute index 1 is the time font size, index 0 the date font size
            TypedArray array = context.obtainStyledAttributes(attrs, com.elsanor.dortanix.pro.R.styleable.ClockWidget);
            // A missing attribute falls back to the dimension resource. Sizes are whole pixels and
            // are later applied with COMPLEX_UNIT_PX, so they are not scaled again.
            if (array.hasValue(1)) {
                timeFontSize = array.getDimensionPixelSize(1, 0);
            } else {
                timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_clock_size);
            }

            if (array.hasValue(0)) {
                dateFontSize = array.getDimensionPixelSize(0, 0);
            } else {
                dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_date_size);
            }
            array.recycle();
        } else {
            timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_clock_size);
            dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.default_date_size);
        }
        initView(context);
    }

    /**
     * Static entry points the receiver uses to update the widget.
     */
    static void refreshDate(ClockWidget widget) {
        widget.updateDate();
    }

    static void refreshTime(ClockWidget widget) {
        widget.updateTime();
    }

    private void registerDateChange(boolean register) {
        // The receiver is created in initView, so calls made before it exists do nothing.
        if (this.mDateChangeReceiver == null) {
            return;
        }
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered through mContext, so the same context must be used to unregister it.
            mContext.registerReceiver(this.mDateChangeReceiver, intentFilter, null, null);
        } else {
            mContext.unregisterReceiver(this.mDateChangeReceiver);
        }
    }

    private void setupLayout() {
        SharedPreferences prefs = Utilities.getPrefs(mContext);
        // Position 2 aligns the texts to the end, 1 aligns them to the start, and any other stored
        // value centers them.
        int clockPosition = prefs.getInt("pref_clock_pos", 0);
        int widthDp = getResources().getDimensionPixelSize(R.dimen.weather_icon_size);
        // Square params for the lock icon, sized by the weather_icon_size dimension on both sides.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthDp, widthDp);

        switch (clockPosition) {
            case 2:
                mTime.setGravity(Gravity.END);
                mDate.setGravity(Gravity.END);
                lp.gravity = Gravity.END;
                break;
            case 1:
                mTime.setGravity(Gravity.START);
                mDate.setGravity(Gravity.START);
                lp.gravity = Gravity.START;
                break;
            // Leaves lp.gravity at its default, so the icon follows the layout's own gravity.
            default:
                mTime.setGravity(Gravity.CENTER);
                mDate.setGravity(Gravity.CENTER);
                break;
        }

        findViewById(R.id.icon_lock).setLayoutParams(lp);
        findViewById(R.id.icon_lock).setVisibility(View.VISIBLE);
    }

    private void updateDate() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        // With the default pattern this gives the full weekday name, a two-digit day of month and
        // the full month name in the device locale.
        String date = dateFormat.format(cal.getTime());
        mDate.setText(date);
    }

    private void updateTime() {
        // 24-hour hours and minutes, so 9:05 pm shows as 21:05.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        String time = timeFormat.format(cal.getTime());
        mTime.setText(time);
    }

    public void hideLockIcon() {
        findViewById(R.id.icon_lock).setVisibility(View.GONE);
    }

    public void initView(Context context) {
        this.mContext = context;
        // Clears earlier children and detaches from any parent, so a repeated call does not stack
        // a second inflated layout. Failures here are ignored.
        try {
            removeAllViews();
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }
        LayoutInflater li = LayoutInflater.from(this.mContext);
        // Inflates straight into this layout, so the timing and date views found next are its
        // children.
        li.inflate(R.layout.clock_widget_lockscreen, this, true);
        dateFormat = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());
        mTime = findViewById(R.id.timing);
        mDate = findViewById(R.id.date);
        setupLayout();
        // Starts the time text with font position 1, lora_variable_font.
        setupFont();
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
        setupColor();

        // Fills the texts now rather than waiting for the first broadcast, since tick broadcasts
        // arrive only once a minute.
        updateDate();
        updateTime();

        // Create broadcast receiver
        mDateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshDate(ClockWidget.this);
                refreshTime(ClockWidget.this);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Register your broadcast receiver here
        registerDateChange(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregister your broadcast receiver here
        registerDateChange(false);
        super.onDetachedFromWindow();
    }


    /**
     * Sizes are in pixels, and the field is kept so it matches the applied size.
     */
    public void setDateFontSize(float dateFontSize) {
        this.dateFontSize = dateFontSize;
        mDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
    }

    public void setTimeFontSize(float timeFontSize) {
        this.timeFontSize = timeFontSize;
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    }

    public void setupBackground() {
        mTime.setBackgroundResource(R.drawable.bg_rounded_widget);
    }

    public void setupColor() {
        // Sets both texts to the default white, which setupColor(LockScreenItem) overrides.
        mTime.setTextColor(ContextCompat.getColor(getContext(), com.calranix.banner.R.color.white));
        mDate.setTextColor(ContextCompat.getColor(getContext(), com.calranix.banner.R.color.white));
    }

    public void setupFont() {
        mTime.setupFont(1);
    }

    public void setupFont(LockScreenItem items) {
        // Values outside 1 to 5 fall to source_serif_pro in ClockTextView.setupFont.
        int font = items.getFont();
        mTime.setupFont(font);
    }

    public void setupFormatDate(LockScreenItem items) {
        // The new format also stays in effect for later broadcast-driven updates through
        // updateDate.
        dateFormat = FragmentUtilsKt.toDateFormat(items.getFormatDate());
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeZone(tz);
        String time = dateFormat.format(cal.getTime());
        mDate.setText(time);
    }

    public void setupColor(LockScreenItem items) {
        // Color.parseColor throws on a string it cannot read, before either text changes.
        mTime.setTextColor(Color.parseColor(items.getColor()));
        mDate.setTextColor(Color.parseColor(items.getColor()));
    }
}
