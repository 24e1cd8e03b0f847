/*
 * Binds a library item layout to typed fields. Its ConstraintLayout root holds a GridLayout, a
 * GlassBlurWallpaperView and a TextViewCustomFont title. Both inflate overloads end in bind, which
 * checks the three children by id and then builds the binding. Unlike the weather sections, the
 * root is stored only once.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class LibsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain android.widget.GridLayout, so the rows and columns of its children follow that
   * platform class.
   */
  @NonNull
  public final GridLayout libBackground;

  @NonNull
  public final GlassBlurWallpaperView libBlurBackground;

  @NonNull
  public final TextViewCustomFont txtLibsTitle;

  private LibsItemBinding(@NonNull ConstraintLayout rootView, @NonNull GridLayout libBackground,
      @NonNull GlassBlurWallpaperView libBlurBackground,
      @NonNull TextViewCustomFont txtLibsTitle) {
    this.rootView = rootView;
    this.libBackground = libBackground;
    this.libBlurBackground = libBlurBackground;
    this.txtLibsTitle = txtLibsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so bind receives the layout root. The parent, when
    // given, only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.libs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibsItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run lib_background, lib_blur_background, txt_libs_title, and the first missing
      // one ends the search.
      id = R.id.lib_background;
      GridLayout libBackground = ViewBindings.findChildViewById(rootView, id);
      if (libBackground == null) {
        break missingId;
      }

      id = R.id.lib_blur_background;
      // The lookup result is cast to GlassBlurWallpaperView on assignment. A view of another class
      // under this id throws ClassCastException.
      GlassBlurWallpaperView libBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (libBlurBackground == null) {
        break missingId;
      }

      id = R.id.txt_libs_title;
      TextViewCustomFont txtLibsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLibsTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LibsItemBinding((ConstraintLayout) rootView, libBackground, libBlurBackground,
          txtLibsTitle);
    }
    // id holds whichever lookup failed. When only the title is absent, the message ends in
    // id/txt_libs_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
