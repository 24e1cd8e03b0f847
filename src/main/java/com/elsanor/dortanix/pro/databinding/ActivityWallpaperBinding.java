/*
 * Binds the activity_wallpaper_settings layout, exposing its ConstraintLayout root, a LoadingView
 * and the main_frame FrameLayout. The inflate overloads create the tree and pass it to bind. bind
 * looks up both children in a fixed order and either returns the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.common.LoadingView;
import com.elsanor.dortanix.pro.R;

public final class ActivityWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout mainFrame;

  private ActivityWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingView, @NonNull FrameLayout mainFrame) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mainFrame = mainFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallpaper_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: each failed lookup records its id and
    // breaks out, skipping the return. If both children are missing, loading_view is the one
    // reported because it is checked first.
    missingId: {
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        id = R.id.loading_view;
        break missingId;
      }

      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, R.id.main_frame);
      if (mainFrame == null) {
        id = R.id.main_frame;
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // raises a ClassCastException here.
      return new ActivityWallpaperBinding((ConstraintLayout) rootView, loadingView, mainFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
