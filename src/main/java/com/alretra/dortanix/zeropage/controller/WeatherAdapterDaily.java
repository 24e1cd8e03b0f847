/*
 * Lists daily forecasts from an ItemWeather, one row per day with the weekday, the high and low
 * temperatures and a condition icon, and ends the list with one detail row built from the current
 * conditions. getItemCount adds one to the day count, and getItemViewType marks the last position
 * as TYPE_DETAIL. That view type picks the detail layout and holder in onCreateViewHolder and the
 * matching branch in onBindViewHolder. setData refills the day list but does not notify, so
 * callers must trigger the redraw. All binds reuse one Calendar instance to turn epoch seconds
 * into weekday and clock values.
 */
package com.alretra.dortanix.zeropage.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.weather.model.Daily;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.alretra.dortanix.widget.TextViewCustomFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherAdapterDaily extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the detail row at the end; day rows use type 0.
     */
    private int TYPE_DETAIL = 1;
    private Context mContext;
    private List<Daily> mData;
    private ItemWeather mItemWeather;
    private Calendar mCalendar;

    public WeatherAdapterDaily(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        mCalendar = Calendar.getInstance();
    }

    public void setData(ItemWeather itemWeather) {
        // The list is cleared even for a null argument; only the detail row is then left, and
        // mItemWeather keeps whatever was set before.
        mData.clear();
        if (itemWeather != null) {
            mItemWeather = itemWeather;
            mData.addAll(itemWeather.getDaily());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_DETAIL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.weather_item_layout_description, parent, false);
            return new DetailHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.weather_item_layout_land, parent, false);
            return new WeatherHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during a bind, such as from an empty weather list or missing detail data,
        // is swallowed, and that row keeps whatever it showed before.
        try {
            if (holder instanceof WeatherHolder) {

                Daily daily = mData.get(position);
                // Timestamps arrive in seconds and are scaled to milliseconds, so 1,700,000,000
                // becomes 1,700,000,000,000 before the weekday is read.
                mCalendar.setTimeInMillis(daily.getDt() * 1000L);
                ((WeatherHolder) holder).date.setText(Utilities.dayToString(mContext, mCalendar.get(Calendar.DAY_OF_WEEK)));
                ((WeatherHolder) holder).temp.setText(WeatherUtil.getTemp(mContext, daily.getTemp().getMax())
                        + " " + WeatherUtil.getTemp(mContext, daily.getTemp().getMin()));
                ((WeatherHolder) holder).condition.setImageBitmap(WeatherUtil.getIcon(mContext, daily.getWeather().get(0)));
            }
            // The detail row reads mItemWeather directly rather than mData, so it needs an earlier
            // non-null setData; without one the exception is swallowed and the row stays unbound.
            if (holder instanceof DetailHolder) {
                // A new 24-hour formatter is made on each bind and uses the default time zone, so
                // a sunrise at 06:05 local time shows as 06:05.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                mCalendar.setTimeInMillis(mItemWeather.getCurrent().getSunrise() * 1000L);
                ((DetailHolder) holder).sunraise.setText(simpleDateFormat.format(mCalendar.getTime()));
                mCalendar.setTimeInMillis(mItemWeather.getCurrent().getSunset() * 1000L);
                ((DetailHolder) holder).sunset.setText(simpleDateFormat.format(mCalendar.getTime()));
                ((DetailHolder) holder).cloud.setText(mItemWeather.getCurrent().getClouds() + "%");
                ((DetailHolder) holder).humidity.setText(mItemWeather.getCurrent().getHumidity() + "%");
                ((DetailHolder) holder).wind.setText(mItemWeather.getCurrent().getWindDeg() + "|"
                        + mItemWeather.getCurrent().getWindSpeed() + "km/h");
                ((DetailHolder) holder).feeling.setText((int) mItemWeather.getCurrent().getFeelsLike() + "°");
                ((DetailHolder) holder).rain.setText(mItemWeather.getDaily().get(0).getRain() + " mm");
                ((DetailHolder) holder).atmost.setText(mItemWeather.getCurrent().getPressure() + " hPa");
                ((DetailHolder) holder).display.setText(mItemWeather.getCurrent().getVisibility()/1000 + "km");
                ((DetailHolder) holder).uvIndex.setText(mItemWeather.getCurrent().getUvi() + "");
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 7 days, positions 0 to 6 are day rows and position 7 equals mData.size(), so it
        // becomes the detail row; with no days the detail row is the only item.
        if (position == mData.size()) return TYPE_DETAIL;
        else return 0;

    }

    @Override
    public int getItemCount() {
        // The extra item is the detail row, so the count is never zero, even when mData is empty.
        return mData.size() + 1;
    }

    /**
     * Holder for a day row, bound to the ids date, condition and range in
     * weather_item_layout_land.
     */
    public static class WeatherHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont date;
        ImageView condition;
        TextViewCustomFont temp;

        public WeatherHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            condition = itemView.findViewById(R.id.condition);
            temp = itemView.findViewById(R.id.range);
        }
    }

    /**
     * Holder for the detail row; each field maps to one text view of
     * weather_item_layout_description.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {
        TextView sunraise;
        TextView sunset;
        TextView cloud;
        TextView humidity;
        TextView wind;
        TextView feeling;
        TextView rain;
        TextView atmost;
        TextView display;
        TextView uvIndex;

        public DetailHolder(View itemView) {
            super(itemView);
            sunraise = itemView.findViewById(R.id.text_sunraise);
            sunset = itemView.findViewById(R.id.text_sunset);
            cloud = itemView.findViewById(R.id.text_cloud);
            humidity = itemView.findViewById(R.id.text_humidity);
            wind = itemView.findViewById(R.id.text_wind);
            feeling = itemView.findViewById(R.id.text_feeling);
            rain = itemView.findViewById(R.id.text_rain);
            atmost = itemView.findViewById(R.id.text_atmost);
            display = itemView.findViewById(R.id.text_display);
            uvIndex = itemView.findViewById(R.id.text_uv);
        }
    }
}
