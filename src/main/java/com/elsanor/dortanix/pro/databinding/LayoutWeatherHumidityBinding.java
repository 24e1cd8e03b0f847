/*
 * Binds the humidity weather card: dew point and humidity TextViews, an icon AppCompatImageView
 * and a title TextView under a ConstraintLayout root. inflate creates the root view and calls
 * bind, which performs four id lookups in fixed order. bind either builds the binding, reusing the
 * root as weatherHumidity, or throws for the first id it could not resolve.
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

import com.elsanor.dortanix.pro.R;

public final class LayoutWeatherHumidityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dewPoint;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Same object as the root; bind casts rootView once more instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout weatherHumidity;

  private LayoutWeatherHumidityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dewPoint, @NonNull TextView humidity, @NonNull AppCompatImageView icon,
      @NonNull TextView title, @NonNull ConstraintLayout weatherHumidity) {
    this.rootView = rootView;
    this.dewPoint = dewPoint;
    this.humidity = humidity;
    this.icon = icon;
    this.title = title;
    this.weatherHumidity = weatherHumidity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherHumidityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach; the root then has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherHumidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_weather_humidity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherHumidityBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // The generic return type is inferred from the variable. So a view with this id but of
      // another type fails with ClassCastException here instead of returning null.
      id = R.id.dew_point;
      TextView dewPoint = ViewBindings.findChildViewById(rootView, id);
      if (dewPoint == null) {
        break missingId;
      }

      id = R.id.humidity;
      TextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      ConstraintLayout weatherHumidity = (ConstraintLayout) rootView;

      return new LayoutWeatherHumidityBinding((ConstraintLayout) rootView, dewPoint, humidity, icon,
          title, weatherHumidity);
    }
    // If both dew point and humidity are missing, only R.id.dew_point is reported, because the
    // block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
