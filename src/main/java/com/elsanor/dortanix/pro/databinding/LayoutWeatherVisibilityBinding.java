/*
 * Binds the visibility section layout to typed fields. Its ConstraintLayout root holds an icon, a
 * title and a visibility text. Both inflate overloads end in bind, which checks the three children
 * by id and builds the binding only when all are present.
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

public final class LayoutWeatherVisibilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * This is the text view with id visibility, distinct from the View visibility property that
   * every view has.
   */
  @NonNull
  public final TextView visibility;

  /**
   * This is the root itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout weatherVisibility;

  private LayoutWeatherVisibilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView title, @NonNull TextView visibility,
      @NonNull ConstraintLayout weatherVisibility) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.visibility = visibility;
    this.weatherVisibility = weatherVisibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherVisibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root matching layout
    // parameters without adding it. The flag below decides whether to add it.
    View root = inflater.inflate(R.layout.layout_weather_visibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherVisibilityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run icon, title, visibility. The first absent one stops bind, and later ids are
      // not tried.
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

      id = R.id.visibility;
      TextView visibility = ViewBindings.findChildViewById(rootView, id);
      if (visibility == null) {
        break missingId;
      }

      // Taking this field from the root needs no lookup. Only a root that is not a
      // ConstraintLayout can fail here, with ClassCastException.
      ConstraintLayout weatherVisibility = (ConstraintLayout) rootView;

      return new LayoutWeatherVisibilityBinding((ConstraintLayout) rootView, icon, title,
          visibility, weatherVisibility);
    }
    // id keeps the failed id. A missing visibility text produces a name ending in id/visibility.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
