/*
 * Binds the activity_weather_detail layout, whose root is a MotionLayout, to a holder with typed
 * references to its text fields, three RecyclerViews, an ad frame, a SafeNestedScrollView and a
 * BackgroundAnim. The inflate overloads produce the tree and delegate to bind. bind looks up
 * twelve children in declaration order and builds the holder only when all are found. The first
 * missing child ends the lookups and leads to a NullPointerException carrying its resource name,
 * so callers can rely on every public field being non-null.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.feature.weather.view.BackgroundAnim;
import com.norravo.common.settings.custom.SafeNestedScrollView;
import com.elsanor.dortanix.pro.R;

public final class ActivityWeatherDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The public root field below refers to the same object,
   * since bind assigns both from the one root view.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView currentState;

  @NonNull
  public final TextView currentTemp;

  @NonNull
  public final RecyclerView dailyForecast;

  @NonNull
  public final RecyclerView detailForecast;

  @NonNull
  public final RecyclerView hourForecast;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final FrameLayout nativeAdFrame;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is always the same
   * object as getRoot().
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final SafeNestedScrollView scrollView;

  @NonNull
  public final BackgroundAnim viewAnim;

  @NonNull
  public final TextView weatherDetails;

  @NonNull
  public final TextView weatherState;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up
   * argument for null.
   */
  private ActivityWeatherDetailBinding(@NonNull MotionLayout rootView,
      @NonNull TextView cityName, @NonNull TextView currentState, @NonNull TextView currentTemp,
      @NonNull RecyclerView dailyForecast, @NonNull RecyclerView detailForecast,
      @NonNull RecyclerView hourForecast, @NonNull TextView maxTemp,
      @NonNull FrameLayout nativeAdFrame, @NonNull MotionLayout root,
      @NonNull SafeNestedScrollView scrollView, @NonNull BackgroundAnim viewAnim,
      @NonNull TextView weatherDetails, @NonNull TextView weatherState) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.currentState = currentState;
    this.currentTemp = currentTemp;
    this.dailyForecast = dailyForecast;
    this.detailForecast = detailForecast;
    this.hourForecast = hourForecast;
    this.maxTemp = maxTemp;
    this.nativeAdFrame = nativeAdFrame;
    this.root = root;
    this.scrollView = scrollView;
    this.viewAnim = viewAnim;
    this.weatherDetails = weatherDetails;
    this.weatherState = weatherState;
  }

  /**
   * Returns the MotionLayout type rather than a plain View, so callers can work with its
   * transitions without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent, while the returned view stays the layout root instead of the parent. Attaching is
    // done separately below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_weather_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails stores its id and breaks out of this block, skipping the remaining
    // lookups and the return. For example, if max_temp and scroll_view were both absent, only
    // max_temp is reported because it is checked first.
    missingId: {
      TextView cityName = ViewBindings.findChildViewById(rootView, R.id.city_name);
      if (cityName == null) {
        id = R.id.city_name;
        break missingId;
      }

      TextView currentState = ViewBindings.findChildViewById(rootView, R.id.current_state);
      if (currentState == null) {
        id = R.id.current_state;
        break missingId;
      }

      TextView currentTemp = ViewBindings.findChildViewById(rootView, R.id.current_temp);
      if (currentTemp == null) {
        id = R.id.current_temp;
        break missingId;
      }

      RecyclerView dailyForecast = ViewBindings.findChildViewById(rootView, R.id.daily_forecast);
      if (dailyForecast == null) {
        id = R.id.daily_forecast;
        break missingId;
      }

      RecyclerView detailForecast = ViewBindings.findChildViewById(rootView, R.id.detail_forecast);
      if (detailForecast == null) {
        id = R.id.detail_forecast;
        break missingId;
      }

      RecyclerView hourForecast = ViewBindings.findChildViewById(rootView, R.id.hour_forecast);
      if (hourForecast == null) {
        id = R.id.hour_forecast;
        break missingId;
      }

      TextView maxTemp = ViewBindings.findChildViewById(rootView, R.id.max_temp);
      if (maxTemp == null) {
        id = R.id.max_temp;
        break missingId;
      }

      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, R.id.native_ad_frame);
      if (nativeAdFrame == null) {
        id = R.id.native_ad_frame;
        break missingId;
      }

      // This cast throws a ClassCastException if the layout root is not a MotionLayout, before the
      // remaining lookups run.
      MotionLayout root = (MotionLayout) rootView;

      SafeNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        id = R.id.scroll_view;
        break missingId;
      }

      BackgroundAnim viewAnim = ViewBindings.findChildViewById(rootView, R.id.viewAnim);
      if (viewAnim == null) {
        id = R.id.viewAnim;
        break missingId;
      }

      TextView weatherDetails = ViewBindings.findChildViewById(rootView, R.id.weather_details);
      if (weatherDetails == null) {
        id = R.id.weather_details;
        break missingId;
      }

      TextView weatherState = ViewBindings.findChildViewById(rootView, R.id.weather_state);
      if (weatherState == null) {
        id = R.id.weather_state;
        break missingId;
      }

      return new ActivityWeatherDetailBinding((MotionLayout) rootView, cityName,
          currentState, currentTemp, dailyForecast, detailForecast, hourForecast, maxTemp,
          nativeAdFrame, root, scrollView, viewAnim, weatherDetails, weatherState);
    }
    // Reached only through a break, so id always holds the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
