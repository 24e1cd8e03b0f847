/*
 * Wraps a view tree whose root is a MediumWeatherWidget and exposes that root through getRoot,
 * with no child references. Both inflate overloads lead into bind, which does the only type check.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.weather.MediumWeatherWidget;
import com.elsanor.dortanix.pro.R;

public final class WeatherMediumWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final MediumWeatherWidget rootView;

  private WeatherMediumWidgetLayoutBinding(@NonNull MediumWeatherWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediumWeatherWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so the view is attached
    // below at most once. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.weather_medium_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherMediumWidgetLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WeatherMediumWidgetLayoutBinding((MediumWeatherWidget) rootView);
  }
}
