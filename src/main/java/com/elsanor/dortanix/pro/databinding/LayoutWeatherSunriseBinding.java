/*
 * Binds the sunrise section layout to typed fields. Its ConstraintLayout root holds an icon,
 * sunrise and sunset texts, a title and a SunLifeView. Both inflate overloads end in bind, which
 * finds each of the five children in a fixed order and fails on the first absent one. The root is
 * also stored a second time under the field weatherFeelsLike.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.feature.weather.view.SunLifeView;
import com.elsanor.dortanix.pro.R;

public final class LayoutWeatherSunriseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView sunrise;

  /**
   * This is typed as SunLifeView, a launcher weather view, so the layout entry with id
   * sunrise_sunset_view must be that class or a subclass.
   */
  @NonNull
  public final SunLifeView sunriseSunsetView;

  @NonNull
  public final TextView sunset;

  @NonNull
  public final TextView title;

  /**
   * This holds the root ConstraintLayout, the same object as rootView, and is not looked up as a
   * child.
   */
  @NonNull
  public final ConstraintLayout weatherFeelsLike;

  private LayoutWeatherSunriseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView sunrise,
      @NonNull SunLifeView sunriseSunsetView, @NonNull TextView sunset, @NonNull TextView title,
      @NonNull ConstraintLayout weatherFeelsLike) {
    this.rootView = rootView;
    this.icon = icon;
    this.sunrise = sunrise;
    this.sunriseSunsetView = sunriseSunsetView;
    this.sunset = sunset;
    this.title = title;
    this.weatherFeelsLike = weatherFeelsLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherSunriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherSunriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so bind receives the layout root. The parent, when given,
    // supplies layout parameters, and the addView below attaches it only on request.
    View root = inflater.inflate(R.layout.layout_weather_sunrise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherSunriseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The order icon, sunrise, sunrise_sunset_view, sunset, title sets which missing id gets
      // reported.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sunrise;
      TextView sunrise = ViewBindings.findChildViewById(rootView, id);
      if (sunrise == null) {
        break missingId;
      }

      id = R.id.sunrise_sunset_view;
      // The generic lookup is cast to SunLifeView on assignment. A view with this id of another
      // class throws ClassCastException here, not the missing-view exception.
      SunLifeView sunriseSunsetView = ViewBindings.findChildViewById(rootView, id);
      if (sunriseSunsetView == null) {
        break missingId;
      }

      id = R.id.sunset;
      TextView sunset = ViewBindings.findChildViewById(rootView, id);
      if (sunset == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This reuses the root for the second field, so changes made through weatherFeelsLike and
      // through getRoot touch one view.
      ConstraintLayout weatherFeelsLike = (ConstraintLayout) rootView;

      return new LayoutWeatherSunriseBinding((ConstraintLayout) rootView, icon, sunrise,
          sunriseSunsetView, sunset, title, weatherFeelsLike);
    }
    // If only sunset is missing, the message ends in id/sunset, because id was set just before
    // that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
