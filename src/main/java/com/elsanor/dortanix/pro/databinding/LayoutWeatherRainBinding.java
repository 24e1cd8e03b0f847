/*
 * Binds the rain section layout to typed fields. Its ConstraintLayout root holds an icon, a
 * rain_volume text and a title text. Both inflate overloads end in bind, which checks the three
 * children in order and then stores the root under two fields.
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

public final class LayoutWeatherRainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView rainVolume;

  @NonNull
  public final TextView title;

  /**
   * This refers to the root itself, the same object as rootView, not to a child found by lookup.
   */
  @NonNull
  public final ConstraintLayout weatherRainVolume;

  private LayoutWeatherRainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView rainVolume, @NonNull TextView title,
      @NonNull ConstraintLayout weatherRainVolume) {
    this.rootView = rootView;
    this.icon = icon;
    this.rainVolume = rainVolume;
    this.title = title;
    this.weatherRainVolume = weatherRainVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherRainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root. Attaching is done by hand below,
    // and a null parent with a true flag throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_weather_rain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherRainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run icon, rain_volume, title. With both rain_volume and title absent, the
      // exception names rain_volume.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rain_volume;
      TextView rainVolume = ViewBindings.findChildViewById(rootView, id);
      if (rainVolume == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice, once for this field and once for rootView, so both casts fail
      // alike with ClassCastException if the root is another kind of view.
      ConstraintLayout weatherRainVolume = (ConstraintLayout) rootView;

      return new LayoutWeatherRainBinding((ConstraintLayout) rootView, icon, rainVolume, title,
          weatherRainVolume);
    }
    // id names the first child the loop could not find, given as a full package-qualified resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
