/*
 * Wraps the lockscreen wallpaper item layout, whose root is a CardView holding a ClockWidget with
 * id clockWidget and an ImageView with id image_thumb_view. inflate builds the view tree and
 * passes it to bind, which finds both children in that order and only then constructs the binding.
 * getRoot returns the CardView type, so callers can use card methods on it without a cast.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.wallpaper.view.ClockWidget;
import com.elsanor.dortanix.pro.R;

public final class WallpaperItemLockscreenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ClockWidget clockWidget;

  @NonNull
  public final ImageView imageThumbView;

  private WallpaperItemLockscreenBinding(@NonNull CardView rootView,
      @NonNull ClockWidget clockWidget, @NonNull ImageView imageThumbView) {
    this.rootView = rootView;
    this.clockWidget = clockWidget;
    this.imageThumbView = imageThumbView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperItemLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperItemLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only shapes layout params; the root is added by hand
    // afterwards, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.wallpaper_item_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperItemLockscreenBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // A missing child breaks out with id already set to it; if clockWidget is found but
    // image_thumb_view is not, id ends as R.id.image_thumb_view.
    missingId: {
      id = R.id.clockWidget;
      ClockWidget clockWidget = ViewBindings.findChildViewById(rootView, id);
      if (clockWidget == null) {
        break missingId;
      }

      id = R.id.image_thumb_view;
      ImageView imageThumbView = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbView == null) {
        break missingId;
      }

      // The cast to CardView runs only when both children exist and throws ClassCastException if
      // the root is some other view type.
      return new WallpaperItemLockscreenBinding((CardView) rootView, clockWidget, imageThumbView);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
