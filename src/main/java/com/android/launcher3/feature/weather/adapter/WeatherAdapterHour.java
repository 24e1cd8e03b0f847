/*
 * RecyclerView adapter for an hourly forecast strip. setWeather keeps up to 24 hourly entries from
 * the current hour onward. Each bind clears the row, then shows the hour of day (the first row
 * reads "Now"), the formatted temperature and an icon chosen by weather code and hour. Text color
 * follows the isDark flag given at construction.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DialogUtils;
import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherAdapterHour extends RecyclerView.Adapter<WeatherAdapterHour.ViewHolder> {

    /**
     * Hours since the epoch, taken when setWeather last received data.
     */
    private long currentTime;
    private final LayoutInflater mLayoutInflater;
    private Calendar mCalendar;

    private boolean isDark;
    /**
     * Set to 1 in the constructor and not changed here, so the full item layout is inflated; 0
     * would select the compact one.
     */
    private int mType;

    private Context mContext;
    
    private List<ItemHourly> mList = new ArrayList<>();

    public WeatherAdapterHour(Context context, boolean isDark) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isDark = isDark;
        mType = 1;
        mCalendar = Calendar.getInstance();
    }
    public void bindHourItem(ViewHolder holder,int position){
        try {
            // Colors are set and old content is cleared before the entry is read, so a failed bind
            // leaves a blank row instead of the previous item's data.
            holder.date.setTextColor( isDark ? Color.WHITE : Color.BLACK);
            holder.temp.setTextColor(isDark ? Color.WHITE : Color.BLACK);
            holder.date.setText("");
            holder.temp.setText("");
            holder.condition.setImageDrawable(null);
            ItemHourly hourlyItemEntity = mList.get(position);
            mCalendar.setTimeInMillis(hourlyItemEntity.getTime() *1000L);
            // The hour of day, 0 to 23.
            String str = DialogUtils.formatHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            holder.date.setText( position == 0? "Now"  : str);
            holder.temp.setText( WeatherUtils.formatTemperature(mContext,hourlyItemEntity.getTemperature2m().floatValue()));
            // The icon is chosen from the weather code and the entry's hour of day.
            holder.condition.setImageBitmap(WeatherUtils.getHourlyWeatherIcon(mContext,hourlyItemEntity.getWeatherCode(),mCalendar.get(Calendar.HOUR_OF_DAY)));

        }catch (Exception ignore){
            Log.w("WeatherAdapterHour", "Could not bind hourly entry at " + position, ignore);
        }

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mType == 0? mLayoutInflater.inflate(R.layout.item_weather_hour_compact,parent,false)
                : mLayoutInflater.inflate(R.layout.item_weather_hour, parent, false);
        return new ViewHolder(view);
    }
    public void setWeather(@Nullable ItemWeather weatherItemEntity) {
        mList.clear();
        if (weatherItemEntity != null) {
            // Milliseconds divided by 3,600,000 give whole hours since the epoch, and entry times
            // in seconds are divided by 3,600 to match. An entry at 7,300 s is hour 2, so it is
            // kept when now is 7,500,000 ms, which is also hour 2.
            currentTime = System.currentTimeMillis() / 3600_000L;
            for (ItemHourly hourlyEntity :weatherItemEntity.itemHourlies()) {
                if (hourlyEntity.getTime() / 3600L >= currentTime) {
                    // Adding stops once 24 entries are held, and the refresh is still sent before
                    // the early return.
                    if (mList.size() == 24) {
                        notifyDataSetChanged();
                        return;
                    }
                    mList.add(hourlyEntity);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindHourItem(holder,position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        ImageView condition;
        TextView temp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.temp_hour);
            condition = itemView.findViewById(R.id.hour_weather_image);
            temp = itemView.findViewById(R.id.hour_temp);
        }
    }
}
