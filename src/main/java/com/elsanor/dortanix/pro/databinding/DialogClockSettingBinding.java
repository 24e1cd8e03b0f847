/*
 * Gives typed access to the seven required children of the dialog_clock_setting layout, whose root
 * is a LinearLayout. Both inflate methods inflate the layout and pass the result to bind. bind
 * checks the children one by one and stops at the first absent ID. It casts the root only when the
 * whole set is present, then stores everything in final fields through the private constructor.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class DialogClockSettingBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout so getRoot can return that type; the cast that makes this hold is
   * done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont cities;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont subTitle;

  @NonNull
  public final TextViewCustomFont title;

  private DialogClockSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont cities, @NonNull ConstraintLayout container,
      @NonNull TextViewCustomFont description, @NonNull ImageView icon,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont subTitle,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.cities = cities;
    this.container = container;
    this.description = description;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClockSettingBinding bind(@NonNull View rootView) {
    // Last ID looked up; after a break it identifies the missing view, e.g. R.id.recycler_view if
    // cities, container, description and icon were all found.
    int id;
    // Any null lookup jumps past the return to the throw, so later IDs are not checked once one is
    // missing.
    missingId: {
      id = R.id.cities;
      TextViewCustomFont cities = ViewBindings.findChildViewById(rootView, id);
      if (cities == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextViewCustomFont subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all seven children were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogClockSettingBinding((LinearLayout) rootView, cities, container, description,
          icon, recyclerView, subTitle, title);
    }
    // Maps the ID to its resource name for the message; missing views surface as a
    // NullPointerException, not as a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogClockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; a given parent is used
    // only for its layout params.
    View root = inflater.inflate(R.layout.dialog_clock_setting, parent, false);
    // Attached separately when requested, which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
