/*
 * Wraps a view whose root is a LargeWeatherWidget and returns it from getRoot. There are no child
 * lookups, so bind only checks for null and casts.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.weather.LargeWeatherWidget;
import com.elsanor.dortanix.pro.R;

public final class WeatherWidgetLargeLayoutBinding implements ViewBinding {
  @NonNull
  private final LargeWeatherWidget rootView;

  private WeatherWidgetLargeLayoutBinding(@NonNull LargeWeatherWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LargeWeatherWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherWidgetLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherWidgetLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root itself rather than parent. The
    // root is then added to parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.weather_widget_large_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherWidgetLargeLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a LargeWeatherWidget, and the caller gets no
    // binding in that case.
    return new WeatherWidgetLargeLayoutBinding((LargeWeatherWidget) rootView);
  }
}
