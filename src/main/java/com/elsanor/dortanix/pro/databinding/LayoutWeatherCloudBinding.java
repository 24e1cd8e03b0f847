/*
 * Wraps the cloud weather card layout: three TextViews and an AppCompatImageView found by id under
 * a ConstraintLayout root. Inflation funnels into bind, which checks the four lookups in order and
 * reuses the root for the weatherFeelsLike field. bind throws naming the first id it cannot find.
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

public final class LayoutWeatherCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final TextView descriptionCloud;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Never looked up by id; bind assigns the root ConstraintLayout to it, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout weatherFeelsLike;

  private LayoutWeatherCloudBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cloud,
      @NonNull TextView descriptionCloud, @NonNull AppCompatImageView icon,
      @NonNull TextView title, @NonNull ConstraintLayout weatherFeelsLike) {
    this.rootView = rootView;
    this.cloud = cloud;
    this.descriptionCloud = descriptionCloud;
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
  public static LayoutWeatherCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's own root, which bind needs.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_weather_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherCloudBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.cloud;
      TextView cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.description_cloud;
      TextView descriptionCloud = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCloud == null) {
        break missingId;
      }

      // R.id.icon and R.id.title are app-wide ids also used by other layouts. The lookup is made
      // within this rootView, so only views inside this card match.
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

      // Taken from the root rather than searched for, so it can never be the cause of the
      // exception below.
      ConstraintLayout weatherFeelsLike = (ConstraintLayout) rootView;

      return new LayoutWeatherCloudBinding((ConstraintLayout) rootView, cloud, descriptionCloud,
          icon, title, weatherFeelsLike);
    }
    // Example: if the icon lookup returns null, id is R.id.icon and the message ends with
    // <package>:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
