/*
 * Shows today's calendar events in a launcher widget: the first two are always listed and the rest
 * sit in an expandable list opened by the more button. Loading runs in a GetCalendarEvent task on
 * the thread pool, and the results reach the adapters on the main thread. Reloads are debounced
 * through mHandler: calendar content changes and window attachment clear pending posts and
 * schedule loadDataRunable one second later, and date or time broadcasts also schedule a reload.
 * Without READ_CALENDAR the lists are hidden and an error message and a request button are shown.
 */
package com.alretra.dortanix.zeropage;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.liveicon.CalendarIcon;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;
import com.alretra.dortanix.widget.ExpandableLayout;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.dortanix.zeropage.controller.CalendarsAdapter;
import com.alretra.dortanix.zeropage.model.CalendaEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarWidgetView extends BlurConstraintLayoutWidget implements View.OnClickListener, CalendarsAdapter.CalendarEventView {

    /**
     * mAdapterOne and mRecycleOne show the first two events; mAdapterTwo and mRecycleTwo show the
     * remainder inside mContent.
     */
    private CalendarsAdapter mAdapterOne, mAdapterTwo;
    private RecyclerView mRecycleOne, mRecycleTwo;
    private ImageView mIconHeader, moreCalendar;
    private Uri mCalendarUri;
    private BroadcastReceiver mDateChangeReceiver;
    private ExpandableLayout mContent;

    private TextViewCustomFont errMessage, btnRequestPermission;
    /**
     * Chooses which more-button animation plays next; it is flipped on every click.
     */
    private boolean isShowMore;

    private List<CalendaEvent> calendaEventsOne, calendaEventsTwo;

    /**
     * Runs getCalendarEvent; mHandler carries only this runnable, so
     * removeCallbacksAndMessages(null) cancels a pending load.
     */
    public Runnable loadDataRunable;
    public Handler mHandler;
    private ContentObserver calendarObserver;

    private final String TAG = "CalendarWidgetView";

    public CalendarWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarWidgetView(Context context) {
        this(context, null);
    }

    public CalendarWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the date receiver is created here; the header view and handler it touches are set
        // later in initView.
        initDataSample();
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);
        // Clearing earlier children and leaving an old parent keeps repeated initView calls from
        // stacking layouts.
        try {
            removeAllViews();
            if(getParent()!=null)((ViewGroup)getParent()).removeView(this);
        } catch(Throwable ignored) {}
        LayoutInflater.from(mContext).inflate(R.layout.calendar_widget, this, true);
        mRecycleOne = findViewById(R.id.suggestion_one);
        mRecycleTwo = findViewById(R.id.suggestion_all);
        mHeader = findViewById(R.id.header_widget_layout);
        mContainer = findViewById(R.id.expandable_layout);
        mContent = findViewById(R.id.expandable);
        // The lists start empty so the adapters have data before the first load replaces it.
        calendaEventsOne = new ArrayList<>();
        calendaEventsTwo = new ArrayList<>();
        mRecycleOne.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecycleTwo.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        errMessage = findViewById(R.id.calendar_error);
        btnRequestPermission = findViewById(R.id.button_request_calendar_permission);
        moreCalendar = findViewById(R.id.more_button);
        moreCalendar.setOnClickListener(this::onClick);
        btnRequestPermission.setOnClickListener(this::onClick);
        mIconHeader = findViewById(R.id.icon_calendar_header);
        mIconHeader.setImageDrawable(getCalendarImage());

        // One runnable instance, so every post and removal refers to the same object.
        loadDataRunable = () -> getCalendarEvent();

        mAdapterOne = new CalendarsAdapter(mLauncher, calendaEventsOne, this, isDark);
        mAdapterTwo = new CalendarsAdapter(mLauncher, calendaEventsTwo, this, isDark);
        mRecycleOne.setAdapter(mAdapterOne);
        mRecycleTwo.setAdapter(mAdapterTwo);

        mHandler = new Handler();

        mHandler.postDelayed(loadDataRunable, 1000);
        calendarObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // A burst of calendar changes cancels earlier pending loads, so only one load
                // runs, one second after the last change.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(loadDataRunable, 1000);
            }
        };

        // Runs after the adapters exist because updateBg recolors them.
        updateBg();
    }

    private void initDataSample(){
        mCalendarUri = CalendarContract.Events.CONTENT_URI;
        mDateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If initView has not run yet, mIconHeader is null and the resulting exception is
                // swallowed.
                try {
                    // Refreshes the header icon so it shows the new day number and weekday.
                    mIconHeader.setImageDrawable(getCalendarImage());
                    mHandler.removeCallbacksAndMessages(null);
                    postDelayed(loadDataRunable, 1000);
                } catch (Exception ignored) {
                }
            }
        };
    }

    private void getCalendarEvent(){
        // Without permission the first list is hidden and the error text and request button are
        // shown.
        if (checkPermission()) {
            new GetCalendarEvent().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            errMessage.setVisibility(View.VISIBLE);
            btnRequestPermission.setVisibility(View.VISIBLE);
            mRecycleOne.setVisibility(GONE);
        }
    }

    /**
     * Builds the header icon from today's day of month and full weekday name, uppercased, in the
     * ultralight asset font.
     */
    private Drawable getCalendarImage(){
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/SFProTextUltralight.otf");
        String date = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        String day = simpleDateformat.format(Calendar.getInstance().getTime());
        return CalendarIcon.builder().beginConfig().toUpperCase().useFont(typeface).endConfig()
                .buildRoundRect(date, day, Color.WHITE, 15);
    }

    /**
     * Each load fills its own lists on a pool thread; they replace the shared lists and are handed
     * to the adapters only in onPostExecute.
     */
    private class GetCalendarEvent extends AsyncTask<Void, Void, Integer> {

        /**
         * New lists for each task, so a running load never writes into lists the adapters
         * currently hold.
         */
        private final List<CalendaEvent> eventsOne = new ArrayList<>();
        private final List<CalendaEvent> eventsTwo = new ArrayList<>();

        @Override
        protected Integer doInBackground(Void... voids) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());
            // Midnight and 23:59:59 of the current day, in the default time zone, bound the query
            // window.
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            long beginTime = cal.getTimeInMillis();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            long endTime = cal.getTimeInMillis();

            final String[] INSTANCE_PROJECTION = new String[]{
                    CalendarContract.Instances.EVENT_ID,
                    CalendarContract.Instances.TITLE,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END
            };
            // Column indexes follow the order of INSTANCE_PROJECTION.
            int COLUMN_EVENT_ID = 0;
            int COLUMN_EVENT_TITLE = 1;
            int COLUMN_EVENT_START = 2;
            int COLUMN_EVENT_END = 3;

            // Event occurrences starting within today
            String selection = CalendarContract.Instances.BEGIN + " >= ?" + " AND " + CalendarContract.Instances.BEGIN + "<= ?";
            // The BEGIN bounds drop occurrences that started before today, even though the
            // Instances window returns them because they overlap it.
            String[] selectionArgs = new String[]{Long.toString(beginTime), Long.toString(endTime)};

            Cursor curCalendars;
            String sortOrder = CalendarContract.Instances.BEGIN + " ASC";
            int i = 0;
            try {
                if (checkPermission()) {

                    // The Instances URI takes the window as two appended path ids, begin then end,
                    // and expands recurring events into one row per occurrence.
                    Uri.Builder instancesUri = CalendarContract.Instances.CONTENT_URI.buildUpon();
                    ContentUris.appendId(instancesUri, beginTime);
                    ContentUris.appendId(instancesUri, endTime);
                    curCalendars = mContext.getContentResolver()
                            .query(instancesUri.build(), INSTANCE_PROJECTION, selection, selectionArgs, sortOrder);
                    // getCount() > 0 only skips the loop; an empty cursor still reaches close
                    // below.
                    if (curCalendars != null && curCalendars.getCount() > 0) {

                        while (curCalendars.moveToNext()) {
                            long eventId = curCalendars.getLong(COLUMN_EVENT_ID);
                            String eventTitle = curCalendars.getString(COLUMN_EVENT_TITLE);
                            long startTime = curCalendars.getLong(COLUMN_EVENT_START);
                            long endTimes = curCalendars.getLong(COLUMN_EVENT_END);
                            CalendaEvent event = new CalendaEvent(eventId, eventTitle, getTimePresent(startTime, endTimes));

                            // i counts rows, so the first two go to eventsOne and the rest to
                            // eventsTwo; five events give two and three, and 5 is returned.
                            i++;
                            if(i<=2){
                                eventsOne.add(event);
                            }else {
                                eventsTwo.add(event);
                            }
                        }
                    }
                    if (curCalendars != null) {
                        curCalendars.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns 0 when permission is missing; after an exception it returns the number of
            // rows read before it.
            return i;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            Log.d(TAG, "calendar event size " + integer);
            // onPostExecute runs on the main thread; the swap waits another second before the
            // adapters receive the new lists.
            postDelayed(() -> {
                try {
                    calendaEventsOne = eventsOne;
                    calendaEventsTwo = eventsTwo;
                    mAdapterOne.updateData(calendaEventsOne);
                    mAdapterTwo.updateData(calendaEventsTwo);
                    // The more button shows only when eventsTwo holds at least one event;
                    // INVISIBLE keeps its space in the layout.
                    if(integer > 2) moreCalendar.setVisibility(View.VISIBLE);
                    else moreCalendar.setVisibility(INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        }
    }

    private void initViewOnAttach() {
        if (checkPermission()) {
            errMessage.setVisibility(View.GONE);
            btnRequestPermission.setVisibility(GONE);
            mRecycleOne.setVisibility(VISIBLE);
            mRecycleTwo.setVisibility(VISIBLE);
            // Watches the Events URI and its descendants, so any event change in the provider
            // triggers the debounced reload.
            mLauncher.getContentResolver().registerContentObserver(mCalendarUri, true, calendarObserver);
            // The lists are non-null once initView has run, so each attach schedules a reload.
            if (calendaEventsOne != null && calendaEventsTwo != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(loadDataRunable, 1000);
            }

        } else {
            errMessage.setVisibility(View.VISIBLE);
            btnRequestPermission.setVisibility(View.VISIBLE);
            mRecycleOne.setVisibility(GONE);
            mRecycleTwo.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViewOnAttach();

        try {
            registerDateChange(true);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            mLauncher.getContentResolver().unregisterContentObserver(calendarObserver);
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered, and the catch absorbs it.
            registerDateChange(false);
        } catch (Exception ignored) {
        }
    }


    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_request_calendar_permission:
                // The result is delivered to the launcher activity's permission callback; the
                // lists are shown again when initViewOnAttach next finds the permission granted.
                ActivityCompat.requestPermissions(mLauncher,
                        new String[]{Manifest.permission.READ_CALENDAR},
                        18);
                break;
            case R.id.more_button:
                // isShowMore only chooses between the forward and reverse arrow animations;
                // mContent.callExpanded is called on every click.
                isShowMore = !isShowMore;
                if(isShowMore){
                    moreCalendar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_animate));
                }else {
                    moreCalendar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_revert_animation));
                }
                mContent.callExpanded();
                break;
        }
    }

    @Override
    public void onEventClick(long eventId) {
        try {
            // Opens the event's row in Events.CONTENT_URI with an app handling ACTION_VIEW;
            // NEW_TASK lets startActivity work from a non-activity context, and a failure such as
            // no handler is only logged.
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            Intent intent = new Intent(
                    Intent.ACTION_VIEW).setData(uri)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "" + e.toString());
        }
    }

    void registerDateChange(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // ACTION_TIME_TICK is added only when Utilities.ATLEAST_NOUGAT is false, so on those
            // builds the receiver also fires every minute.
            if (!Utilities.ATLEAST_NOUGAT) {
                filter.addAction(Intent.ACTION_TIME_TICK);
            }
            // The callback runs on the main thread.
            mContext.registerReceiver(mDateChangeReceiver, filter, null, null);
        } else {
            mContext.unregisterReceiver(mDateChangeReceiver);
        }
    }

    private String getTimePresent(long timeStart, long timeEnd) {
        // A zero begin or end counts as all day; otherwise both times are formatted as HH:mm, and
        // equal strings such as 00:00 and 00:00 also count as all day, while 09:30 to 10:15 gives
        // "09:30 10:15".
        if (timeStart == 0 || timeEnd == 0) return "All day";
        TimeZone tz = TimeZone.getDefault();
        DateFormat dfm = new SimpleDateFormat("HH:mm");
        dfm.setTimeZone(tz);
        dfm.setTimeZone(TimeZone.getDefault());

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStart);
        String timeStartD = dfm.format(mCalendar.getTime());

        mCalendar.setTimeInMillis(timeEnd);
        String timeEndD = dfm.format(mCalendar.getTime());

        if ((timeStartD.equals("00:00") && timeEndD.equals("00:00"))
                || (timeStartD.equals(timeEndD))) {
            return "All day";
        } else {
            return timeStartD + " " + timeEndD;
        }

    }

    @Override
    public void updateBg() {
        super.updateBg();
        // The list text and the more-button tint follow isDark: white when dark, black otherwise.
        mAdapterOne.updateTextColor(isDark);
        mAdapterTwo.updateTextColor(isDark);
        moreCalendar.setColorFilter(isDark ? Color.argb(255, 255, 255, 255) : Color.argb(255, 0, 0, 0));
    }
}
