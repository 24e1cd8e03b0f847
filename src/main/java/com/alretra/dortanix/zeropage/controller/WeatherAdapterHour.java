/*
 * Lists upcoming hourly forecasts from an ItemWeather, each with an hour label, a temperature and
 * a condition icon, and labels the first one with the now string. setData keeps only the entries
 * whose time is later than the moment it runs, and it does not notify, so callers refresh
 * afterwards. The layout comes from mType, which is also the view type: 0 picks
 * weather_item_layout and any other value picks the fixed layout. updateTextColor and setType
 * trigger a full rebind.
 */
package com.alretra.dortanix.zeropage.controller;

import android.content.Context;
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

public class WeatherAdapterHour extends RecyclerView.Adapter<WeatherAdapterHour.ViewHolder> {
    private List<Hourly> mList;
    /**
     * Time of the last setData call, used only as the cutoff for its filter.
     */
    private long currentTime;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Defaults to 1, so the fixed layout is used until setType is called.
     */
    private int mType;
    private boolean isDark;
    private Calendar mCalendar;

    public WeatherAdapterHour(Context context, boolean darkTextColor) {
        mList = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        isDark = darkTextColor;
        mType = 1;
        mCalendar = Calendar.getInstance();
    }

    public void setData(ItemWeather itemWeather) {
        mList.clear();
        if (itemWeather != null) {
            currentTime = System.currentTimeMillis();
            for (Hourly hourly : itemWeather.getHourly()) {
                // Entry times are epoch seconds scaled to milliseconds. At 10:30 an entry for
                // 10:00 is dropped and one for 11:00 is kept.
                if(hourly.getDt()*1000L > currentTime) {
                    mList.add(hourly);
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
     * The layout type is also the view type, so a change makes existing holders be recreated
     * with the new layout.
     */
    public void setType(int type){
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share the same type.
        return mType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder;
        if(viewType == 0) {
            holder = mLayoutInflater.inflate(R.layout.weather_item_layout,
                    parent, false);
        }else {
            holder = mLayoutInflater.inflate(R.layout.weather_item_layout_fixed,
                    parent, false);
        }
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Colors are set before any data is read, so a row keeps the right color even when the
            // rest of the bind fails.
            holder.date.setTextColor(isDark ? 0xffffffff : 0xff000000);
            holder.temp.setTextColor(isDark ? 0xffffffff : 0xff000000);


            Hourly hourly = mList.get(position);
            mCalendar.setTimeInMillis(hourly.getDt() * 1000L);
            String s = Utilities.setNum(mCalendar.get(Calendar.HOUR_OF_DAY));
            // Position 0 is labeled with the now string whatever its timestamp; other rows show
            // the hour of day through Utilities.setNum, taken from an entry such as 14:00.
            holder.date.setText(position == 0 ? mContext.getString(R.string.now) : s);
            holder.temp.setText(WeatherUtil.getTemp(mContext, hourly.getTemp()));
            // The icon comes from the first weather entry. An empty list throws and the row's
            // icon is cleared.
            holder.condition.setImageBitmap(WeatherUtil.getIcon(mContext, hourly.getWeather().get(0)));
        } catch (Exception ignored) {
            holder.condition.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Also used by WeatherAdapterWidget; both layouts are read through the ids date, condition and
     * temp.
     */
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
