/*
 * Binds the settings screen layout, whose root is a LinearLayout, by finding two required children
 * and wrapping each in its own nested binding. inflate builds the view tree and hands its root to
 * bind, so both entry points share the same lookups and the same failure reporting.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class WeatherSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSettingsBinding actionBar;

  @NonNull
  public final WeatherContentBinding weather;

  @NonNull
  public final LinearLayout weatherFragment;

  private WeatherSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSettingsBinding actionBar, @NonNull WeatherContentBinding weather,
      @NonNull LinearLayout weatherFragment) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.weather = weather;
    this.weatherFragment = weatherFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and the first null wins. If both action_bar and weather are
    // absent, the exception names action_bar and weather is never searched.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarSettingsBinding binding_actionBar = ActionBarSettingsBinding.bind(actionBar);

      id = R.id.weather;
      View weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }
      WeatherContentBinding binding_weather = WeatherContentBinding.bind(weather);

      // weatherFragment is not looked up. It is the root itself, so this field and getRoot return
      // the same object.
      LinearLayout weatherFragment = (LinearLayout) rootView;

      return new WeatherSettingsFragmentBinding((LinearLayout) rootView, binding_actionBar,
          binding_weather, weatherFragment);
    }
    // id still holds the resource id set just before the failed lookup, so getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
