/*
 * Wraps the weather item layout: a ConstraintLayout root holding an ImageView with id condition
 * and two TextViews with ids date and temp. The inflate overloads build the view tree and pass it
 * to bind, which finds the three children in that order before constructing the binding, so every
 * field is non-null on any returned instance.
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

public final class WeatherItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView condition;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView temp;

  private WeatherItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static WeatherItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weather_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherItemLayoutBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so a break reports the first missing view; with condition and
    // date present but temp absent, the message names R.id.temp.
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

      // Cast to ConstraintLayout only after all children are found; another root type throws
      // ClassCastException.
      return new WeatherItemLayoutBinding((ConstraintLayout) rootView, condition, date, temp);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
