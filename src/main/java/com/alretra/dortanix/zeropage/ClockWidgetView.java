/*
 * Shows the current time as "HH : mm" and the date with weekday and month name, using the default
 * time zone. initView inflates the layout, fills both texts at once and creates a receiver.
 * Attaching registers that receiver for date, time, time zone and minute-tick broadcasts, and
 * detaching unregisters it. Broadcasts arrive on the worker looper, so the receiver hands the text
 * updates to the UI thread.
 */
package com.alretra.dortanix.zeropage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ClockWidgetView extends ConstraintLayout {

    private TextViewCustomFont mTime, mDate;
    private BroadcastReceiver mDateChangeReceiver;
    /**
     * Set by initView and used for inflation and for registering the receiver.
     */
    private Context mContext;
    private Launcher mLauncher;

    public ClockWidgetView(Context context) {
        this(context, null);
    }

    public ClockWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidgetView(Context context, AttributeSet ats, int defStyle) {
        super(context, ats, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        mLauncher = Launcher.getLauncher(context);
        try {
            removeAllViews();
            // Clearing old children and leaving any previous parent keeps repeated initView calls
            // from stacking layouts; failures are ignored.
            if(getParent()!=null)((ViewGroup)getParent()).removeView(this);
        } catch(Throwable ignored) {}
        LayoutInflater.from(mContext).inflate(R.layout.clock_widget_view, this, true);
        mTime = findViewById(R.id.timing);
        mDate = findViewById(R.id.date);
        updateDate();
        updateTime();

        mDateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onReceive runs on the worker looper thread, and views may only be changed from
                // the UI thread.
                mLauncher.runOnUiThread(() -> {
                    updateDate();
                    updateTime();
                });
            }
        };
    }


    private void updateDate() {
        DateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMMM");
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
        String dateTime = dateFormat.format(mCalendar.getTime());
        mDate.setText(dateTime);
    }

    private void updateTime() {
        DateFormat timeFormat = new SimpleDateFormat("HH : mm");
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
        String time = timeFormat.format(mCalendar.getTime());

        mTime.setText(time);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure replaces the layout params with full-width, wrap-content LinearLayout
        // params whose top margin comes from default_widget_margin_top; they apply from the next
        // layout pass.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.default_widget_margin_top);
        setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerDateChange(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        registerDateChange(false);
    }

    private void registerDateChange(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // TIME_TICK fires each minute, keeping the HH : mm text current without a timer.
            filter.addAction(Intent.ACTION_TIME_TICK);
            // The handler on LauncherModel.getWorkerLooper() keeps onReceive off the main thread.
            mContext.registerReceiver(mDateChangeReceiver, filter, null,
                    new Handler(LauncherModel.getWorkerLooper()));
        } else {
            // Must follow a matching register; attach and detach keep the two calls paired.
            mContext.unregisterReceiver(mDateChangeReceiver);
        }
    }
}
