/*
 * Lock-screen clock layout that inflates a time view and a date view, sizes and colours them, and
 * positions them from a stored preference. The constructor resolves both text sizes from layout
 * attributes or dimension defaults. initView then builds the children and fills in the current
 * time and date once. Attaching to a window registers a broadcast receiver for time, date and
 * connectivity changes, and detaching unregisters it. The setup methods that take a LockScreenItem
 * restyle views that are already built, so they need initView to have run first.
 */
package com.norravo.common.settings.wallpaper.view;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.model.LockScreenItem;
import com.bytedance.sdk.component.ML.KZx.pA.pA.rS.AKgeqOsEvJC;

import launcher.category.LauncherPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import dialog.DialogUtils;

public class ClockWidget extends LinearLayout {
    private ClockTextView timeView;
    private TextViewCustomFont dateView;
    private Context context;
    /**
     * Date pattern used by refreshDateText; initView sets it and setupFormatDate replaces it.
     */
    DateFormat dateFormat;

    /**
     * Text sizes in pixels, kept so that a later initView call reapplies the values last set.
     */
    private float dateFontSize;
    private float timeFontSize;


    /**
     * Created at the end of initView; until then, registration requests are ignored.
     */
    private BroadcastReceiver timeReceiver;

    public ClockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.m);
            // A size given in the layout wins; otherwise it comes from a dimension resource.
            // Either way it is converted to whole pixels.
            if (a.hasValue(R.styleable.o))
                timeFontSize = (float) a.getDimensionPixelSize(R.styleable.o, 0);
            else
                timeFontSize = context.getResources().getDimensionPixelSize(R.dimen.c);

            if (a.hasValue(R.styleable.n))
                dateFontSize = (float) a.getDimensionPixelSize(R.styleable.n, 0);
            else
                dateFontSize = context.getResources().getDimensionPixelSize(R.dimen.d);

            a.recycle();
        } else {
            timeFontSize = (float) context.getResources().getDimensionPixelSize(R.dimen.c);
            dateFontSize = (float) context.getResources().getDimensionPixelSize(R.dimen.d);
        }

        initView(context);
    }

    /**
     * Registers or unregisters timeReceiver on this widget's context. Context.unregisterReceiver
     * only accepts the same instance that was registered, and the attach and detach pairing
     * provides that.
     */
    private void setTimeReceiverRegistered(boolean isRegister) {
        if (timeReceiver == null) {
            return;
        }
        if (isRegister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // The Receiver will be called with any broadcast Intent that
            // matches filter, in the main application thread.
            this.context.registerReceiver(timeReceiver, intentFilter, null, null);
        } else {
            this.context.unregisterReceiver(timeReceiver);
        }
    }

    private void applyClockPosition() {
        SharedPreferences prefs = LauncherPrefs.INSTANCE.getPreferences(getContext());
        // 0 = center, 1 = start, 2 = end
        int position = prefs.getInt("pref_clock_pos", 0);
        // Q1 gets a square size from one dimension. Layout gravity is set only for start and end,
        // so the center case keeps the default parameter gravity. Any stored value other than 1 or
        // 2, such as 5, is treated as center.
        int size = getResources().getDimensionPixelSize(R.dimen.w);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        switch (position) {
            case 1:
                timeView.setGravity(Gravity.START);
                dateView.setGravity(Gravity.START);
                lp.gravity = Gravity.START;
                break;
            case 2:
                timeView.setGravity(Gravity.END);
                dateView.setGravity(Gravity.END);
                lp.gravity = Gravity.END;
                break;
            default:
                timeView.setGravity(Gravity.CENTER);
                dateView.setGravity(Gravity.CENTER);
                break;
        }

        // Q1 is resized and made visible whatever the position value is.
        findViewById(R.id.Q1).setLayoutParams(lp);
        findViewById(R.id.Q1).setVisibility(VISIBLE);
    }

    private void refreshDateText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Formats with whichever pattern was set last, by initView or setupFormatDate.
        String strDate = dateFormat.format(calendar.getTime());
        dateView.setText(strDate);
    }

    private void refreshTimeText() {
        // Uses a 24-hour format in the default locale, so 9:05 pm shows as 21:05. A new formatter
        // is created on each call.
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String time = timeSdf.format(calendar.getTime());
        timeView.setText(time);
    }

    /**
     * Can rebuild the widget. It first drops existing children and detaches this view from its
     * parent, ignoring any error there, then inflates the layout into itself.
     */
    public void initView(Context context) {
        this.context = context;
        try {
            this.removeAllViews();
            if (this.getParent() != null)
                ((ViewGroup) this.getParent()).removeView(this);
        } catch (Throwable throwable) {

        }
        // attachToRoot is true, so the inflated views become children of this widget and
        // findViewById below can reach them.
        LayoutInflater.from(this.context).inflate(R.layout.x, this, true);
        dateFormat = new SimpleDateFormat(AKgeqOsEvJC.gwIWVhq, Locale.getDefault());
        // Both views must be found before the apply and refresh calls below, which all dereference
        // them.
        timeView = findViewById(R.id.z4);
        dateView = findViewById(R.id.L0);
        applyClockPosition();
        applyDefaultFont();

        // Sizes are applied in raw pixels, matching how the constructor read them.
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);

        applyTextColor();

        // Fills both texts once with the current moment.
        refreshDateText();
        refreshTimeText();

        // Assigned last, so setTimeReceiverRegistered does nothing for any call made before this
        // point.
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    public void applyTextColor() {
        timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.u));
        dateView.setTextColor(ContextCompat.getColor(getContext(), R.color.u));
    }

    /**
     * Only the time view changes; index 1 is mapped through ClockTextView.setupFont.
     */
    public void applyDefaultFont() {
        timeView.setupFont(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the widget is attached to a window.
        setTimeReceiverRegistered(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in onAttachedToWindow before the superclass detaches the
        // view.
        setTimeReceiverRegistered(false);
        super.onDetachedFromWindow();
    }

    /**
     * Applies the size at once in pixels and also stores it for any later initView.
     */
    public void setDateFontSize(float dateFontSize) {
        this.dateFontSize = dateFontSize;
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
    }

    public void setTimeFontSize(float timeFontSize) {
        this.timeFontSize = timeFontSize;
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    }

    public void setupColor(LockScreenItem lockScreenItem) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, for example #FF0000, and
        // throws IllegalArgumentException for text it cannot parse. Both views get the same
        // colour.
        timeView.setTextColor(Color.parseColor(lockScreenItem.getColor()));
        dateView.setTextColor(Color.parseColor(lockScreenItem.getColor()));
    }

    /**
     * Only the time view takes the item's font index; the date view keeps its own typeface.
     */
    public void setupFont(LockScreenItem lockScreenItem) {
        int font = lockScreenItem.getFont();
        timeView.setupFont(font);
    }

    /**
     * Replaces the stored format so later refreshDateText calls use it too, and renders the
     * current date with it at once.
     */
    public void setupFormatDate(LockScreenItem lockScreenItem) {
        dateFormat = DialogUtils.createDateFormat(lockScreenItem.getFormatDate());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        String strDate = dateFormat.format(calendar.getTime());
        dateView.setText(strDate);
    }
}
