/*
 * Wraps the landscape weather item layout: a ConstraintLayout root holding two TextViews, a
 * RangeSeekBar and an ImageView, and exposing the root a second time as the relativeLayout field.
 * Both inflate overloads end in bind, which finds the four children in order and throws
 * NullPointerException naming the first one missing. Because relativeLayout and the value of
 * getRoot are the same object, changes made through either field affect the same view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.feature.weather.view.RangeSeekBar;
import com.elsanor.dortanix.pro.R;

public final class WeatherItemLayoutLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dailyCloudsPercent;

  @NonNull
  public final RangeSeekBar dailyTempMinMax;

  @NonNull
  public final ImageView dailyWeatherState;

  @NonNull
  public final TextView dailyWeek;

  /**
   * Not a child lookup: bind sets this to the root view itself.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private WeatherItemLayoutLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dailyCloudsPercent, @NonNull RangeSeekBar dailyTempMinMax,
      @NonNull ImageView dailyWeatherState, @NonNull TextView dailyWeek,
      @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.dailyCloudsPercent = dailyCloudsPercent;
    this.dailyTempMinMax = dailyTempMinMax;
    this.dailyWeatherState = dailyWeatherState;
    this.dailyWeek = dailyWeek;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherItemLayoutLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherItemLayoutLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the root is added by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weather_item_layout_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherItemLayoutLandBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run daily_clouds_percent, daily_temp_min_max, daily_weather_state, daily_week, with
    // id set before each. If the first three are found and daily_week is not, id ends as
    // R.id.daily_week and the message names it.
    missingId: {
      id = R.id.daily_clouds_percent;
      TextView dailyCloudsPercent = ViewBindings.findChildViewById(rootView, id);
      if (dailyCloudsPercent == null) {
        break missingId;
      }

      id = R.id.daily_temp_min_max;
      RangeSeekBar dailyTempMinMax = ViewBindings.findChildViewById(rootView, id);
      if (dailyTempMinMax == null) {
        break missingId;
      }

      id = R.id.daily_weather_state;
      ImageView dailyWeatherState = ViewBindings.findChildViewById(rootView, id);
      if (dailyWeatherState == null) {
        break missingId;
      }

      id = R.id.daily_week;
      TextView dailyWeek = ViewBindings.findChildViewById(rootView, id);
      if (dailyWeek == null) {
        break missingId;
      }

      // No lookup or null check here because the root is already known; a root that is not a
      // ConstraintLayout throws ClassCastException at this cast, before the constructor runs.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new WeatherItemLayoutLandBinding((ConstraintLayout) rootView, dailyCloudsPercent,
          dailyTempMinMax, dailyWeatherState, dailyWeek, relativeLayout);
    }
    // Turns the id of the missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
