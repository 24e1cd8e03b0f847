/*
 * Wraps a view tree whose root is a SmallWeatherWidget and has no child fields, so getRoot just
 * returns that root. Both inflate overloads pass through bind.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.weather.SmallWeatherWidget;
import com.elsanor.dortanix.pro.R;

public final class WeatherSmallWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final SmallWeatherWidget rootView;

  private WeatherSmallWidgetLayoutBinding(@NonNull SmallWeatherWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SmallWeatherWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params and attaching happens separately, so parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.weather_small_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSmallWidgetLayoutBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, so this check names the null argument. A non-null
    // view of another type still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WeatherSmallWidgetLayoutBinding((SmallWeatherWidget) rootView);
  }
}
