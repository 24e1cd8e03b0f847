/*
 * Wraps the photo_small_widget_layout view, a SmallPhotoWidgetView root with no child fields, in a
 * binding. inflate builds it without attaching, adds it to parent when attachToParent is true
 * (parent must then be non-null), and passes it to bind for checking and casting.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.photo.SmallPhotoWidgetView;
import com.elsanor.dortanix.pro.R;

public final class PhotoSmallWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final SmallPhotoWidgetView rootView;

  private PhotoSmallWidgetLayoutBinding(@NonNull SmallPhotoWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SmallPhotoWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSmallWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_small_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSmallWidgetLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly, because the annotation does not prevent one from being
    // passed at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a SmallPhotoWidgetView throws ClassCastException here.
    return new PhotoSmallWidgetLayoutBinding((SmallPhotoWidgetView) rootView);
  }
}
