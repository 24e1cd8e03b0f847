/*
 * Binds the wind section layout to typed fields. Its ConstraintLayout root holds a
 * compass_wind_view ConstraintLayout, an icon and a title. Both inflate overloads end in bind,
 * which finds these children in order and also stores the root under the field weatherFeelsLike.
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

public final class LayoutWeatherWindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This inner ConstraintLayout is exposed only as a layout, so any views inside it are reached
   * through its own methods.
   */
  @NonNull
  public final ConstraintLayout compassWindView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * This holds the root ConstraintLayout, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout weatherFeelsLike;

  private LayoutWeatherWindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout compassWindView, @NonNull AppCompatImageView icon,
      @NonNull TextView title, @NonNull ConstraintLayout weatherFeelsLike) {
    this.rootView = rootView;
    this.compassWindView = compassWindView;
    this.icon = icon;
    this.title = title;
    this.weatherFeelsLike = weatherFeelsLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherWindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherWindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the layout root comes back. A true attachToParent with a
    // null parent throws NullPointerException on the addView below.
    View root = inflater.inflate(R.layout.layout_weather_wind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherWindBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // compass_wind_view is checked first, then icon, then title. If both icon and title are
      // absent, only icon is named.
      id = R.id.compass_wind_view;
      ConstraintLayout compassWindView = ViewBindings.findChildViewById(rootView, id);
      if (compassWindView == null) {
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

      // Both this field and rootView come from casting the same root, so there is no separate
      // lookup for it.
      ConstraintLayout weatherFeelsLike = (ConstraintLayout) rootView;

      return new LayoutWeatherWindBinding((ConstraintLayout) rootView, compassWindView, icon, title,
          weatherFeelsLike);
    }
    // id holds the failed id at this point, which turns into a package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
