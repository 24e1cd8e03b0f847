/*
 * RecyclerView adapter that lists one row per daily forecast entry. setWeather copies the entries
 * from an ItemWeather and refreshes the list. Each bind formats the entry's day name, converts its
 * min and max temperatures, and fills a temperature range bar, a weather icon and a precipitation
 * total. One Calendar and one date format are shared across all binds.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.RangeSeekBar;
import com.android.launcher3.widget.weather.WeatherUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDaily extends RecyclerView.Adapter<WeatherAdapterDaily.WeatherHolder> {

    private final Context mContext;
    private List<ItemDaily> mData = new ArrayList<>();
    /**
     * The pattern gives the short weekday name in the device locale, followed by a trailing space.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE ", Locale.getDefault());
    /**
     * Reused for every bind and reset from each entry's time, so it carries no state from one row
     * to the next.
     */
    private Calendar mCalendar;

    public WeatherAdapterDaily(Context context) {
        this.mContext = context;
        mCalendar = Calendar.getInstance();
    }

    /**
     * Any exception, such as a bad position or a null field, is swallowed. The row is then hidden
     * so it does not show data from its previous item.
     */
    public void bindDailyItem(WeatherHolder holder, int position) {
        // A recycled holder may have been hidden by an earlier failed bind, so visibility is
        // restored first.
        holder.itemView.setVisibility(View.VISIBLE);
        try {
            ItemDaily dailyItemEntity = mData.get(position);
            // Entry times are in seconds and Calendar expects milliseconds, so 1,000 s becomes
            // 1,000,000 ms.
            mCalendar.setTimeInMillis(dailyItemEntity.getTime() * 1000L);
            String str = simpleDateFormat.format(mCalendar.getTime());
            holder.date.setText(str);
            int max = WeatherUtils.convertTemperature(mContext, dailyItemEntity.getTemperature2mMax());
            int min = WeatherUtils.convertTemperature(mContext, dailyItemEntity.getTemperature2mMin());
            // Passes min, max, their spread and their sum; for min 18 and max 27 that is 18, 27, 9
            // and 45.
            holder.seekBar.setRange(min, max, max - min, max + min);
            holder.condition.setImageBitmap(WeatherUtils.getDailyWeatherIcon(mContext, dailyItemEntity.getWeatherCode()));
            // The precipitation total goes into the view held as humidity, with "mm" appended.
            holder.humidity.setText(dailyItemEntity.getPrecipitationSum() + "mm");
        } catch (Exception ignore) {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_daily, parent, false);
        return new WeatherHolder(view);
    }

    /**
     * A null argument leaves the list empty, so no rows are shown.
     */
    public void setWeather(@Nullable ItemWeather itemWeather) {
        mData.clear();
        if (itemWeather != null) {
            mData.addAll(itemWeather.itemDailies());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHolder holder, int position) {
        bindDailyItem(holder, position);
    }

    public static class WeatherHolder extends RecyclerView.ViewHolder {
        TextView date;
        ImageView condition;
        TextView humidity;
        RangeSeekBar seekBar;

        public WeatherHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.daily_date);
            condition = itemView.findViewById(R.id.daily_image);
            humidity = itemView.findViewById(R.id.daily_humidity);
            seekBar = itemView.findViewById(R.id.daily_temp_range);
        }
    }
}
