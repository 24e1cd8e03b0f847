/*
 * Binds a weather detail layout made of eight sections to typed fields, each section wrapped in
 * its own binding object. Callers either inflate the layout through an inflate overload or pass an
 * already inflated view to bind, and both routes end in bind. bind looks up every section by id,
 * binds each section's own children through that section's bind, and only then builds the object.
 * The object keeps nothing but these final references.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class LayoutWeatherItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each section field is a nested binding, so a section's views are reached through it, such as
   * weatherWind.title, and never directly from this class.
   */
  @NonNull
  public final LayoutWeatherCloudBinding weatherCloud;

  @NonNull
  public final LayoutWeatherFeelsLikeBinding weatherFeelsLike;

  @NonNull
  public final LayoutWeatherHumidityBinding weatherHumidity;

  @NonNull
  public final LayoutWeatherPressureBinding weatherPressure;

  @NonNull
  public final LayoutWeatherRainBinding weatherRainVolume;

  @NonNull
  public final LayoutWeatherSunriseBinding weatherSunrise;

  @NonNull
  public final LayoutWeatherVisibilityBinding weatherVisibility;

  @NonNull
  public final LayoutWeatherWindBinding weatherWind;

  /**
   * Private, so an instance comes only from bind, after every section has been found and bound.
   */
  private LayoutWeatherItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutWeatherCloudBinding weatherCloud,
      @NonNull LayoutWeatherFeelsLikeBinding weatherFeelsLike,
      @NonNull LayoutWeatherHumidityBinding weatherHumidity,
      @NonNull LayoutWeatherPressureBinding weatherPressure,
      @NonNull LayoutWeatherRainBinding weatherRainVolume,
      @NonNull LayoutWeatherSunriseBinding weatherSunrise,
      @NonNull LayoutWeatherVisibilityBinding weatherVisibility,
      @NonNull LayoutWeatherWindBinding weatherWind) {
    this.rootView = rootView;
    this.weatherCloud = weatherCloud;
    this.weatherFeelsLike = weatherFeelsLike;
    this.weatherHumidity = weatherHumidity;
    this.weatherPressure = weatherPressure;
    this.weatherRainVolume = weatherRainVolume;
    this.weatherSunrise = weatherSunrise;
    this.weatherVisibility = weatherVisibility;
    this.weatherWind = weatherWind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout parameters for a container and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. The parent still supplies
    // layout parameters, and inflate returns the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.layout_weather_item_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherItemDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Sections are checked in a fixed order, cloud first and wind last, and the first gap ends the
    // search. If weather_sunrise and weather_wind are both absent, the message names only
    // weather_sunrise.
    missingId: {
      id = R.id.weather_cloud;
      View weatherCloud = ViewBindings.findChildViewById(rootView, id);
      if (weatherCloud == null) {
        break missingId;
      }
      // Each section is bound at once, searching only under that section's view, so ids such as
      // icon and title that several sections share resolve inside the right section. A section
      // whose own child is missing throws here, naming that child, before the later sections are
      // looked up.
      LayoutWeatherCloudBinding binding_weatherCloud = LayoutWeatherCloudBinding.bind(weatherCloud);

      id = R.id.weather_feels_like;
      View weatherFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (weatherFeelsLike == null) {
        break missingId;
      }
      LayoutWeatherFeelsLikeBinding binding_weatherFeelsLike = LayoutWeatherFeelsLikeBinding.bind(weatherFeelsLike);

      id = R.id.weather_humidity;
      View weatherHumidity = ViewBindings.findChildViewById(rootView, id);
      if (weatherHumidity == null) {
        break missingId;
      }
      LayoutWeatherHumidityBinding binding_weatherHumidity = LayoutWeatherHumidityBinding.bind(weatherHumidity);

      id = R.id.weather_pressure;
      View weatherPressure = ViewBindings.findChildViewById(rootView, id);
      if (weatherPressure == null) {
        break missingId;
      }
      LayoutWeatherPressureBinding binding_weatherPressure = LayoutWeatherPressureBinding.bind(weatherPressure);

      id = R.id.weather_rain_volume;
      View weatherRainVolume = ViewBindings.findChildViewById(rootView, id);
      if (weatherRainVolume == null) {
        break missingId;
      }
      LayoutWeatherRainBinding binding_weatherRainVolume = LayoutWeatherRainBinding.bind(weatherRainVolume);

      id = R.id.weather_sunrise;
      View weatherSunrise = ViewBindings.findChildViewById(rootView, id);
      if (weatherSunrise == null) {
        break missingId;
      }
      LayoutWeatherSunriseBinding binding_weatherSunrise = LayoutWeatherSunriseBinding.bind(weatherSunrise);

      id = R.id.weather_visibility;
      View weatherVisibility = ViewBindings.findChildViewById(rootView, id);
      if (weatherVisibility == null) {
        break missingId;
      }
      LayoutWeatherVisibilityBinding binding_weatherVisibility = LayoutWeatherVisibilityBinding.bind(weatherVisibility);

      id = R.id.weather_wind;
      View weatherWind = ViewBindings.findChildViewById(rootView, id);
      if (weatherWind == null) {
        break missingId;
      }
      LayoutWeatherWindBinding binding_weatherWind = LayoutWeatherWindBinding.bind(weatherWind);

      // The root is cast only after all eight lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view message.
      return new LayoutWeatherItemDetailBinding((ConstraintLayout) rootView, binding_weatherCloud,
          binding_weatherFeelsLike, binding_weatherHumidity, binding_weatherPressure,
          binding_weatherRainVolume, binding_weatherSunrise, binding_weatherVisibility,
          binding_weatherWind);
    }
    // This line is reached only through a break, so id holds the id that failed. A missing
    // weather_pressure yields its package-qualified resource name ending in id/weather_pressure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
