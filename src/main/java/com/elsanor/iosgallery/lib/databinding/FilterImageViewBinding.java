/*
 * Wraps a filter image view layout whose root is a single ImageView with no children, so bind only
 * checks for null and casts.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

public final class FilterImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FilterImageViewBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_image_view, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterImageViewBinding bind(@NonNull View rootView) {
    // The only guard against a null root, since bind performs no child lookups.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must be an ImageView, or this cast throws ClassCastException.
    return new FilterImageViewBinding((ImageView) rootView);
  }
}
