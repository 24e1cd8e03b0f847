/*
 * Binds the pressure section layout to typed fields. Its ConstraintLayout root holds an icon, a
 * title and an inner ConstraintLayout. Both inflate overloads end in bind, which checks each child
 * by id before it builds the binding.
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

public final class LayoutWeatherPressureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout pressureView;

  @NonNull
  public final TextView title;

  /**
   * This is the same object as rootView: bind casts the root again and stores it here. The detail
   * binding finds this root under the id weather_pressure.
   */
  @NonNull
  public final ConstraintLayout weatherPressure;

  private LayoutWeatherPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout pressureView,
      @NonNull TextView title, @NonNull ConstraintLayout weatherPressure) {
    this.rootView = rootView;
    this.icon = icon;
    this.pressureView = pressureView;
    this.title = title;
    this.weatherPressure = weatherPressure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and the parent is used only for layout parameters. The
    // addView below does the attaching, and it throws NullPointerException when the flag is true
    // and parent is null.
    View root = inflater.inflate(R.layout.layout_weather_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherPressureBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order, icon then pressure_view then title, decides which id the exception names
      // when several are missing.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pressure_view;
      ConstraintLayout pressureView = ViewBindings.findChildViewById(rootView, id);
      if (pressureView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout weatherPressure = (ConstraintLayout) rootView;

      return new LayoutWeatherPressureBinding((ConstraintLayout) rootView, icon, pressureView, title,
          weatherPressure);
    }
    // id still holds the failed id. When only title is absent, the message gives the full resource
    // name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
