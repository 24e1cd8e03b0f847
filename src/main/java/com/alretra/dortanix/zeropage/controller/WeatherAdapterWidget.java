/*
 * Shows at most six upcoming hourly forecasts in the fixed weather layout, using
 * WeatherAdapterHour.ViewHolder for its rows. setData walks the hourly list in order, skips past
 * entries and stops after six future ones. It does not notify, so callers redraw afterwards.
 * Binding works as in WeatherAdapterHour: the first row reads now and the others show an hour of
 * day. A failed bind is logged and leaves the row without an icon.
 */
package com.alretra.dortanix.zeropage.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.weather.model.Hourly;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherAdapterWidget extends RecyclerView.Adapter<WeatherAdapterHour.ViewHolder> {
    private List<Hourly> mList;
    /**
     * Set at each setData call and used there only as the cutoff for past entries.
     */
    private long currentTime;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private boolean isDark;
    private Calendar mCalendar;

    public WeatherAdapterWidget(Context context, boolean darkTextColor) {
        mList = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        isDark = darkTextColor;
        mCalendar = Calendar.getInstance();
    }

    public void setData(ItemWeather itemWeather) {
        mList.clear();
        if (itemWeather != null) {
            currentTime = System.currentTimeMillis();
            int count = 0;
            for (Hourly hourly : itemWeather.getHourly()) {
                // Once six entries are kept the loop breaks, so later hours are not examined. With
                // hourly entries from 9:00 onward and the time at 9:30, the list holds the entries
                // for 10:00 through 15:00.
                if (count < 6) {
                    if(hourly.getDt()*1000L > currentTime) {
                        mList.add(hourly);
                        count++;
                    }
                }else {
                    break;
                }
            }
        }
    }

    public void updateTextColor(boolean isDarkColor) {
        if (isDark != isDarkColor) {
            isDark = isDarkColor;
            notifyDataSetChanged();
        }
    }

    /**
     * Ignores its argument, because the layout is always the fixed one, so this only rebinds.
     */
    public void setType(int type){
        notifyDataSetChanged();
    }

    @Override
    public WeatherAdapterHour.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the fixed layout.
        View holder = mLayoutInflater.inflate(R.layout.weather_item_layout_fixed,
                parent, false);
        return new WeatherAdapterHour.ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(WeatherAdapterHour.ViewHolder holder, int position) {
        try {

            // Colors are set first, so a row keeps the right color even if reading the data fails.
            holder.date.setTextColor(isDark ? 0xffffffff : 0xff000000);
            holder.temp.setTextColor(isDark ? 0xffffffff : 0xff000000);


            Hourly hourly = mList.get(position);
            mCalendar.setTimeInMillis(hourly.getDt() * 1000L);
            String s = Utilities.setNum(mCalendar.get(Calendar.HOUR_OF_DAY));
            // Position 0 reads now even when its entry is the next full hour.
            holder.date.setText(position == 0 ? mContext.getString(R.string.now) : s);
            holder.temp.setText(WeatherUtil.getTemp(mContext, hourly.getTemp()));
            holder.condition.setImageBitmap(WeatherUtil.getIcon(mContext, hourly.getWeather().get(0)));
        } catch (Exception e) {
            Log.w("WeatherAdapterWidget", "Failed to bind hourly item at " + position, e);
            holder.condition.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont date;
        ImageView condition;
        TextViewCustomFont temp;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            condition = itemView.findViewById(R.id.condition);
            temp = itemView.findViewById(R.id.temp);
        }
    }
}
