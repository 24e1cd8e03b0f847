/*
 * Binds the clock_widget_small layout: a FrameLayout root holding four ImageViews named clock,
 * hour, minute and sec. inflate builds the tree and passes its root to bind, which finds each
 * ImageView by id and returns a binding with all four, or throws a NullPointerException naming the
 * first id missing.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class ClockWidgetSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final ImageView hourImage;

  @NonNull
  public final ImageView minuteImage;

  @NonNull
  public final ImageView secImage;

  /**
   * Only bind calls this, after every view has been checked for null, so the four fields are never
   * null.
   */
  private ClockWidgetSmallBinding(@NonNull FrameLayout rootView, @NonNull ImageView clockImage,
      @NonNull ImageView hourImage, @NonNull ImageView minuteImage, @NonNull ImageView secImage) {
    this.rootView = rootView;
    this.clockImage = clockImage;
    this.hourImage = hourImage;
    this.minuteImage = minuteImage;
    this.secImage = secImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating so that it, not the parent, reaches bind; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.clock_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockWidgetSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    // Lookups run clock, hour, minute, then sec; if clock_image is missing the block exits before
    // any other lookup, so only that id is reported.
    missingId: {
      id = R.id.clock_image;
      ImageView clockImage = ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      id = R.id.hour_image;
      ImageView hourImage = ViewBindings.findChildViewById(rootView, id);
      if (hourImage == null) {
        break missingId;
      }

      id = R.id.minute_image;
      ImageView minuteImage = ViewBindings.findChildViewById(rootView, id);
      if (minuteImage == null) {
        break missingId;
      }

      id = R.id.sec_image;
      ImageView secImage = ViewBindings.findChildViewById(rootView, id);
      if (secImage == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all four lookups pass, so a root of another
      // type fails with ClassCastException rather than the missing-view error.
      return new ClockWidgetSmallBinding((FrameLayout) rootView, clockImage, hourImage,
          minuteImage, secImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
