/*
 * RecyclerView adapter that always shows a single detail card built from the last ItemWeather
 * passed to setWeather. The bind reads the first daily entry and the hourly entry at the current
 * hour index. It fills the sunrise and sunset times, the sun arc progress, cloud, humidity, dew
 * point, feels-like, rain and a visibility figure derived from the weather code. It then replaces
 * the pressure and wind views with new ones. Any exception during the bind is swallowed, and the
 * fields not yet reached keep their old values.
 */
package com.android.launcher3.feature.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.PressureView;
import com.android.launcher3.feature.weather.view.SunLifeView;
import com.android.launcher3.feature.weather.view.WindDirect;
import com.android.launcher3.widget.weather.WeatherUtils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherAdapterDetails extends RecyclerView.Adapter<WeatherAdapterDetails.DetailHolder> {
    private final Context mContext;
    private List<ItemDaily> mData = new ArrayList<>();
    /**
     * Kept from the last non-null setWeather; the bind reads only this, not mData.
     */
    private ItemWeather mItemWeather;
    private Calendar mCalendar;

    public WeatherAdapterDetails(Context context) {
        this.mContext = context;
        mCalendar = Calendar.getInstance();
    }
    /**
     * Turns a weather code into the number shown with a "km" suffix in the visibility field. For
     * example, code 45 gives 4 and the text "4km", and any code without a case gives 1.
     */
    private int mapWeatherCodeToLevel(int weatherCode) {
        return switch (weatherCode) {
            case 0 -> 10;
            case 1 -> 5;
            case 2, 3 -> 2;
            case 45, 48 -> 4;
            case 51, 53, 55, 56, 57 -> 3;
            case 61, 63, 99, 95, 96 -> 2;
            default -> 1;
        };
    }

    /**
     * Progress is (current - sunrise) / (sunset - sunrise) as a float; with sunrise 1000, sunset
     * 5000 and current 3000 it is 0.5. Times before sunrise give negative values and times after
     * sunset give values above 1. Equal sunrise and sunset give infinity or NaN rather than an
     * exception.
     */
    private void updateSunProgress(DetailHolder holder, long solar, long solarTerms, long current) {
        DetailHolder.getSunriseSunsetView(holder).setSunriseSunsetTime((float) (current - solar) / (solarTerms - solar));
    }

    /**
     * The position is ignored because the card always has one item. Before any non-null
     * setWeather, mItemWeather is null, so the bind throws at once and the card keeps its layout
     * defaults.
     */
    public void bindDetailHolder(DetailHolder holder, int position) {
        try {
            int currentHour = WeatherUtils.getCurrentHourIndex();
            ItemDaily daily = mItemWeather.itemDailies().get(0);
            ItemHourly hourly = mItemWeather.itemHourlies().get(currentHour);

            long sunrise = daily.getSunrise();
            long sunset = daily.getSunset();

            // The current time must be in the same unit as sunrise and sunset, which the formatter
            // below treats as epoch seconds.
            updateSunProgress(holder, sunrise, sunset, mItemWeather.getCurrent().getTime());

            // The English locale keeps the digits in ASCII, and the device's zone makes the times
            // show in local time.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH).withZone(ZoneId.systemDefault());
            holder.sunrise.setText(mContext.getString(R.string.sunrise) + ": " + formatter.format(Instant.ofEpochSecond(sunrise)));
            holder.sunset.setText(formatter.format(Instant.ofEpochSecond(sunset)));

            holder.cloud.setText(hourly.getCloudCover() + "%");         //Mây
            holder.cloudDes.setText(WeatherUtils.getWeatherDescription(mContext, mItemWeather.getCurrent().getWeatherCode()));
            holder.humidity.setText(hourly.getRelativeHumidity2m() + "%");                 //Độ ẩm
            // Math.round on a float yields an int, so 12.6 becomes "13°" before it fills the dew
            // point string.
            holder.dewPoint.setText(mContext.getString(R.string.dew_point_value, Math.round(hourly.getDewpoint2m().floatValue()) + "°"));                       //Điểm sương
            holder.feeling.setText(Math.round(hourly.getApparentTemperature().floatValue()) + "°");     //Nhiệt độ cảm nhận
            holder.rain.setText(daily.getPrecipitationSum() + " mm");
            // This is the level mapped from the weather code, not a measured distance.
            holder.visibility.setText(mapWeatherCodeToLevel(hourly.getWeatherCode()) + "km");

            // Fresh views are created on every bind. Removing the old children first keeps them
            // from stacking inside the container.
            PressureView pressureView = new PressureView(mContext);
            pressureView.setPressure(hourly.getPressureMsl());
            DetailHolder.getPressureView(holder).removeAllViews();
            DetailHolder.getPressureView(holder).addView(pressureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            WindDirect windDirect = new WindDirect(mContext);
            windDirect.setWind(mItemWeather.getCurrent().getWindSpeed(), mItemWeather.getCurrent().getWindDirection());
            DetailHolder.getWindCompassView(holder).removeAllViews();
            DetailHolder.getWindCompassView(holder).addView(windDirect, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } catch (Exception ignore) {
        }
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_detail, parent, false);
        return new DetailHolder(view);
    }

    /**
     * A null argument clears mData but keeps the previous mItemWeather, so the card still shows
     * the old weather.
     */
    public void setWeather(@Nullable ItemWeather itemWeather) {
        mData.clear();
        if (itemWeather != null) {
            mItemWeather = itemWeather;
            mData.addAll(itemWeather.itemDailies());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One card is always reported, even before any data arrives.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        bindDetailHolder(holder, position);
    }

    /**
     * Caches the card's views once per inflation. The pressure and wind containers hold child
     * views that the bind replaces each time.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {

        private SunLifeView sunriseSunsetView;

        private ConstraintLayout pressureView;

        private ConstraintLayout windCompassView;
        TextView sunrise;
        TextView sunset;
        TextView cloud;
        TextView cloudDes;
        TextView humidity;
        TextView dewPoint;
        TextView feeling;
        TextView rain;
        TextView visibility;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            sunrise = itemView.findViewById(R.id.sunrise);
            sunset = itemView.findViewById(R.id.sunset);
            cloud = itemView.findViewById(R.id.wid_content_cloud);
            cloudDes = itemView.findViewById(R.id.wid_content_cloud_des);
            humidity = itemView.findViewById(R.id.wid_content_humidity);
            dewPoint = itemView.findViewById(R.id.wid_content_dewpoint);
            feeling = itemView.findViewById(R.id.wid_content_feel);
            rain = itemView.findViewById(R.id.wid_content_rain);
            pressureView = itemView.findViewById(R.id.wid_content_pressure);
            visibility = itemView.findViewById(R.id.wid_content_visibility);
            sunriseSunsetView = itemView.findViewById(R.id.sunriseSunsetView);
            windCompassView = itemView.findViewById(R.id.cl_wind_compass);
        }

        static SunLifeView getSunriseSunsetView(DetailHolder holder) {
            return holder.sunriseSunsetView;
        }

        static ConstraintLayout getPressureView(DetailHolder holder) {
            return holder.pressureView;
        }

        static ConstraintLayout getWindCompassView(DetailHolder holder) {
            return holder.windCompassView;
        }
    }
}
