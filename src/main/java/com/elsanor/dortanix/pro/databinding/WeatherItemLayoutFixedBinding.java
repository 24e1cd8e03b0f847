/*
 * Wraps the fixed weather item layout, which uses the same child ids and view types as the plain
 * weather item binding: an ImageView condition and TextViews date and temp under a
 * ConstraintLayout root. It differs only in inflating weather_item_layout_fixed, so code that
 * fills one can fill the other field for field.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class WeatherItemLayoutFixedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView condition;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView temp;

  private WeatherItemLayoutFixedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView condition, @NonNull TextView date, @NonNull TextView temp) {
    this.rootView = rootView;
    this.condition = condition;
    this.date = date;
    this.temp = temp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherItemLayoutFixedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gives the root no container layout params and never attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherItemLayoutFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching happens by hand below and
    // fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.weather_item_layout_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherItemLayoutFixedBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run condition, date, temp, with id set before each, so after a break id holds the
    // first view not found. For example, a missing date with condition present reports R.id.date.
    missingId: {
      id = R.id.condition;
      ImageView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed and throws ClassCastException
      // for any root that is not a ConstraintLayout.
      return new WeatherItemLayoutFixedBinding((ConstraintLayout) rootView, condition, date, temp);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
