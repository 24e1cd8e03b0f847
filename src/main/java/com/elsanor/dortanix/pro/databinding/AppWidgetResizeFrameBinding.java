/*
 * Wraps the app_widget_resize_frame layout, whose root is an AppWidgetResizeFrame and which
 * exposes no child views. inflate creates the root and attaches it only when asked, then bind
 * checks it for null and casts it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.AppWidgetResizeFrame;
import com.elsanor.dortanix.pro.R;

public final class AppWidgetResizeFrameBinding implements ViewBinding {
  @NonNull
  private final AppWidgetResizeFrame rootView;

  private AppWidgetResizeFrameBinding(@NonNull AppWidgetResizeFrame rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppWidgetResizeFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetResizeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetResizeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_widget_resize_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetResizeFrameBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail first, so null is rejected explicitly;
    // the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppWidgetResizeFrame.
    return new AppWidgetResizeFrameBinding((AppWidgetResizeFrame) rootView);
  }
}
