/*
 * Wraps the photo_medium_widget_layout view, whose root is a MediumPhotoWidgetView, in a binding
 * without child fields. The inflate overloads inflate it unattached and attach it only through
 * addView, so attachToParent true needs a parent. bind checks and casts the root.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.launcher3.widget.photo.MediumPhotoWidgetView;
import com.elsanor.dortanix.pro.R;

public final class PhotoMediumWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final MediumPhotoWidgetView rootView;

  private PhotoMediumWidgetLayoutBinding(@NonNull MediumPhotoWidgetView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MediumPhotoWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoMediumWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_medium_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoMediumWidgetLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null argument is caught here and reported by name
    // instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view is not the medium widget type.
    return new PhotoMediumWidgetLayoutBinding((MediumPhotoWidgetView) rootView);
  }
}
