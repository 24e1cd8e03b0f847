/*
 * Wraps the bitmap_widget layout, a single ImageView root. bind rejects null and then exposes that
 * one view twice, through getRoot and as widgetImage.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class BitmapWidgetBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same object as the root, because bind takes it from the root instead of
   * searching children.
   */
  @NonNull
  public final ImageView widgetImage;

  private BitmapWidgetBinding(@NonNull ImageView rootView, @NonNull ImageView widgetImage) {
    this.rootView = rootView;
    this.widgetImage = widgetImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BitmapWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BitmapWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bitmap_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BitmapWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the widget image, so no child lookup happens and no missing id can fail
    // here; a root that is not an ImageView throws ClassCastException.
    ImageView widgetImage = (ImageView) rootView;

    return new BitmapWidgetBinding((ImageView) rootView, widgetImage);
  }
}
