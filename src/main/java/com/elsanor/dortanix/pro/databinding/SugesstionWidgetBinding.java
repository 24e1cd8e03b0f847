/*
 * Wraps the sugesstion_widget layout so callers get its FrameLayout root, the blur background view
 * and the grid as typed fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and hands it to bind, which resolves both children and then creates the binding. bind
 * can also be called directly on a tree that already exists. The binding keeps only final
 * references, fixed to the tree it was built from.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.views.BlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class SugesstionWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurWallpaperView blurBackground;

  @NonNull
  public final GridLayout gridView;

  private SugesstionWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull BlurWallpaperView blurBackground, @NonNull GridLayout gridView) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SugesstionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SugesstionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without attaching it. Attaching is done separately below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sugesstion_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SugesstionWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.blur_background;
      BlurWallpaperView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridLayout gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new SugesstionWidgetBinding((FrameLayout) rootView, blurBackground, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
