/*
 * Exposes the feels-like weather card: a TextView value, an AppCompatImageView icon and a TextView
 * title inside a ConstraintLayout root. Both inflate overloads end in bind, which finds the three
 * children by id. bind stops at the first null and reports its resource name. Otherwise it returns
 * a binding whose weatherFeelsLike field is the root itself.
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

public final class LayoutWeatherFeelsLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feelsLike;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout weatherFeelsLike;

  private LayoutWeatherFeelsLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feelsLike, @NonNull AppCompatImageView icon, @NonNull TextView title,
      @NonNull ConstraintLayout weatherFeelsLike) {
    this.rootView = rootView;
    this.feelsLike = feelsLike;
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
  public static LayoutWeatherFeelsLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherFeelsLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent makes addView throw NullPointerException before
    // bind runs.
    View root = inflater.inflate(R.layout.layout_weather_feels_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherFeelsLikeBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // Lookup order is feelsLike, icon, title; the exception names whichever of these fails
      // first.
      id = R.id.feels_like;
      TextView feelsLike = ViewBindings.findChildViewById(rootView, id);
      if (feelsLike == null) {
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

      // The root doubles as this field, so no id check applies. The cast fails with
      // ClassCastException only if the layout root is some other type.
      ConstraintLayout weatherFeelsLike = (ConstraintLayout) rootView;

      return new LayoutWeatherFeelsLikeBinding((ConstraintLayout) rootView, feelsLike, icon, title,
          weatherFeelsLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
